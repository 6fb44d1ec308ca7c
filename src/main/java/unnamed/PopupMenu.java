/*
 * Holds up to ten MenuItems stacked from an origin, all widened to the widest one, and paints each
 * with a per-slot renderer, exactly one slot using the selected renderer. Presses and drags inside
 * the panel move the selection. A release calls the owner's dispatchAction only when the released
 * row was already selected before the press, so a first tap on a row selects it and a second tap
 * activates it. Adding an item notifies the listener, which ContextMenu uses to shift the panel
 * upward.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import application.FontManager;

/**
 * Panel containing onscreen menu items and relaying pointer interactions
 * 弹出菜单的选项面板类
 */
public final class PopupMenu {
    private MainCanvas board;

    /**
     * Menu font backed painter
     */
    private TextRenderer painter;

    private int originX;
    private int originY;

    /**
     * Stored item metrics
     */
    private int width;
    /**
     * Sum of all item heights, not counting the border; hit tests and painting use it as the
     * panel's inner height.
     */
    private int height;

    /**
     * Visible items
     */
    private MenuItem[] items;

    /**
     * Current number of registered items
     */
    private byte itemCount;

    /**
     * Renders for each visible slot such as highlighted or inactive rows
     */
    private ItemRenderer[] renderers;

    /**
     * Index of the currently selected item
     */
    private byte selectedIndex = 0;

    /**
     * Row that a release may activate; it lags selectedIndex by one release, and a drag onto a new
     * row sets it to -1 so that release fires nothing.
     */
    private int hoveredIndex = 0;

    private MenuListener listener;

    private ContextMenu owner;

    /**
     * Number of frames in the opening animation.
     */
    private short scrollSteps = 5;

    private static final ItemRenderer plainRenderer = new NormalItemRenderer();
    private static final ItemRenderer selectedRenderer = new SelectedItemRenderer();

    private static final NullEventListener noOpListener = new NullEventListener();

    public PopupMenu(MainCanvas board) {
        originX = 0;
        originY = 0;
        width = 0;
        height = 0;
        this.board = board;
        painter = FontManager.getFont();
        painter.getLineHeight();
        items = new MenuItem[10];
        renderers = new ItemRenderer[10];
        itemCount = 0;
        // Slot 0 starts with the selected renderer to match selectedIndex 0; selectItem keeps
        // exactly one selected slot.
        renderers[0] = selectedRenderer;

        for (byte i = 1; i < 10; i++) {
            renderers[i] = plainRenderer;
        }

        // A no-op listener by default lets addItem notify without a null check before ContextMenu
        // installs itself.
        listener = noOpListener;
    }

    public final byte addItem(MenuItem item) {
        byte index = -1;

        // At ten items the call stores nothing and returns -1.
        if (itemCount < 10) {
            items[itemCount] = item;

            // A wider newcomer widens all earlier rows, e.g. widths 80 then 120 set row 0 to 120;
            // a narrower one is stretched to the current width.
            if (width < items[itemCount].getWidth()) {
                width = items[itemCount].getWidth();

                for (byte i = 0; i < itemCount; ++i) {
                    items[i].setWidth(width);
                }
            } else {
                items[itemCount].setWidth(width);
            }

            height += items[itemCount].getHeight();
            index = itemCount++;
            listener.onItemAdded(this, item);
        }

        return index;
    }

    public final boolean handlePress(int x, int y) {
        int deltaX = x - originX;
        int deltaY = y - originY;

        // Strict bounds leave out the edge pixels, so a press exactly on the origin row or column
        // misses.
        if (deltaX > 0 && deltaX < width && deltaY > 0 && deltaY < height) {
            int index = -1;

            // Walks down the rows until the running height reaches deltaY: with 20-pixel rows and
            // deltaY 25, height 0 gives index 0, height 20 gives index 1, then 40 stops, so row 1
            // is hit.
            for (int accumulatedHeight = 0; accumulatedHeight < deltaY; accumulatedHeight += items[index].getHeight()) {
                ++index;
            }

            // Only a change of row costs a vibration and a repaint, and only the panel's rectangle
            // is flushed.
            if (index != selectedIndex) {
                board.vibrateBriefly(5);
                selectItem((byte) index);
                paint(board.getGraphics());
                board.flushGraphics(originX, originY, width, height);
            }

            return true;
        }

        return false;
    }

