package application;

import unnamed.MainCanvas;

/**
 * Screen 1, at the root of the stack: the tournament's matches (competition 0).
 */
public final class RootScreen extends MatchSetup {
  public RootScreen(MainCanvas canvas) {
    super(canvas, null);
  }
}
