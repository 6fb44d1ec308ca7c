package unnamed;

/**
 * Marks a screen that a MessageBox shows over without dimming it.
 */
public interface GameScreen {
}
