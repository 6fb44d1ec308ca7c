package application;

/**
 * A screen the periodic refresh may update.
 */
public interface TimedScreen {
}
