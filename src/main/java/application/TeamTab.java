/*
 * Draws a team's players as 26-pixel rows in a scrolling Tab: a title row, the starters, then a
 * header row and the rest when there are more than eleven players. Until setStats supplies
 * players, the title adds message 35.
 */
package application;

import javax.microedition.lcdui.Graphics;

import unnamed.TextRenderer;

/**
 * A team's sheet: its players, starters first, each with his icon, shirt number and name.
 */
final class TeamTab extends Tab {
  private static final int ROW = 26;
  private final Team team;
  private Player[] players = new Player[0];

  TeamTab(MatchScreen screen, int x, int y, int width, int height, Team team) {
    super(screen, x, y, width, height);
    this.team = team;
  }

  void setStats(Player[] players) {
    this.players = players;
  }

  /**
   * Keeps the scroll of the tab this one replaces.
   */
  void copyScroll(int offset, int maxOffset) {
    // Clamps to maxOffset so the copied scroll cannot pass the end of this content.
    this.offset = Math.min(offset, maxOffset);
  }

  int contentHeight() {
    // The two extra rows cover the title and the bench header; with eleven or fewer players the
    // second stays blank.
    return (players.length + 2) * ROW;
  }

  void paintContent(Graphics g, TextRenderer font, int top) {
    font.setColor(0);
    font.drawText(players.length == 0 ? team.getName() + ": " + Strings.get(35) : team.getName(), x + 8, top + 4);
    int row = 1;
    for (int starter = 1; starter >= 0; starter--) {
      if (starter == 0 && players.length > 11) {
        font.drawText(Strings.get(36), x + 8, top + row++ * ROW + 4);
      }
      for (int a = 0; a < players.length; a++) {
        if (players[a].starter == (starter == 1)) {
          int rowY = top + row++ * ROW;
          screen.drawIcon(players[a].type, x + 8, rowY + 3);
          font.drawText(players[a].code + "  " + players[a].name, x + 36, rowY + 4);
        }
      }
    }
  }
}
