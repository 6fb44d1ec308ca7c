package unnamed;

/**
 * Gets the values ContextMenu notifies: the screen id, and the blink ticks of startTimer.
 */
public interface TickListener {
	void onTick(int value);
}
