/*
 * Shows one match: a header with the match title, a scoreboard with two optional highlight boxes
 * and one square per elapsed minute, date and status lines, and below them a strip of tabs for
 * rounds, each team and the footnotes. The constructor only stores its arguments; load must run
 * before paint, since it reads the images and the match record and then builds visibleTabs. paint
 * draws everything into the shared graphics while holding its lock. Pointer, drag and menu
 * commands change selectedTab or tabIndex, then repaint and flush the tab area. tabViews holds up
 * to three round tabs, and the one at tabIndex sits in slot 0 of visibleTabs.
 */
package application;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AlarmDialog;
import unnamed.BaseScreen;
import unnamed.ByteUtil;
import unnamed.ActionHandler;
import unnamed.ContextMenu;
import unnamed.DataException;
import unnamed.Drawable;
import unnamed.GraphicsUtil;
import unnamed.MainCanvas;
import unnamed.MenuItem;
import unnamed.PopupMenu;
import unnamed.ScreenNavigator;
import unnamed.ScrollingText;
import unnamed.TextRenderer;

/**
 * Match screen with tabs for the rounds, both teams and the footnotes.
 * Rebuilds the visible tabs from the latest match data.
 */
public class MatchScreen extends BaseScreen implements ActionHandler, Drawable {
  /**
   * Bits returned by getNavFlags. The left-scroll bit 0x01 is set there as a literal, so these
   * start at 0x02.
   */
  static private final int RIGHT_SCROLL_MASK = 0x02;
  static private final int TAB_PREV_MASK = 0x04;
  static private final int TAB_NEXT_MASK = 0x08;
  static private final int TEAM_TAB_MASK = 0x10;
  /**
   * Bounds of the tab content area; the tab headers themselves are placed at y 180, so content
   * starts below them at 222.
   */
  static private final int TAB_CONTENT_X = 4;
  static private final int TAB_CONTENT_Y = 222;
  static private final int TAB_CONTENT_WIDTH = 337;
  static private final int TAB_CONTENT_HEIGHT = 355;
  /**
   * Widest title in pixels that is drawn in place; a wider title gets a ScrollingText instead.
   */
  static private final int TEXT_TO_DRAW_WIDTH = 349;
  /**
   * Minute squares: red for elapsed minutes, green for the current one.
   */
  static private final int COL_RED = 0x00FF0000;
  static private final int COL_GREEN = 0x0000FF00;
  private Match match;
  /**
   * Tabs in strip order: the current round tab if any, then home team, away team and footnote,
   * each only when it has content.
   */
  private Vector visibleTabs;
  /**
   * Round tabs made by loadData; tabIndex selects which one is shown in slot 0 of visibleTabs.
   */
  private Vector tabViews;
  /**
   * Team tabs from the previous build, kept so a rebuild can carry their scroll position over.
   */
  private TeamTab[] teamTabs = new TeamTab[2];
  /**
   * Index into visibleTabs; load resets it to 0 when a rebuild leaves fewer tabs.
   */
  private byte selectedTab = 0;
  /**
   * Replaced by the caller's array in the constructor. stop clears indexes 0 to 4, so that
   * array needs at least five entries.
   */
  private boolean[] flags = new boolean[5];
  /**
   * Optional rule models; null when the caller passes only three arguments.
   */
  private RuleModel[] rulesModels;
  private Animator animator;
  /**
   * Sum of drag dy since the current tab last reported the drag as used, or since the last
   * release.
   */
  private int scrollAccumulator = 0;
  private ScrollingText titleScroller;
  private PopupMenu rulesMenu;
  private String matchTitle;
  private String statusText;
  private boolean statusShown;
  private String homeName;
  private String awayName;
  private Player[] homePlayers;
  private Player[] awayPlayers;
  private int iconHeight;
  private String footnote;
  private Image scoreboardImage;
  private Image tabLargeOn;
  private Image tabLargeOff;
  private Image tabSmallOn;
  private Image tabSmallOff;
  private Image icons;
  private String dateText;
  /**
   * Index into tabViews of the round tab shown; 0 after every rebuild that has round tabs.
   */
  private int tabIndex;
  private boolean highlighted = false;
  public boolean needsRebuild;
  private MatchSetup setup;
  /**
   * Copied from the match in loadData; period 6 stops the current minute from being drawn green.
   */
  private short matchMinute = 0;
  private byte matchPeriod = 0;

