package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drops the logo onto the splash from 40 px above its place, repainting only the logo's strip
 * so the loading bar stays.
 */
final class SplashAnimation implements Runnable {
	private static final int DROP = 40;
	private static final int FRAMES = 10;
	private final MainCanvas canvas;
	private final Image splash;
	private final Image logo;
	private final int x;
	private final int y;
	private Thread thread;
	private boolean finished;

	SplashAnimation(MainCanvas canvas, Image splash, Image logo, int x, int y) {
		this.canvas = canvas;
		this.splash = splash;
		this.logo = logo;
		this.x = x;
		this.y = y;
	}

	public final void start() {
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Stops the animation and leaves the logo in its place.
	 */
	public final void finish() {
		synchronized (this) {
			finished = true;
		}
		try {
			thread.join();
		} catch (InterruptedException ignored) {
		}
		drawFrame(FRAMES);
	}

	public final void run() {
		for (int frame = 0; frame < FRAMES; frame++) {
			synchronized (this) {
				if (finished) {
					return;
				}
			}
			drawFrame(frame);
			MainCanvas.sleep(60);
		}
	}

	private void drawFrame(int frame) {
		if (logo == null) {
			return;
		}
		Graphics g = canvas.getGraphics();
		int top = y - DROP;
		int height = logo.getHeight() + DROP;
		synchronized (g) {
			if (splash != null) {
				GraphicsUtil.drawRegion(g, splash, x, top, logo.getWidth(), height, x, top);
			}
			GraphicsUtil.drawImage(g, logo, x, top + DROP * frame / FRAMES);
		}
		canvas.flushGraphics(x, top, logo.getWidth(), height);
	}
}
