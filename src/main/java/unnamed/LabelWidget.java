package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelWidget extends Widget {
	private String txt;
	private TextRenderer txn;
	private boolean unl;

	/**
	 * text must be non-null because the width is measured from it. font must be non-null as well.
	 */
	public LabelWidget(String text, TextRenderer font, boolean underline) {
		if(text == null) {
			throw new NullPointerException();
		}

		txt = text;
		txn = font;
		height = font.getLineHeight();
		width = font.stringWidth(text);
		unl = underline;
	}

	public final void paint(Graphics g) {
		int lineHeight = txn.getLineHeight();
		int oldColor = g.getColor();
		int border = 0;
		int color = 0;

		this.txn.setAlign(border);
		this.txn.drawText(g, this.txt, x, y);
		if(this.unl) {
			g.setColor(color);
			// The underline sits one line height below y, is drawn in colour 0, and the previous
			// colour is restored.
			g.drawLine(x, y + lineHeight, x + txn.stringWidth(txt), y + lineHeight);
			g.setColor(oldColor);
		}
	}
	
	public final boolean hitTest(int x, int y, int lastX, int lastY) {
		return this.intersects(0, 0, lastX, lastY);
	}
}
