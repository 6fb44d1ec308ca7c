package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scroll bar along its longer side. setRange(visible, total, step) gives getCount() positions,
 * one per step of the content past the visible part; the offset is one of them.
 */
public class ScrollBar {
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	/**
	 * Number of scroll positions, at least 1.
	 */
	protected int count = 1;
	/**
	 * Current position, from 0 to count - 1.
	 */
	protected int offset;
	/**
	 * Thumb colour.
	 */
	protected int color = 0x00fc8707;
	private int trackColor = 0x00c7c7c7;
	private int borderColor = 0x00ffffff;
	private boolean visible = true;
	private int visibleSize = 1;
	private int total = 1;

	public final void setThumbColor(int color) {
		this.color = color;
	}

	public final void setTrackColor(int color) {
		trackColor = color;
	}

	public final void setBorderColor(int color) {
		borderColor = color;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * For example 100 visible of 250 with step 10 gives 16 positions.
	 */
	public final void setRange(int visible, int total, int step) {
		visibleSize = visible;
		this.total = total;
		count = total > visible ? (total - visible + step - 1) / step + 1 : 1;
		setOffset(offset);
	}

	public final int getCount() {
		return count;
	}

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(int offset) {
		this.offset = Math.max(0, Math.min(offset, count - 1));
	}

	public final int getMaxOffset() {
		return count - 1;
	}

	public final boolean canForward() {
		return offset < count - 1;
	}

	public final boolean canBackward() {
		return offset > 0;
	}

	private boolean isVertical() {
		return height >= width;
	}

	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		g.setColor(trackColor);
		g.fillRect(x, y, width, height);
		g.setColor(borderColor);
		g.drawRect(x, y, width - 1, height - 1);
		int length = isVertical() ? height : width;
		int thumb = Math.max(Math.min(length, length * visibleSize / Math.max(total, 1)), 10);
		int start = count > 1 ? (length - thumb) * offset / (count - 1) : 0;
		g.setColor(color);
		if (isVertical()) {
			g.fillRect(x + 2, y + start, width - 4, thumb);
		} else {
			g.fillRect(x + start, y + 2, thumb, height - 4);
		}
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	/**
	 * 1 when the point is on a shown bar that can move, else 0.
	 */
	public final int hitTestBar(int px, int py) {
		return visible && count > 1 && px >= x && px < x + width && py >= y && py < y + height ? 1 : 0;
	}

	/**
	 * The position under a point along the bar, clamped to the range.
	 */
	public final int valueAt(int px, int py) {
		int along = isVertical() ? py - y : px - x;
		int length = Math.max(isVertical() ? height : width, 1);
		return Math.max(0, Math.min(along * count / length, count - 1));
	}
}
