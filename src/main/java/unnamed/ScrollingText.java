/*
 * Marquee that scrolls one line of text sideways inside a clipped area on a background thread.
 * setArea and setText fix the geometry, and start launches the thread. After startDelay the thread
 * advances scrollPos by the step every frameDelay, paints and flushes the area. stop and reset
 * signal the thread and block until it exits, using this object's monitor for both the state and
 * wait/notify.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollingText implements Runnable {
	private int areaX;
	private int areaY;
	private int areaW;
	private int areaH;
	
	private int textX;
	private int textY;
	private String text;
	private TextRenderer font;
	private int color;
	
	private Thread thread;
	private boolean stopped;
	
	private MainCanvas canvas;
	
	private int scrollPos;
	private int scrollMax;
	private int scrollStep;
	
	private Drawable renderer;
	
	private int startDelay;
	private int frameDelay;

	public ScrollingText(MainCanvas canvas, int startDelay, int frameDelay, int stepSize) {
		this.canvas = canvas;
		this.startDelay = startDelay;
		this.frameDelay = frameDelay;
		this.scrollStep = stepSize;
		// The default background renderer gets this object; setRenderer(null) turns background
		// drawing off.
		this.renderer = new DefaultRenderer(this);
	}

	public final void setArea(int x, int y, int w) {
		areaX = x;
		areaY = y;
		areaW = w;
	}

	public final void setText(int x, int y, String text, TextRenderer font) {
		// Stops any running scroll before the text, font and position are replaced.
		this.stop();

		this.textX = x;
		this.textY = y;
		this.text = text;
		this.font = font;

		this.scrollPos = 0;
		this.scrollMax = font.stringWidth(text);
		// The area height is derived from the font: line height 16 with a text y of 2 gives 18.
		this.areaH = font.getLineHeight() + y;
	}

	public final void setRenderer(Drawable renderer) {
		this.renderer = renderer;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void paint(Graphics g) {
		// Synchronises on the passed Graphics object, not on this ScrollingText.
		synchronized(g) {
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();
			
			int oldColor = font.getColor();
			
			// Drawing is clipped to the scroll area, and the caller's clip and the font colour are
			// restored afterwards.
			g.setClip(this.areaX, this.areaY, this.areaW, this.areaH);
			
			if(this.renderer != null) {
				this.renderer.draw(g);
			}
			
			font.setColor(this.color);
			// The text is drawn shifted left by scrollPos.
			font.drawText(g,
				this.text,
				this.areaX + this.textX - this.scrollPos,
				this.areaY + this.textY
			);
			font.setColor(oldColor);
			g.setClip(clipX, clipY, clipW, clipH);
		}
	}

	/**
	 * A second start while the thread runs does nothing.
	 */
	public final synchronized void start() {
		if(this.thread == null) {
			this.stopped = false;
			this.thread = new Thread(this);
			this.thread.start();
		}
	}

	/**
	 * Sets the flag, wakes the thread from its wait, then waits on this monitor until run's
	 * closing notifyAll; with no thread it returns at once, and exceptions are swallowed.
	 */
	public final synchronized void stop() {
		try {
			if(this.thread != null) {
				this.stopped = true;
				this.notifyAll();
				this.wait();
			}
		} catch(Exception e) {}
	}

	public final synchronized void reset() {
		if(this.thread != null) {
			// The position is zeroed before stopping, so isFinished reports true once the thread
			// ends; with no thread, scrollPos is kept.
			this.scrollPos = 0;
			this.stop();
		}
	}

	/**
	 * The whole loop holds this monitor and releases it only inside the wait calls, which is when
	 * stop can get in.
	 */
	public final synchronized void run() {
		try {
			if(this.startDelay > 0) {
				this.wait(this.startDelay);
			}

			while(!this.stopped) {
				this.scrollPos += this.scrollStep;
				
				// Wrap-around example: text width 100, step 4: the position climbs 4, 8 … 100,
				// then 104 exceeds 100 and resets to -areaW, so the text re-enters from the right
				// edge.
				if(this.scrollPos > this.scrollMax) {
					this.scrollPos = -this.areaW;
				}
				
				this.paint(this.canvas.getGraphics());
				this.canvas.flushGraphics(this.areaX, this.areaY, this.areaW, this.areaH);
				this.wait(this.frameDelay);
			}
		} catch(InterruptedException ie) {}

		// Clearing thread and notifying releases a caller blocked in stop.
		this.thread = null;
		this.notifyAll();
	}

	/**
	 * True only when the thread has ended and the position is 0, as after reset.
	 */
	public final boolean isFinished() {
		if(this.scrollPos == 0 && this.thread == null) {
			return true;
		}
		
		return false;
	}

	static int getAreaX(ScrollingText s) {
		return s.areaX;
	}

	static int getAreaY(ScrollingText s) {
		return s.areaY;
	}

	static int getAreaW(ScrollingText s) {
		return s.areaW;
	}

	static int getAreaH(ScrollingText s) {
		return s.areaH;
	}
}
