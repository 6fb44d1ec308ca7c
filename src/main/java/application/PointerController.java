package application;

import javax.microedition.lcdui.Graphics;

import unnamed.Drawable;
import unnamed.TextRenderer;

/**
 * The footnote tab: the match's notes, wrapped to the tab's width. The header painter it is
 * handed is the screen's own, which paints the header itself.
 */
final class PointerController extends Tab {
  private final String text;

  PointerController(MatchScreen screen, Drawable header, String footnote, int x, int y, int width, int height) {
    super(screen, x, y, width, height);
    text = FontManager.getFont().wrapText(footnote, scrollBar.getX() - x - 12);
  }

  int contentHeight() {
    return TextRenderer.countLines(text) * FontManager.getFont().getLineHeight() + 8;
  }

  void paintContent(Graphics g, TextRenderer font, int top) {
    font.setColor(0);
    font.drawWrapped(text, x + 6, top + 4);
  }
}
