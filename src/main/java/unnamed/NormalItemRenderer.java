/*
 * Paints an unselected PopupMenu row through the item's drawContent; PopupMenu shares one instance
 * across every unselected slot.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Renderer for regular menu rows
 */
final class NormalItemRenderer implements ItemRenderer {
    private NormalItemRenderer(byte syntheticMarker) {
    }

    public final void paintItem(Graphics graphics, int x, int y, MenuItem item) {
        item.drawContent(graphics, x, y);
    }

    NormalItemRenderer() {
        this((byte) 0);
    }
}
