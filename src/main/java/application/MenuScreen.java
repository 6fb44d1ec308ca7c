package application;

/**
 * A menu screen the periodic refresh may update.
 */
public interface MenuScreen {
}
