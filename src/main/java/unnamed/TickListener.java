package unnamed;

/**
 * Gets the values ContextMenu notifies: the current screen's nav flags, and the blink ticks of
 * startTimer.
 */
public interface TickListener {
	void onTick(int value);
}
