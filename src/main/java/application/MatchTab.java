/*
 * Draws a list of rounds as stacked text blocks inside a tab. contentHeight and paintContent
 * advance by the same amount per round, line count times line height plus 9, so the two must
 * change together for scrolling to fit.
 */
package application;

import javax.microedition.lcdui.Graphics;

import unnamed.TextRenderer;

/**
 * A round view: each round's lines, with a rule between rounds.
 */
final class MatchTab extends Tab {
  private Round[] rounds = new Round[0];

  MatchTab(MatchScreen screen, int x, int y, int width, int height) {
    super(screen, x, y, width, height);
  }

  void setRounds(Round[] rounds) {
    this.rounds = rounds;
  }

  int contentHeight() {
    int lines = 0;
    for (int a = 0; a < rounds.length; a++) {
      lines += TextRenderer.countLines(rounds[a].text);
    }
    // Example: two rounds of 3 and 2 lines with a 20 px line height give 5 * 20 + 2 * 9 = 118.
    return lines * FontManager.getFont().getLineHeight() + rounds.length * 9;
  }

  void paintContent(Graphics g, TextRenderer font, int top) {
    font.setColor(0);
    for (int a = 0; a < rounds.length; a++) {
      font.drawWrapped(rounds[a].text, x + 6, top + 4);
      top += TextRenderer.countLines(rounds[a].text) * font.getLineHeight() + 9;
      g.setColor(0x00c7c7c7);
      // The divider falls in the 9 px gap, 6 px below the block's text lines and 3 px above the
      // next round's top.
      g.drawLine(x + 4, top - 3, x + width - 4, top - 3);
    }
  }
}
