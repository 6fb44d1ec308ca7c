/*
 * Timer task that, unless the pointer is held down, calls ScreenNavigator.navigate with its Alarm
 * array when the canvas's current screen is one of five listed screen types.
 */
package unnamed;

import application.Alarm;
import application.GameContext;
import application.MatchScreen;
import application.MenuScreen;
import application.RootScreen;
import application.TimedScreen;

import java.util.TimerTask;

final class ScreenRedrawTask extends TimerTask {
	private final MainCanvas screen;
	private final Alarm[] items;

	ScreenRedrawTask(MainCanvas screen, Alarm[] targets) {
		this.screen = screen;
		this.items = targets;
	}

	public final void run() {
		if(MainCanvas.isPointerDown()) {
			// A pressed pointer skips this run without doing anything.
			return;
		}

		// Any other screen type leaves the navigator untouched.
		if(MainCanvas.currentScreenOf(screen) instanceof RootScreen 
		|| MainCanvas.currentScreenOf(screen) instanceof MatchScreen
		|| MainCanvas.currentScreenOf(screen) instanceof TimedScreen
		|| MainCanvas.currentScreenOf(screen) instanceof MenuScreen
		|| MainCanvas.currentScreenOf(screen) instanceof GameContext) {
			ScreenNavigator.navigate(screen, items, 1, true, false, false, 0);
		}
	}
}
