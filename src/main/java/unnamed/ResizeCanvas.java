package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import application.Strings;

/**
 * Shown while the phone is held in landscape: asks to turn it, and gives the display back to the
 * app once it is portrait again.
 */
final class ResizeCanvas extends Canvas {
	private final MainCanvas canvas;
	private final Display display;

	ResizeCanvas(MainCanvas canvas, Display display) {
		this.canvas = canvas;
		this.display = display;
	}

	protected final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x00ffffff);
		g.drawString(Strings.get(33), getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
	}

	protected final void sizeChanged(int width, int height) {
		if (MainCanvas.callIsTargetSize(canvas, width, height)) {
			display.setCurrent(canvas);
		}
	}

}
