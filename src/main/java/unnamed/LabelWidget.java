/*
 * Single-line text widget sized to the text's measured width and one font line high, drawn in
 * black with an optional underline.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelWidget extends Widget {
	private String text;
	private TextRenderer font;
	private boolean underline;

	public LabelWidget(String text, TextRenderer font, boolean underline) {
		if(text == null) {
			throw new NullPointerException();
		}

		this.text = text;
		this.font = font;
		height = font.getLineHeight();
		width = font.stringWidth(text);
		this.underline = underline;
	}

	public final void paint(Graphics g) {
		int lineHeight = font.getLineHeight();
		int oldColor = g.getColor();

		// The renderer's colour is left at 0 after painting, so later users of the same renderer
		// draw in black.
		this.font.setColor(0);
		this.font.drawText(g, this.text, x, y);
		if(this.underline) {
			g.setColor(0);
			// The underline sits one line height below y and spans the measured text width.
			g.drawLine(x, y + lineHeight, x + font.stringWidth(text), y + lineHeight);
			g.setColor(oldColor);
		}
	}
	
	public final boolean hitTest(int x, int y, int lastX, int lastY) {
		return this.intersects(0, 0, lastX, lastY);
	}
}
