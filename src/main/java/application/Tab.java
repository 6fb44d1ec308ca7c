package application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtil;
import unnamed.ScrollBar;
import unnamed.TextRenderer;

/**
 * A tab of the match screen: a header in the tab strip and a content area scrolled by dragging,
 * with its scroll bar at the right edge.
 */
public abstract class Tab {
  public int tabX;
  public int tabY;
  public int tabWidth;
  public int tabHeight;
  public String label = "";
  public final ScrollBar scrollBar = new ScrollBar();
  protected final MatchScreen screen;
  protected final int x;
  protected final int y;
  protected final int width;
  protected final int height;
  protected int offset = 0;
  private Image imageOn;
  private Image imageOff;

  protected Tab(MatchScreen screen, int x, int y, int width, int height) {
    this.screen = screen;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    scrollBar.setPosition(343, y);
    scrollBar.setSize(17, height);
  }

  /**
   * The content's height in pixels.
   */
  abstract int contentHeight();

  /**
   * Draws the content with its top at y top.
   */
  abstract void paintContent(Graphics g, TextRenderer font, int top);

  public void setImages(Image on, Image off, int tabX, int tabY) {
    imageOn = on;
    imageOff = off;
    this.tabX = tabX;
    this.tabY = tabY;
    tabWidth = on.getWidth();
    tabHeight = on.getHeight();
  }

  /**
   * Draws the header, on or off, with its label.
   */
  public void setSelected(boolean selected) {
    Graphics g = FontManager.getCanvas().getGraphics();
    GraphicsUtil.drawImage(g, selected ? imageOn : imageOff, tabX, tabY);
    GraphicsUtil.drawText(g, label, FontManager.getSmallFont(), selected ? 0 : 0x00ffffff, tabX + 2, tabY, tabWidth - 4, tabHeight, 2);
  }

  public void drawContent() {
    Graphics g = FontManager.getCanvas().getGraphics();
    scrollBar.setRange(height, contentHeight(), 1);
    scrollBar.setOffset(offset);
    offset = scrollBar.getOffset();
    TextRenderer font = FontManager.getFont();
    Graphics previous = font.getGraphics();
    font.setGraphics(g);
    g.setClip(x, y, Math.min(width, scrollBar.getX() - x), height);
    paintContent(g, font, y - offset);
    g.setClip(0, 0, 360, 640);
    font.setGraphics(previous);
    scrollBar.paint(g);
  }

  public boolean hasLeftScroll() {
    return offset > 0;
  }

  public boolean hasRightScroll() {
    return offset < scrollBar.getMaxOffset();
  }

  public void handlePress(int x, int y) {
  }

  /**
   * Scrolls by the drag's total; used[0] tells that it moved.
   */
  public void handleDrag(int x, int y, int dx, int dy, int total, boolean[] used) {
    int before = offset;
    scrollBar.setOffset(offset - total);
    offset = scrollBar.getOffset();
    if (offset != before) {
      used[0] = true;
      Graphics g = FontManager.getCanvas().getGraphics();
      g.setColor(0x00ffffff);
      g.fillRect(this.x, this.y, width, height);
      drawContent();
      FontManager.getCanvas().flushGraphics(0, this.y, 360, height);
    }
  }

  public void handleRelease(int x, int y) {
  }
}