  /**
   * args holds the MatchSetup, the Match and the shared highlight flags, with an optional
   * RuleModel array at index 3; initRules runs last because it reads rulesModels.
   */
  public MatchScreen(MainCanvas canvas, Object[] args) {
    super(canvas);
    setup = (MatchSetup) args[0];
    match = (Match) args[1];
    flags = (boolean[]) args[2];
    // reglas opcionales
    if (args.length > 3) {
      rulesModels = (RuleModel[]) args[3];
    }
    // startup
    visibleTabs = new Vector();
    animator = new Animator(this);
    selectedTab = 0;
    needsRebuild = true;
    // menu items
    initRules();
  }

  /**
   * Builds the rules menu from the provided rule models.
   */
  private void initRules() {
    // Rules of type 6 get no menu item, and a menu left empty becomes null, so setUpMenu then
    // hands a null sub panel to the context menu.
    if (rulesModels != null) {
      rulesMenu = new PopupMenu(canvas);
      for (int a = 0; a < rulesModels.length; a++) {
        RuleModel ruleModel = rulesModels[a];
        if (ruleModel.type != 6) {
          rulesMenu.addItem(new MenuItem(ruleModel.id, null, ruleModel.label, null));
        }
      }
      if (rulesMenu.getItemCount() == 0) {
        rulesMenu = null;
      }
    } else {
      rulesMenu = null;
    }
  }

  /**
   * Loads the competition's matches again and keeps the one with this match's id; if that fails
   * the old match is kept. It then splits the stored record for this match into six '|' fields:
   * home name, away name, home players, away players, footnote and rounds. It also turns the
   * kickoff time into dateText using the date and time styles from Settings.
   */
  private void loadData()
      throws DataException {
    // actualizar los datos mas recientes del partido
    try {
      Match[] matches;
      // Tournament matches are always loaded from competition 0.
      if (setup.isTournament) {
        matches = Match.loadAll((short) 0, Team.listFor((short) 0), setup.isTournament);
      } else {
        matches = Match.loadAll(match.getCompetition(), Team.listFor(match.getCompetition()), setup.isTournament);
      }
      // Entries with another id are set to null in the local array; only the match with the same
      // id replaces the field.
      for (int a = 0; a < matches.length; a++) {
        if (matches[a].getId() == match.getId()) {
          match = matches[a];
        } else {
          matches[a] = null;
        }
      }

    } catch (Throwable th) {
      th.printStackTrace();
      // los datos no estan actualizados pero podemos seguir asi
    }
    // cargar
    byte[] record = ByteUtil.readBytes((byte) 8, match.getId());
    // If minute or period can't be read, the values from the previous load stay.
    try {
      matchMinute = match.getMinute();
      matchPeriod = match.getPeriod();
    } catch (Exception ex) {
    }
    Settings.refresh();
    byte dateStyle = Settings.getDateStyle();
    byte timeStyle = Settings.getTimeStyle();
    // obtener los campos
    Vector fields = GraphicsUtil.splitBytes(record, (byte) '|', 6);
    String field = new String(record);
    GraphicsUtil.splitString(field, '|', 6);
    //aplicar datos
    homeName = fields.elementAt(0) != null ? new String((byte[]) fields.elementAt(0)) : "";
    // A missing name field becomes an empty string; a missing player field leaves the player array
    // null, so that team's tab then depends on team.hasData.
    awayName = fields.elementAt(1) != null ? new String((byte[]) fields.elementAt(1)) : "";
    // jugadores
    homePlayers = fields.elementAt(2) != null ? parsePlayers((byte[]) fields.elementAt(2)) : null;
    awayPlayers = fields.elementAt(3) != null ? parsePlayers((byte[]) fields.elementAt(3)) : null;

    // rondas
    tabViews = new Vector(3);
    // Kept only for the tab nesting below; later loads overwrite these locals.
    Round[] rounds = null;
    Round[] groups = null;
    Round[] knockouts = null;
    // Builds up to three round tabs: all rounds, then the grouped rounds if grouping left fewer,
    // then the knockout rounds if fewer than the groups. Example: 8 rounds in 4 groups with 2
    // knockout phases gives three tabs; if grouping gives 8 again, the group tab is skipped but
    // knockout is still compared with those 8.
    if (fields.elementAt(5) != null)
      if ((rounds = RoundUtil.parseRounds((byte[]) fields.elementAt(5))) != null)
        if (rounds.length > 0) {
          //ver rondas
          addRoundsTab(rounds);
          // ver grupos
          if ((groups = RoundUtil.group(rounds)) != null)
            if (groups.length > 0) {
              // The group tab is added only when it has fewer entries than the full round list.
              if (groups.length < rounds.length)
                addRoundsTab(groups);
              // ver fases de eliminatoria
              if ((knockouts = RoundUtil.knockout(groups)) != null)
                if (knockouts.length > 0 && knockouts.length < groups.length)
                  addRoundsTab(knockouts);
            }
        }
    //notas al pie
    footnote = fields.elementAt(4) != null ? new String((byte[]) fields.elementAt(4)) : "";
    //fecha
    Calendar date = ByteUtil.toCalendar(match.getKickoffTime());
    // Date line: day name, then date and time, each separated by a space.
    StringBuffer formatedDate = new StringBuffer();
    formatedDate.append(ByteUtil.dayName(date.get(Calendar.DAY_OF_WEEK)));
    formatedDate.append(" ").append(FontManager.formatDate(date, dateStyle));
    formatedDate.append(" ").append(FontManager.formatTime(date, timeStyle));
    dateText = formatedDate.toString();
  }

