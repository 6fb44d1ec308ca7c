/*
 * Timer task that, on each run, passes its owning canvas and itself to MainCanvas.blinkTask.
 */
package unnamed;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask {

	private final MainCanvas owner;

	GameTimerTask(MainCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		MainCanvas.blinkTask(owner, this);
	}
}
