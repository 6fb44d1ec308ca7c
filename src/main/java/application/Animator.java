package application;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Blinks the selected tab's scroll bar of a match screen every half second.
 */
final class Animator {
  private final MatchScreen screen;
  private Timer timer;

  Animator(MatchScreen screen) {
    this.screen = screen;
  }

  synchronized void start() {
    if (timer == null) {
      timer = new Timer();
      timer.schedule(new TimerTask() {
        public void run() {
          blink();
        }
      }, 500L, 500L);
    }
  }

  synchronized void stop() {
    if (timer != null) {
      timer.cancel();
      timer = null;
      try {
        screen.unhighlightTab();
      } catch (RuntimeException noTab) {
      }
    }
  }

  private void blink() {
    try {
      if (screen.isHighlighted()) {
        screen.unhighlightTab();
      } else {
        screen.highlightTab();
      }
      screen.repaintCurrentTab();
    } catch (RuntimeException noTab) {
      // a screen without tabs has nothing to blink
    }
  }
}