  /**
   * Every round tab uses the same large header at x 0, y 180 and the same label, since only one of
   * them is shown at a time.
   */
  private void addRoundsTab(Round[] rounds) {
    MatchTab tab = new MatchTab(this, TAB_CONTENT_X, TAB_CONTENT_Y, TAB_CONTENT_WIDTH, TAB_CONTENT_HEIGHT);
    tab.setImages(tabLargeOn, tabLargeOff, 0, 180);
    tab.label = Strings.get(14);
    tab.setRounds(rounds);
    tabViews.addElement(tab);
  }

  /**
   * Images are loaded before loadData because addRoundsTab reads tabLargeOn, and the header x
   * positions below depend on the image widths.
   */
  public void load() {
    // cargar recursos
    scoreboardImage = GraphicsUtil.loadImage("scoreboard");
    icons = GraphicsUtil.loadImage("mamiconos");
    iconHeight = icons.getHeight();
    tabLargeOn = GraphicsUtil.loadImage("tab_grande_on");
    tabLargeOff = GraphicsUtil.loadImage("tab_grande_off");
    tabSmallOn = GraphicsUtil.loadImage("tab_chica_on");
    tabSmallOff = GraphicsUtil.loadImage("tab_chica_off");
    try {
      loadData();
      // genera los tabs
      if (needsRebuild) {
        visibleTabs.removeAllElements();
        // Running x of the next tab header. With a large width L and a small width S, home sits at
        // L, away at L+S and the footnote at L+2S; without round tabs they start at 0.
        int tabX = 0;
        // rondas
        if (tabViews != null && tabViews.size() > 0) {
          // Only the first round tab goes into the strip; switchTab swaps the others into this
          // slot.
          visibleTabs.addElement(tabViews.elementAt(0));
          tabIndex = 0;
          tabX += tabLargeOn.getWidth();
        }
        // TABs equipo
        // home team
        Team team = match.getHomeTeam();
        // A team tab appears when at least 11 players were parsed or the team has data; stats are
        // set only with 11 or more players, as the first 11 are the starters.
        if ((homePlayers != null && homePlayers.length >= 11) || team.hasData()) {
          TeamTab team0 = new TeamTab(this, 0, TAB_CONTENT_Y, TAB_CONTENT_WIDTH + 19, TAB_CONTENT_HEIGHT, team);
          if (homePlayers != null && homePlayers.length >= 11) {
            team0.setStats(homePlayers);
          }
          team0.setImages(tabSmallOn, tabSmallOff, tabX, 180);
          tabX += tabSmallOn.getWidth();
          team0.label = team.getName();
          visibleTabs.addElement(team0);
          // The new tab takes over the old tab's scroll offset and maximum, so a reload keeps the
          // reader's position.
          if (teamTabs[0] != null) {
            team0.copyScroll(teamTabs[0].scrollBar.getOffset(), teamTabs[0].scrollBar.getMaxOffset());
          }
          teamTabs[0] = team0;
        }
        team = match.getAwayTeam();
        if ((awayPlayers != null && awayPlayers.length >= 11) || team.hasData()) {
          TeamTab team1 = new TeamTab(this, 0, TAB_CONTENT_Y, TAB_CONTENT_WIDTH + 19, TAB_CONTENT_HEIGHT, team);
          if (awayPlayers != null && awayPlayers.length >= 11) {
            team1.setStats(awayPlayers);
          }
          team1.setImages(tabSmallOn, tabSmallOff, tabX, 180);
          tabX += tabSmallOn.getWidth();
          team1.label = team.getName();
          visibleTabs.addElement(team1);
          if (teamTabs[1] != null) {
            team1.copyScroll(teamTabs[1].scrollBar.getOffset(), teamTabs[1].scrollBar.getMaxOffset());
          }
          teamTabs[1] = team1;
        }
        // TAB Notas al pie
        if (footnote.equals("")) {
          // An empty footnote becomes null, which means no footnote tab.
          footnote = null;
        }
        PointerController note = null;
        if (footnote != null) {
          note = new PointerController(this, this, footnote, TAB_CONTENT_X, TAB_CONTENT_Y, TAB_CONTENT_WIDTH + 17, TAB_CONTENT_HEIGHT);
          note.setImages(tabSmallOn, tabSmallOff, tabX, 180);
          note.label = Strings.get(15);
          visibleTabs.addElement(note);
        }

        needsRebuild = true;
      }
      //indice de tab
      if (visibleTabs.size() <= selectedTab)
        selectedTab = 0;
      //titulo de la pagina (elementos visibles)
      statusText = Strings.get(13) + ": " + awayName;
      // Status line shown under the date; drawInfo clips it to one line.
      statusShown = true;
      matchTitle = match.getHomeTeam() + " - " + match.getAwayTeam();
    } catch (Throwable th) {
      // Any load or build failure surfaces as one IllegalStateException with the Strings.get(9)
      // message.
      throw new IllegalStateException(Strings.get(9));
    }

    TextRenderer renderer = FontManager.getFont();
    // Titles up to TEXT_TO_DRAW_WIDTH pixels are drawn by the titled background in paint; wider
    // ones scroll.
    if (renderer.stringWidth(matchTitle) <= TEXT_TO_DRAW_WIDTH) {
      titleScroller = null;
    } else {
      titleScroller = new ScrollingText(canvas, 500, 10, 3);
      titleScroller.setText(0, 0, matchTitle, renderer);
      // Centered vertically in the 36-pixel header; setRenderer(this) lets draw repaint the header
      // behind each scroll step.
      titleScroller.setArea(11, (36 - renderer.getLineHeight()) / 2, TEXT_TO_DRAW_WIDTH);
      titleScroller.setColor(0x00FFFFFF);
      titleScroller.setRenderer(this);
    }
  }

