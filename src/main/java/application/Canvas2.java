/*
 * A base for the app's scrolling lists, where subclasses supply the title, the row count, the
 * painting of one row and the action for a tapped row. A full paint draws the header and every
 * visible row. A drag moves the shared offset and repaints only the list area below the header. A
 * release maps the finger's y back to a row. The dragged flag links these calls: a press clears
 * it, any drag sets it, and a release picks a row only when it is still clear.
 */
package application;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.MainCanvas;

/**
 * A titled list of rows under a 36 px header, scrolled by dragging, with a ScrollIndicator at
 * its right edge. A tap that did not drag picks the row under it.
 */
public abstract class Canvas2 extends BaseScreen {
  static final int TOP = 36;
  static final int ROW_HEIGHT = 64;
  private final ScrollIndicator indicator;
  private int offset = 0;
  private boolean dragged = false;

  protected Canvas2(MainCanvas canvas) {
    super(canvas);
    indicator = new ScrollIndicator(this);
    indicator.setThumbColor(0x00fc8707);
  }

  abstract String getTitle();

  abstract int getRowCount();

  abstract void paintRow(Graphics g, int row, int y);

  abstract void rowTapped(int row);

  /**
   * Visible list height is the 640 px screen less the menu bar and the 36 px header; for example,
   * a 60 px menu leaves 544.
   */
  private int listHeight() {
    return 640 - canvas.getMenuHeight() - TOP;
  }

  /**
   * Paints the list; full adds the header and title, withIndicator the scroll indicator.
   */
  public void configure(boolean withIndicator, boolean full) {
    int height = listHeight();
    if (full) {
      FontManager.drawTitledBackground(graphics, getTitle(), 0, 0, 360, TOP + height);
    } else {
      FontManager.drawBackground(graphics, 0, TOP, 360, height);
    }
    // Keeps the offset between 0 and content height minus visible height: 10 rows are 640 px, so
    // with 544 visible the offset can reach at most 96; rows shorter than the view give a negative
    // bound, which max lifts to 0.
    offset = Math.max(0, Math.min(offset, getRowCount() * ROW_HEIGHT - height));
    graphics.setClip(0, TOP, 360, height);
    // Starts at the first row that is at least partly visible; with offset 100 row 1 starts at y
    // 0, above the header, and the clip set just before cuts that part off.
    for (int row = offset / ROW_HEIGHT; row < getRowCount() && row * ROW_HEIGHT - offset < height; row++) {
      paintRow(graphics, row, TOP + row * ROW_HEIGHT - offset);
    }
    // Restores the full-screen clip so the indicator and later drawing are not cut to the list
    // area.
    graphics.setClip(0, 0, 360, 640);
    if (withIndicator) {
      paintIndicator();
    }
  }

  private void paintIndicator() {
    int height = listHeight();
    indicator.setPosition(353, TOP + 2);
    indicator.setSize(6, height - 4);
    indicator.setRange(height, getRowCount() * ROW_HEIGHT, 1);
    indicator.setOffset(offset);
    indicator.paint(graphics);
  }

  public void onTransitionDone() {
    paintIndicator();
    // Flushes only the indicator's strip, with one extra pixel above and below.
    canvas.flushGraphics(indicator.getX(), indicator.getY() - 1, indicator.getWidth(), indicator.getHeight() + 2);
  }

  public void paint() {
    configure(true, true);
  }

  public void handlePointerPressed(int x, int y) {
    dragged = false;
  }

  public void onDrag(int x, int y, int dx, int dy) {
    dragged = true;
    // A downward drag (positive dy) lowers the offset and shows earlier rows; any overshoot is
    // clamped when configure runs.
    offset -= dy;
    configure(true, false);
    canvas.flushGraphics(0, TOP, 360, listHeight());
  }

  public void handlePointerReleased(int x, int y) {
    // Turns screen y into a row index: y 100 with offset 96 gives (100 - 36 + 96) / 64 = 2.
    int row = (y - TOP + offset) / ROW_HEIGHT;
    if (!dragged && y >= TOP && row < getRowCount()) {
      rowTapped(row);
    }
  }

  public int getNavFlags() {
    return 0;
  }
}
