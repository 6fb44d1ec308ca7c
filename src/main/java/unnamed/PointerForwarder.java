package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Callback that forwards a move to the animated renderer with a fixed step
 */
final class PointerForwarder implements RepaintListener {
    private final RichTextView controller;

    private int step;
    private GameCanvas canvas;
    private Graphics graphics;

    public PointerForwarder(RichTextView controller, GameCanvas target, Graphics graphics, int ignored) {
        this.controller = controller;
        // Step is fixed at 1; the last constructor argument is not used.
        this.step = 1;
        this.canvas = target;
        this.graphics = graphics;
    }

    public final void flush(int dx, int dy) {
        // Passes each move straight through with the stored canvas and graphics.
        controller.paintAnimated(graphics, canvas, step, dx, dy);
    }
}