  /**
   * Drops the images; load reads them again.
   */
  public void releaseImages() {
    // Tab objects keep their own image references, so only this screen's fields are cleared here.
    scoreboardImage = null;
    icons = null;
    tabLargeOn = null;
    tabLargeOff = null;
    tabSmallOn = null;
    tabSmallOff = null;
  }

  public void paint() {
    synchronized (graphics) {
    TextRenderer renderer = FontManager.getFont();
    renderer.setGraphics(graphics);
    // While the title scrolls, the background is drawn without a title so the scroller's text is
    // not painted over.
    if (titleScroller != null && !titleScroller.isFinished())
      FontManager.drawBackground(graphics, 0, 0, 360, 580);
    else
      FontManager.drawTitledBackground(graphics, matchTitle, 0, 0, 360, 580);
    // marcador
    GraphicsUtil.drawImage(graphics, scoreboardImage, 0, 36);
    // banderas de resaltado
    if (flags[0])
      GraphicsUtil.drawHighlight(graphics, 16100647, 13506080,
                                 15, 44, 143, 29);
    if (flags[1])
      GraphicsUtil.drawHighlight(graphics, 16100647, 13506080,
                                 204, 44, 143, 29);
    // equipos y marcador
    renderer.setColor(0x00FFFFFF);
    renderer.setGraphics(graphics);
    renderer.drawAligned(formatTeamLine(match, true), 15, 43, 143, 2);
    renderer.drawAligned(formatTeamLine(match, false), 204, 43, 143, 2);
    // dibuja los cuadritos cuando amerita
    try {
      // Minutes 1 to 5 go at x 32, 61, 90, 119 and 148; minute 6 only moves x on, minute 7 jumps
      // to x 211, and minutes 7 to 11 go at 211 to 327. Minute 12 again only moves x on. Errors
      // while drawing are ignored.
      short minute = matchMinute;
      int x = 32;
      for (int a = 1; a <= minute; a++) {
        if (a == 6 || a == 12) {
          x += 29;
          continue;
        }
        if (a == 7) {
          x = 211;
        }
        graphics.setColor(COL_RED);
        // The current minute is green unless the period is 6; earlier minutes are red.
        if (a == minute && matchPeriod != 6) {
          graphics.setColor(COL_GREEN);
        }
        graphics.fillRect(x, 88, 24, 11);
        x += 29;
      }
    } catch (Exception ex) {
    }
    // fecha y status
    drawInfo(renderer, false);
    // fondo
    graphics.setColor(0);
    // Black band behind the tab headers, as tall as the large header image.
    graphics.fillRect(0, 180, 360, tabLargeOn.getHeight());
    // marcar la pestaña seleccionada
    for (int a = 0; a < visibleTabs.size(); a++) {
      // Every tab is told whether it is the selected one before the content is drawn.
      Tab tab = ((Tab) visibleTabs.elementAt(a));
      tab.setSelected((a == selectedTab));
    }
    // fondo
    graphics.setColor(0x00FFFFFF);
    graphics.fillRect(TAB_CONTENT_X, TAB_CONTENT_Y, TAB_CONTENT_WIDTH, TAB_CONTENT_HEIGHT);
    // dibuja el actual
    if (visibleTabs.size() > 0 && visibleTabs.elementAt(selectedTab) != null) {
      Tab tab = ((Tab) visibleTabs.elementAt(selectedTab));
      tab.drawContent();
    }
    }
  }

