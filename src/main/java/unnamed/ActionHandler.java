package unnamed;

/**
 * Receives the soft-key and menu actions: the menu bar hands them to MainCanvas, which hands them
 * to the current screen.
 */
public interface ActionHandler {
	void dispatchEvent(int action, Object data);
}
