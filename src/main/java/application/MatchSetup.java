package application;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.ActionHandler;
import unnamed.ByteUtil;
import unnamed.ContextMenu;
import unnamed.MainCanvas;
import unnamed.ScreenNavigator;
import unnamed.TextRenderer;

/**
 * The list of a competition's matches; a tap opens the match. Without args it is the
 * tournament's list (competition 0); screen 5 has args {info {Short competition, String name},
 * Param[] records, Boolean filter}: the list is the record (9, records[0].id), keeping only the
 * competition's matches when filter is set. A match opens once its record (8, id) is stored. The league's rules are the record (6, leagueId):
 * entries "id,type,param,label" separated by ';'.
 */
public class MatchSetup extends Canvas2 implements ActionHandler, TimedScreen {
  public final boolean isTournament;
  public final short leagueId;
  public final Object[] args;
  private final Param[] records;
  private final boolean filter;
  private Match[] matches = new Match[0];
  private RuleModel[] rules;

  public MatchSetup(MainCanvas canvas, Object[] args) {
    super(canvas);
    this.args = args;
    isTournament = args == null;
    if (isTournament) {
      leagueId = 0;
      records = FontManager.FIRST_START;
      filter = false;
    } else {
      leagueId = ((Short) ((Object[]) args[0])[0]).shortValue();
      records = (Param[]) args[1];
      filter = ((Boolean) args[2]).booleanValue();
    }
  }

  /**
   * Loads the matches and the rules.
   */
  public void load() {
    Settings.refresh();
    short list = isTournament ? leagueId : records[0].id;
    Match[] all = Match.loadAll(list, Team.listFor(list), isTournament);
    Vector kept = new Vector();
    for (int a = 0; a < all.length; a++) {
      if (!filter || all[a].getCompetition() == leagueId) {
        kept.addElement(all[a]);
      }
    }
    matches = new Match[kept.size()];
    kept.copyInto(matches);
    Vector entries = Match.entries(ByteUtil.readBytes((byte) 6, leagueId));
    rules = entries.size() > 0 ? new RuleModel[entries.size()] : null;
    for (int a = 0; a < entries.size(); a++) {
      Vector f = (Vector) entries.elementAt(a);
      rules[a] = new RuleModel();
      rules[a].id = Integer.parseInt((String) f.elementAt(0));
      rules[a].type = Byte.parseByte((String) f.elementAt(1));
      rules[a].param = Short.parseShort((String) f.elementAt(2));
      rules[a].label = (String) f.elementAt(3);
    }
  }

  /**
   * Left soft key: update; right: back, which on the tournament's list is exit.
   */
  public void setUpMenu(ContextMenu menu) {
    menu.reset();
    menu.setTitleAction(6, FontManager.getLabel(6));
    menu.setSubAction(7, FontManager.getLabel(isTournament ? 1 : 7));
  }

  public void dispatchEvent(int action, Object data) {
    if (action == 6) {
      ScreenNavigator.open(canvas, records, leagueId);
    } else {
      FontManager.runCommand(action);
    }
  }

  String getTitle() {
    return isTournament ? FontManager.getTitle() : (String) ((Object[]) args[0])[1];
  }

  int getRowCount() {
    return matches.length;
  }

  /**
   * Teams and score on the first line; kick-off, or the minute when live, on the second.
   */
  void paintRow(Graphics g, int row, int y) {
    Match match = matches[row];
    TextRenderer font = FontManager.getFont();
    g.setColor(row % 2 == 0 ? 0x00184a26 : 0x00103a1c);
    g.fillRect(0, y, 352, ROW_HEIGHT);
    String score = match.getHomeGoals() == 99 ? " - " : " " + match.getHomeGoals() + " - " + match.getAwayGoals() + " ";
    String when = match.isLive() ? Strings.get(34) + " " + match.getMinute() + "'"
                  : FontManager.formatDate(ByteUtil.toCalendar(match.getKickoffTime()), Settings.getDateStyle()) + " "
                    + FontManager.formatTime(ByteUtil.toCalendar(match.getKickoffTime()), Settings.getTimeStyle());
    font.setGraphics(g);
    font.setColor(0x00ffffff);
    font.drawAligned(match.getHomeTeam() + score + match.getAwayTeam(), 0, y + 8, 352, 2);
    font.setColor(match.isLive() ? 0x00fc8707 : 0x00c7c7c7);
    font.drawAligned(when, 0, y + 12 + font.getLineHeight(), 352, 2);
  }

  void rowTapped(int row) {
    Param[] record = {new Param((byte) 8, matches[row].getId())};
    FontManager.openStored((byte) 6, record, false, new Object[]{this, matches[row], new boolean[5], rules});
  }

  public void start() {
  }

  public void stop() {
  }

  public void releaseImages() {
  }

  /**
   * Leaving a competition's list stops its periodic refresh.
   */
  public void dispose() {
    if (!isTournament) {
      MainCanvas.cancelAlarms();
    }
  }
}