  /**
   * Builds "name     score" for one side. 99 marks a missing value: goals 99 gives "--", a
   * shootout value of 99 shows goals only, such as "2", otherwise it shows "1(4)". Any exception
   * yields just "--".
   */
  private static String formatTeamLine(Match match, boolean home) {
    try {
      byte goals;
      byte shootoutGoals;
      String team = "";
      if (home) {
        team = match.getHomeTeam().getName();
        goals = match.getHomeGoals();
        shootoutGoals = match.getHomeBonus();
      } else {
        team = match.getAwayTeam().getName();
        goals = match.getAwayGoals();
        shootoutGoals = match.getAwayBonus();
      }
      // append score
      String score = goals == 99 ? "--"
                     : shootoutGoals == 99 ? String.valueOf(goals)
                     : goals + "(" + shootoutGoals + ")";
      return team + "     " + score;
    } catch (Exception ex) {
      return "--";
    }
  }

  /**
   * Final dispose: the tabs and the scrolling title are dropped.
   */
  public void dispose() {
    titleScroller = null;
    visibleTabs.removeAllElements();
  }

  /**
   * The title scroller runs only when load created one; the animator always runs.
   */
  public void start() {

    if (titleScroller != null) {

      titleScroller.start();
    }

    animator.start();
  }

  public void stop() {

    if (titleScroller != null) {

      titleScroller.stop();
    }
    // clean up
    animator.stop();
    // The flags array belongs to the caller, so clearing it here also clears the caller's
    // highlights until it sets them again.
    flags[4] = flags[3] = flags[2] = flags[1] = flags[0] = false;
  }

