/*
 * Base for positioned rectangles: subclasses set width and height and paint themselves, while x
 * and y are changed through setPosition or move.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
	protected int x = 0;
	protected int y = 0;
	protected int width = 0;
	protected int height = 0;

	protected Widget() {}

	public final int getX() {
		return this.x;
	}

	public final int getY() {
		return this.y;
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void move(int offsetX, int offsetY) {
		this.x += offsetX;
		this.y += offsetY;
	}

	public abstract void paint(Graphics g);

	/**
	 * Uses strict comparisons, so rectangles that only share an edge do not intersect: a widget at
	 * x 0 with width 10 against a rectangle at x 10 gives false.
	 */
	public final boolean intersects(int x, int y, int width, int height) {
		if(this.x + this.width > x
		&& this.x < x + width
		&& this.y + this.height > y
		&& this.y < y + height) {
			return true;
		}

		return false;
	}

	public abstract boolean hitTest(int x, int y, int lastX, int lastY);
}
