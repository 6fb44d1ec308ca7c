package application;

import javax.microedition.lcdui.Graphics;
import unnamed.ScrollBar;

/**
 * Renders a vertical scrollbar with a draggable thumb.
 */
final class ScrollIndicator extends ScrollBar {

    /**
     * The extra parameter only distinguishes this constructor; the owner is not stored.
     */
    private ScrollIndicator(Canvas2 canvas, byte unused) {
    }

    /**
     * Draws the scrollbar thumb proportional to the visible area.
     */
    @Override
    public final void paint(Graphics g) {
        // A count of 1 or less draws nothing and keeps the divisor below from being zero.
        if (count > 1) {
            // Clear background
            g.setColor(0);
            // Clears one pixel above and below the track.
            g.fillRect(x, y - 1, width, height + 2);

            // Calculate thumb size and position
            int thumbHeight = Math.max(height / count, 60);
            // At offset = count - 1 the thumb reaches the bottom. With height 300, thumb 60 and
            // count 10, that is y + 240.
            int thumbPixel = y + ((height - thumbHeight) * offset) / (count - 1);

            // Render thumb
            g.setColor(color);
            g.fillRect(x + 1, thumbPixel, width - 2, thumbHeight);
        }
    }

    /**
     * Creates a scroll indicator for the given canvas.
     *
     * @param canvas the owning canvas
     */
    ScrollIndicator(Canvas2 canvas) {
        this(canvas, (byte) 0);
    }
}