  /**
   * Builds the main menu each time the tab changes. Previous and next round items appear only on a
   * round tab that has a neighbour in tabViews.
   */
  public void setUpMenu(ContextMenu menu) {
    Settings.refresh();
    PopupMenu menu1 = new PopupMenu(canvas);
    menu1.addItem(new MenuItem(6, null, FontManager.getLabel(6), null));
    // Also checks that selectedTab is within range, since visibleTabs may be empty.
    if (visibleTabs != null && selectedTab >= 0 && selectedTab < visibleTabs.size() && visibleTabs.elementAt(selectedTab) instanceof MatchTab) {
      if (tabIndex > 0) {
        menu1.addItem(new MenuItem(21, null, FontManager.getLabel(21), null));
      }
      if (tabIndex < tabViews.size() - 1) {
        menu1.addItem(new MenuItem(22, null, FontManager.getLabel(22), null));
      }
    }
    // definir menu
    boolean visibleAlarm = (match.getKickoffTime() * 60L * 1000L) > System.currentTimeMillis() && GraphicsUtil.isEnabled();
    // Kickoff is stored in minutes and scaled to milliseconds; the alarm item needs a future
    // kickoff, GraphicsUtil.isEnabled and a tournament parent.
    visibleAlarm = visibleAlarm && ((MatchSetup) parent).isTournament;
    if (visibleAlarm) {
      menu1.addItem(new MenuItem(24, null, FontManager.getLabel(24), null));
    }
    menu1.addItem(new MenuItem(28, null, FontManager.getLabel(28), null));
    menu1.addItem(new MenuItem(11, null, FontManager.getLabel(11), null));
    menu1.addItem(new MenuItem(3, null, FontManager.getLabel(3), null));
    //si es administrador
    if (Settings.isAdmin()) {
      // An admin gets a fresh panel with only items 6 and 11, replacing everything added above.
      menu1 = new PopupMenu(canvas);
      menu1.addItem(new MenuItem(6, null, FontManager.getLabel(6), null));
      menu1.addItem(new MenuItem(11, null, FontManager.getLabel(11), null));
    }
    menu.reset();
    menu.setMainPanel(menu1);
    menu.setTitleAction(14, FontManager.getLabel(14));
    menu.setSubAction(7, FontManager.getLabel(7));
    menu.setSubPanel(rulesMenu);
  }

  /**
   * Each ';' entry ends with three bytes: a type byte and a two-byte big-endian code; the bytes
   * before them are the name. An ArrayIndexOutOfBoundsException in the loop becomes DataException.
   */
  private Player[] parsePlayers(byte[] source)
      throws DataException {
    Vector playerList = GraphicsUtil.splitBytes(source, (byte) ';');
    Player[] players = new Player[playerList.size()];
    try {
      for (int a = 0; a < playerList.size(); a++) {
        byte[] current = (byte[]) playerList.elementAt(a);
        int length = current.length;
        players[a] = new Player();
        players[a].name = GraphicsUtil.bytesToString(current, 0, length - 3);
        players[a].type = current[length - 3];
        int digit1 = current[length - 2] & 0xFF;
        int digit2 = current[length - 1] & 0xFF;
        // Example: trailing bytes 0x01 0x02 give code 256 + 2 = 258; masking with 0xFF keeps bytes
        // above 127 positive.
        players[a].code = (digit1 << 8) + digit2;
        // The first 11 entries count as starters.
        players[a].starter = (a < 11);
      }
      return players;
    } catch (ArrayIndexOutOfBoundsException ex) {
      throw new DataException("");
    }
  }

  /**
   * Returns 0 when there are no tabs. Example: a middle team tab that can scroll right gives 0x02
   * | 0x04 | 0x08 | 0x10 = 0x1E.
   */
  public int getNavFlags() {
    int navFlags = 0;
    if (visibleTabs.size() > 0 && visibleTabs.elementAt(selectedTab) != null) {
      Tab item = (Tab) visibleTabs.elementAt(selectedTab);
      // scroll izq
      if (item.hasLeftScroll()) {
        navFlags |= 1;
      }
      // scroll der
      if (item.hasRightScroll()) {
        navFlags |= RIGHT_SCROLL_MASK;
      }
      // tab izq
      if (selectedTab > 0) {
        navFlags |= TAB_PREV_MASK;
      }
      // tab der
      if (selectedTab < visibleTabs.size() - 1) {
        navFlags |= TAB_NEXT_MASK;
      }
      // equipo
      if (item instanceof TeamTab) {
        navFlags |= TEAM_TAB_MASK;
      }
    }
    return navFlags;
  }

  /**
   * With blink true only the status line is redrawn; the date is skipped.
   */
  private void drawInfo(TextRenderer renderer, boolean blink) {

    // fecha text
    if (!blink) {
      renderer.drawAligned(dateText, 0, 115, 360, 2);
    }
    synchronized (graphics) {
      int oldX = graphics.getClipX();
      int oldY = graphics.getClipY();
      int oldW = graphics.getClipWidth();
      int oldH = graphics.getClipHeight();
      // Clipping to one line at y 145 cuts off status text wider than 360 pixels, which is drawn
      // from x 0 instead of centered; the previous clip is restored afterwards.
      graphics.setClip(0, 145, 360, renderer.getLineHeight());
      if (renderer.stringWidth(statusText) <= 360) {
        renderer.drawAligned(statusText, 0, 145, 360, 2);
      } else {
        renderer.drawText(graphics, statusText, 0, 145);
      }
      //restore clip
      graphics.setClip(oldX, oldY, oldW, oldH);
    }
  }

