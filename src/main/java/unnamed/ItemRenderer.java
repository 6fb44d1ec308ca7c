package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a single popup menu row
 */
interface ItemRenderer {
    /**
     * Called once per item with its top-left position inside the panel border.
     */
    void paintItem(Graphics graphics, int x, int y, MenuItem item);
}
