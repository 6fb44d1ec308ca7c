package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The HR of a RichTextView: a grey line across the text area at y.
 */
public final class HorizontalRule extends Widget {
	public HorizontalRule(int y) {
		this.y = y;
		// One pixel wide so the visibility test sees it; paint spans the whole clip.
		this.width = 1;
		this.height = 4;
	}

	public final void paint(Graphics g) {
		g.setColor(0x00c7c7c7);
		g.fillRect(g.getClipX(), y + 1, g.getClipWidth(), 2);
	}

	public final boolean hitTest(int x, int y, int lastX, int lastY) {
		return intersects(0, 0, lastX, lastY);
	}
}
