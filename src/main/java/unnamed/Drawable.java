package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the background under a ScrollingText, inside the clip it has set.
 */
public interface Drawable {
	void draw(Graphics g);
}
