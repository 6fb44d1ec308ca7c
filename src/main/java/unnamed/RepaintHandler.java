/*
 * Repaint callback for a RichTextView: it shifts the view's items, repaints them into the stored
 * Graphics, then, when a GameCanvas was given, flushes only the view's rectangle to the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class RepaintHandler implements RepaintListener {
	private final RichTextView owner;

	private Graphics graphics;
	private GameCanvas canvas;

	public RepaintHandler(RichTextView owner, GameCanvas canvas, Graphics graphics) {
		this.owner = owner;
		this.graphics = graphics;
		this.canvas = canvas;
	}

	public final void flush(int dx, int dy) {
		// Translation comes first so the painted frame shows the new offset.
		this.owner.translateItems(dx, dy);
		this.owner.paint(this.graphics);
		// With a null canvas the drawing only reaches the stored Graphics.
		if(canvas != null) {
			canvas.flushGraphics(
				RichTextView.getX(this.owner),
				RichTextView.getY(this.owner),
				RichTextView.getWidth(this.owner),
				RichTextView.getHeight(this.owner)
			);
		}
	}
}