  /**
   * Called by the title scroller to repaint the header band behind its text; the clip limits
   * drawing to the top 36 pixels and is then restored.
   */
  public void draw(Graphics g) {
    int oldX = g.getClipX();
    int oldY = g.getClipY();
    int oldW = g.getClipWidth();
    int oldH = g.getClipHeight();
    g.setClip(0, 0, 360, 36);
    FontManager.drawHeader(g, 0, 0, 360, 36);
    g.setClip(oldX, oldY, oldW, oldH);
  }

  /**
   * Null when no tabs are visible, so pointer handlers can skip forwarding.
   */
  private Tab currentTab() {
    return visibleTabs.size() > 0 ? ((Tab) visibleTabs.elementAt(selectedTab)) : null;
  }

  // dibuja un icono recortado de la tira de iconos
  final void drawIcon(byte icon, int x, int y) {
    // Each icon is a region of one horizontal strip, drawn at the full strip height; an unknown
    // icon number draws nothing.
    switch (icon) {
      case 0:
        GraphicsUtil.drawRegion(graphics, icons, 34, 0, 21, iconHeight, x, y);
        return;
      case 1:
        GraphicsUtil.drawRegion(graphics, icons, 55, 0, 21, iconHeight, x, y);
        return;
      case 2:
        GraphicsUtil.drawRegion(graphics, icons, 156, 0, 21, iconHeight, x, y);
        return;
      case 3:
        GraphicsUtil.drawRegion(graphics, icons, 114, 0, 21, iconHeight, x, y);
        return;
      case 4:
        GraphicsUtil.drawRegion(graphics, icons, 0, 0, 17, iconHeight, x, y);
        return;
      case 5:
        GraphicsUtil.drawRegion(graphics, icons, 17, 0, 17, iconHeight, x, y);
        return;
      case 6:
        GraphicsUtil.drawRegion(graphics, icons, 95, 0, 19, iconHeight, x, y);
        return;
      case 7:
        GraphicsUtil.drawRegion(graphics, icons, 76, 0, 19, iconHeight, x, y);
        break;
      case 8:
        GraphicsUtil.drawRegion(graphics, icons, 135, 0, 21, iconHeight, x, y);
        return;
      default:
        break;
    }
  }

  public void handleKeyPressed() {
    // do nothing
  }

  /**
   * Rule ids are checked first, so a rule whose id matches a built-in command opens the rule
   * instead.
   */
  public void dispatchEvent(int command, Object source) {
    boolean dispatch = false;
    if (rulesModels != null) {
      // The loop stops at the first rule with a matching id.
      for (int a = 0; dispatch == false && a < rulesModels.length; a++) {
        RuleModel ruleModel = rulesModels[a];
        if (command == (ruleModel.id)) {
          FontManager.openRule(2, ruleModel.type, ruleModel.param, setup.args, rulesModels);
          dispatch = true;
        }
      }
    }
    if (!dispatch) {
      switch (command) {
        case 3:
          // ayuda
          FontManager.showMessage(155);
          break;
        case 6:
          ScreenNavigator.open(canvas, new Param[]{new Param((byte) 5, setup.leagueId),
                                               new Param((byte) 4, setup.leagueId),
                                               new Param((byte) 6, setup.leagueId),
                                               new Param((byte) 8, setup.isTournament ? (short) 0 : match.getId())}, setup.leagueId);
          break;
        // replace tab
        case 21:
          // The menu offers 21 and 22 only when a neighbouring round tab exists, so tabIndex stays
          // in range here.
          --tabIndex;
          switchTab();
          start();
          break;
        case 22:
          ++tabIndex;
          switchTab();
          start();
          break;
        // alarma
        case 24:
          Date kickOffOn = new Date();
          Date now = new Date();
          // Kickoff minutes scaled to milliseconds; the alarm is set only for a future kickoff.
          kickOffOn.setTime(match.getKickoffTime() * 60 * 1000L);
          if (kickOffOn.getTime() > now.getTime() && GraphicsUtil.isEnabled()) {
            AlarmDialog alarm = new AlarmDialog();
            alarm.show(kickOffOn, FontManager.getTitle() + " " + match.getHomeTeam() + " vs. " + match.getAwayTeam());
          }
          break;
        case 28:
          // ir a partidos
          Object[] compInfo = new Object[]{new Short(match.getCompetition()), Settings.getCompetitionName(match.getCompetition())};
          // open screen
          if (match.isLive()) {
            // Live matches open the match list of their own competition; others open the list for
            // the setup's league.
            FontManager.openDialog((byte) 5,
                                   new Param[]{new Param((byte) 9,
                                              match.getCompetition())}, true, compInfo, false, false, true, -1);
          } else {
            FontManager.openDialog((byte) 5,
                                   new Param[]{new Param((byte) 9,
                                              setup.leagueId)}, false, compInfo, true, false, false, -1);
          }
          break;
        default:
          FontManager.runCommand(command);
      }
    }
  }

