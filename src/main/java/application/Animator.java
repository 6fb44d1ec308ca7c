package application;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Blinks the selected tab's scroll bar of a match screen every half second.
 */
final class Animator extends TimerTask {
  private final MatchScreen screen;
  private Timer timer;

  Animator(MatchScreen screen) {
    this.screen = screen;
  }

  private Animator(MatchScreen screen, Timer timer) {
    this.screen = screen;
    this.timer = timer;
  }

  synchronized void start() {
    if (timer == null) {
      timer = new Timer();
      timer.schedule(new Animator(screen, timer), 500L, 500L);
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

  public void run() {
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
