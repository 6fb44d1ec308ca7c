/*
 * Timer task that on each run hands itself and its fixed value back to its ContextMenu, which uses
 * the task's identity to ignore runs from a replaced timer.
 */
package unnamed;

import java.util.TimerTask;

/**
 * TimerTask wrapper bound to a menu instance
 */
final class MenuTimerTask extends TimerTask {
    private final int value;
    private final ContextMenu owner;

    MenuTimerTask(ContextMenu owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    public final void run() {
        ContextMenu.onTimer(owner, this, value);
    }
}
