/*
 * Paints the selected PopupMenu row through the item's own paint method; PopupMenu keeps its one
 * shared instance in the selected slot only.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Renderer for active menu rows
 */
final class SelectedItemRenderer implements ItemRenderer {
    private SelectedItemRenderer(byte syntheticMarker) {
    }

    public final void paintItem(Graphics graphics, int x, int y, MenuItem item) {
        item.paint(graphics, x, y);
    }

    SelectedItemRenderer() {
        this((byte) 0);
    }
}
