package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import application.Param;

/**
 * Base of the dialogs drawn over the screen below. Its statics open the error box and the
 * downloads.
 */
public abstract class ScreenNavigator extends BaseScreen {
	/**
	 * A modal dialog takes the soft keys again once it is the current screen (see reclaimMenu).
	 */
	public boolean modal;

	protected ScreenNavigator(MainCanvas canvas) {
		super(canvas);
	}

	protected abstract Object getResult();

	/**
	 * Closes the dialog and shows the screen below again.
	 */
	public final void close() {
		canvas.popScreen();
	}

	/**
	 * Called once the dialog is on display. The soft keys were set up while the screen below was
	 * still current, so an action they sent at once reached that screen; a modal dialog sets them
	 * up again so that such an action reaches the dialog.
	 */
	public final void reclaimMenu() {
		if (modal) {
			ContextMenu menu = canvas.getMenuBar();
			setUpMenu(menu);
			// The action may have closed the dialog already.
			if (canvas.getCurrentScreen() == this) {
				menu.render(this);
				canvas.flushGraphics();
			}
		}
	}

	/**
	 * The error box: message text, left button, icon (1 info, other warning), right button.
	 */
	public static void showError(MainCanvas canvas, String message, int firstButton, int icon, int secondButton) {
		canvas.pushScreen((byte) 2, new Object[]{message, new Integer(icon), new Integer(firstButton), new Integer(secondButton)});
	}

	/**
	 * Dims the screen below with the image; without one, nothing is drawn.
	 */
	public static void drawBackground(MainCanvas canvas, Graphics g, Image image) {
		GraphicsUtil.drawImage(g, image, 0, 0);
	}

	/**
	 * Fetches the records from the data server, then shows the current screen again, which loads
	 * them. The records name all that is fetched; leagueId adds nothing to them.
	 */
	public static void open(MainCanvas canvas, Param[] records, short leagueId) {
		canvas.pushScreen((byte) 3, new Object[]{records, null, null});
	}

	/**
	 * The periodic refresh: fetches the records again, as open does. The other arguments are the
	 * refresh task's fixed choices and change nothing here.
	 */
	public static void navigate(MainCanvas canvas, Param[] records, int attempts, boolean background, boolean b2, boolean b3, int n) {
		open(canvas, records, (short) 0);
	}
}