    public final boolean handleDrag(int x, int y) {
        int deltaX = x - originX;
        int deltaY = y - originY;

        if (deltaX > 0 && deltaX < width && deltaY > 0 && deltaY < height) {
            int index = -1;

            for (int accumulatedHeight = 0; accumulatedHeight < deltaY; accumulatedHeight += items[index].getHeight()) {
                ++index;
            }

            if (index != selectedIndex) {
                board.vibrateBriefly(5);
                selectItem((byte) index);
                paint(board.getGraphics());
                board.flushGraphics(originX, originY, width, height);
                // Marks the drag so that the following release only arms the new row instead of
                // firing it.
                hoveredIndex = -1;
            }

            return true;
        }

        return false;
    }

    public final boolean handleRelease(int x, int y) {
        int deltaX = x - originX;
        int deltaY = y - originY;

        if (deltaX > 0 && deltaX < width && deltaY > 0 && deltaY < height) {
            // Example: with row 0 selected and armed, a tap on row 1 selects it but its release
            // fires nothing and arms it; a second tap on row 1 then fires its id and data. owner
            // must be set by this point.
            if (selectedIndex == hoveredIndex) {
                owner.dispatchAction(MenuItem.getId(items[selectedIndex]), MenuItem.getData(items[selectedIndex]));
            }

            // Arms the current row whatever happened, so the next release on it fires.
            hoveredIndex = selectedIndex;
            return true;
        }

        return false;
    }

    /**
     * Draws every item relative to the provided anchor
     */
    private void paintItems(Graphics g, int drawY) {
        int previousColor = g.getColor();

        // The gradient starts one pixel in from the origin, leaving room for the border drawn
        // next.
        GraphicsUtil.fillGradient(g, 0xffffff, 0xcccccc, originX + 1, drawY + 1, width, height);

        g.setColor(0x4a4a4a);
        // The border spans width + 2 by height + 2 pixels around the rows, the size animateOpen
        // uses for its clip.
        g.drawRect(originX, drawY, width + 1, height + 1);
        g.setColor(previousColor);

        if (items != null) {
            int nextY = drawY + 1;
            int nextX = originX + 1;

            for (int i = 0; i < itemCount; ++i) {
                renderers[i].paintItem(g, nextX, nextY, items[i]);
                nextY += items[i].getHeight();
            }
        }

        g.setColor(previousColor);
    }

    public final void paint(Graphics g) {
        paintItems(g, originY);
    }

    public final int getItemCount() {
        return itemCount;
    }

    public final void clearSelection() {
        selectItem((byte) 0);
    }

    /**
     * Blanks the whole screen and has the board redraw before the selection goes back to row 0, so
     * the panel is gone from the surface when it closes.
     */
    public final void clear(Graphics g) {
        g.setColor(0xffffff);
        g.setClip(0, 0, 360, 640);
        g.fillRect(0, 0, 360, 640);
        board.updateCurrent();
        board.flushGraphics();
        board.startCurrent();
        selectItem((byte) 0);
    }

    /**
     * Animates the menu sliding upward before it appears
     * 点击之后的展现动画
     * @param target surface used for animation frames
     * @param canvas graphics the frames are drawn with
     */
    public final void animateOpen(GameCanvas target, Graphics canvas) {
        // Frame k shows the bottom k/5 of the panel drawn from a raised top, so it slides up into
        // place: a total height of 102 gives visible heights 20, 40, 61, 81 and 102, the last
        // frame with its top at originY.
        board.stopCurrent();

        int previousClipX = canvas.getClipX();
        int previousClipY = canvas.getClipY();
        int previousClipWidth = canvas.getClipWidth();
        int previousClipHeight = canvas.getClipHeight();
        int totalWidth = width + 2;
        int totalHeight = height + 2;
        int targetBottom = originY + totalHeight;

        for (int i = 1; i <= scrollSteps; i++) {
            int visibleHeight = totalHeight * i / scrollSteps;
            int top = targetBottom - visibleHeight;

            canvas.setClip(originX, top, totalWidth, visibleHeight);
            paintItems(canvas, top);
            target.flushGraphics();
        }

        // Restores the caller's clip, which every animation frame overwrote.
        canvas.setClip(previousClipX, previousClipY, previousClipWidth, previousClipHeight);
    }

    public final int getTotalHeight() {
        return height;
    }

    public final int getWidth() {
        // One more than the item width, which ContextMenu uses when placing a panel from the right
        // edge.
        return width + 1;
    }

    public final int getOriginY() {
        return originY;
    }

    private void selectItem(byte index) {
        // Moves the selected renderer from the old slot to the new one; index must lie in 0 to 9.
        renderers[selectedIndex] = plainRenderer;
        renderers[index] = selectedRenderer;
        selectedIndex = index;
    }

    public final void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public final void setOwner(ContextMenu owner) {
        this.owner = owner;
    }

    public final void setOriginX(int originX) {
        this.originX = originX;
    }

    public final void setOriginY(int originY) {
        this.originY = originY;
    }
}