  private void switchTab() {
    // Puts the chosen round tab into slot 0, where load placed the round tab.
    visibleTabs.setElementAt(tabViews.elementAt(tabIndex), 0);
    setUpMenu(canvas.getMenuBar());
    paint();
    canvas.getMenuBar().render(this);
    // Flushes only from y 180 down, covering the tab strip and content; the header and scoreboard
    // stay as they are.
    canvas.flushGraphics(0, 180, 360, 460);
  }

  /**
   * Checks tab headers first: a touch inside a header selects that tab, anything else goes to the
   * current tab's content.
   */
  public void handlePointerPressed(int x, int y) {
    int pressedTab = -1;
    if (visibleTabs.size() > 0) {
      for (int a = 0; pressedTab == -1 && a < visibleTabs.size(); a++) {
        Tab tab = (Tab) visibleTabs.elementAt(a);
        int localX = x - tab.tabX;
        int localY = y - tab.tabY;
        // The bottom edge is inclusive for y but the right edge is exclusive for x, so a header
        // covers tabHeight + 1 rows.
        if (localX >= 0 && localX < tab.tabWidth && localY >= 0 && localY <= tab.tabHeight) {
          pressedTab = a;
        }
      }
    }
    if (pressedTab == -1) {
      if (currentTab() != null) {
        currentTab().handlePress(x, y);
      }
    } else {
      // Selecting a tab rebuilds the menu, because the round tab items depend on which tab is
      // selected.
      canvas.vibrateBriefly(5);
      selectedTab = (byte) pressedTab;
      setUpMenu(canvas.getMenuBar());
      paint();
      canvas.getMenuBar().render(this);
      canvas.flushGraphics(0, 180, 360, 460);
    }
  }

  /**
   * The tab receives the accumulated dy and sets result[0] when it used the drag, which starts a
   * new sum.
   */
  public void onDrag(int x, int y, int dx, int dy) {
    boolean[] result = {false};
    scrollAccumulator += dy;
    Tab item = currentTab();
    if (item != null) {
      item.handleDrag(x, y, dx, dy, scrollAccumulator, result);
    }
    // Otherwise the sum keeps growing across drag events until release.
    if (result[0]) {
      scrollAccumulator = 0;
    }
  }

  /**
   * Release always clears the drag sum, so the next drag starts from zero.
   */
  public void handlePointerReleased(int x, int y) {
    Tab tab = currentTab();
    if (tab != null) {
      tab.handleRelease(x, y);
    }
    scrollAccumulator = 0;
  }

  /**
   * Highlighting only recolors the selected tab's scroll thumb; nothing is repainted here.
   */
  public void highlightTab() {
    ((Tab) visibleTabs.elementAt(selectedTab)).scrollBar.setThumbColor(16768426);
    highlighted = true;
  }

  public void unhighlightTab() {
    ((Tab) visibleTabs.elementAt(selectedTab)).scrollBar.setThumbColor(16549639);
    highlighted = false;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  // repinta la zona de la pestaña actual y la vuelca a pantalla
  final void repaintCurrentTab() {
    // Repaints and flushes only the scroll bar's rectangle, not the whole tab.
    Tab tab = (Tab) visibleTabs.elementAt(selectedTab);
    tab.scrollBar.paint(graphics);
    canvas.flushGraphics(tab.scrollBar.getX(), tab.scrollBar.getY(), tab.scrollBar.getWidth(), tab.scrollBar.getHeight());
  }

  /**
   * Input is unlocked after the base class has paused.
   */
  public void pauseAbove() {
    super.pauseAbove();
    canvas.unlockInput();
  }
}
