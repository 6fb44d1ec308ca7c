/*
 * Timer task whose each run forwards to ScreenTicker.tick with the ticker it was built with.
 */
package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	private final ScreenTicker ticker;

	TickTask(ScreenTicker ticker) {
		this.ticker = ticker;
	}

	public final void run() {
		ScreenTicker.tick(ticker);
	}
}
