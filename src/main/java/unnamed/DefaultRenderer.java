package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A ScrollingText's background until another is set: clears the marquee area to white.
 */
final class DefaultRenderer implements Drawable {
	private final ScrollingText owner;

	DefaultRenderer(ScrollingText owner) {
		this.owner = owner;
	}

	public final void draw(Graphics g) {
		g.setColor(0x00ffffff);
		g.fillRect(ScrollingText.getAreaX(owner), ScrollingText.getAreaY(owner),
		           ScrollingText.getAreaW(owner), ScrollingText.getAreaH(owner));
	}
}
