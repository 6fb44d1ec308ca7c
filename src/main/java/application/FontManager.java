package application;

import java.util.Calendar;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.ByteUtil;
import unnamed.GraphicsUtil;
import unnamed.MainCanvas;
import unnamed.MessageBox;
import unnamed.ScreenNavigator;
import unnamed.ScreenTicker;
import unnamed.TextPainter;
import unnamed.TextRenderer;

/**
 * The app's controller: fonts, the command-label table (/text/labels.txt, as Strings), the
 * screen factory, the commands no screen handles, and the shared backgrounds.
 * Screens: 1 RootScreen, 2 MessageBox, 3 ScreenTicker (a download), 4 GameContext (a rule's
 * text), 5 MatchSetup (a competition's matches), 6 MatchScreen.
 */
public final class FontManager {
  /**
   * What a first start fetches: settings, and the tournament's teams, grid columns, image, matches and rules.
   */
  static final Param[] FIRST_START = {new Param((byte) 3, (short) 0), new Param((byte) 4, (short) 0), new Param((byte) 12, (short) 0),
                                              new Param((byte) 13, (short) 0), new Param((byte) 5, (short) 0), new Param((byte) 6, (short) 0)};
  private static MainCanvas canvas;
  private static Hashtable labels = new Hashtable();
  private static TextPainter font;
  private static TextPainter smallFont;

  private FontManager() {
  }

  public static void init(MainCanvas mainCanvas) throws Exception {
    canvas = mainCanvas;
    labels = Strings.read("/text/labels.txt");
  }

  public static MainCanvas getCanvas() {
    return canvas;
  }

  public static void loadFonts(Graphics g) {
    font = new TextPainter(g, Font.SIZE_MEDIUM);
    smallFont = new TextPainter(g, Font.SIZE_SMALL);
  }

  public static void loadImages() {
    Theme.load();
  }

  /**
   * Shows screen 1; on a first start its data are fetched over it.
   */
  public static void finishLoading() {
    canvas.pushScreen((byte) 1, null);
    if (ByteUtil.pack((byte) 5, (short) 0) == -1) {
      ScreenNavigator.open(canvas, FIRST_START, (short) 0);
    }
  }

  public static BaseScreen createScreen(byte screenId, Object[] args) {
    switch (screenId) {
      case 1:
        return new RootScreen(canvas);
      case 2:
        return new MessageBox(canvas, args);
      case 3:
        return new ScreenTicker(canvas, args);
      case 4:
        return new GameContext(canvas, args);
      case 5:
        return new MatchSetup(canvas, args);
      case 6:
        return new MatchScreen(canvas, args);
      default:
        throw new IllegalArgumentException("screen " + screenId);
    }
  }

  /**
   * The commands that no screen handled: 7 back, 11 home (the root screen).
   */
  public static void runCommand(int command) {
    switch (command) {
      case 7:
        canvas.popScreen();
        break;
      case 11:
        canvas.clearStack();
        break;
      default:
        break;
    }
  }

  /**
   * A message box's button: 1, whose label says exit, ends the app.
   */
  public static void select(int id) {
    if (id == 1) {
      canvas.exit();
    }
  }

  /**
   * A message box with message n and an OK button.
   */
  public static void showMessage(int n) {
    canvas.pushScreen((byte) 2, new Object[]{Strings.get(n), new Integer(1), new Integer(0), new Integer(4)});
  }

  public static String getVersion() {
    return canvas.getMidlet().getAppProperty("MIDlet-Version");
  }

  public static String getTitle() {
    return canvas.getMidlet().getAppProperty("MIDlet-Name");
  }

  /**
   * Command label n, or "" when the table has none.
   */
  public static String getLabel(int n) {
    String label = (String) labels.get(new Integer(n));
    return label == null ? "" : label;
  }

  public static TextRenderer getFont() {
    return font;
  }

  public static TextRenderer getSmallFont() {
    return smallFont;
  }

  public static void drawBackground(Graphics g, int x, int y, int width, int height) {
    g.setColor(0x00103a1c);
    g.fillRect(x, y, width, height);
  }

  public static void drawHeader(Graphics g, int x, int y, int width, int height) {
    GraphicsUtil.fillGradient(g, 0x00505050, 0x00000000, x, y, width, height);
  }

  /**
   * The background with a 36 px header and the title centred in white.
   */
  public static void drawTitledBackground(Graphics g, String title, int x, int y, int width, int height) {
    drawBackground(g, x, y, width, height);
    drawHeader(g, x, y, width, 36);
    GraphicsUtil.drawText(g, title, font, 0x00ffffff, x, y, width, 36, 2);
  }

  /**
   * Style 0 day/month/year, 1 month/day/year.
   */
  public static String formatDate(Calendar date, byte style) {
    String day = twoDigits(date.get(Calendar.DAY_OF_MONTH));
    String month = twoDigits(date.get(Calendar.MONTH) + 1);
    return (style == 1 ? month + "/" + day : day + "/" + month) + "/" + date.get(Calendar.YEAR);
  }

  /**
   * Style 0 is 24-hour, 1 is 12-hour with am/pm.
   */
  public static String formatTime(Calendar date, byte style) {
    String minutes = twoDigits(date.get(Calendar.MINUTE));
    if (style == 1) {
      int hour = date.get(Calendar.HOUR);
      return (hour == 0 ? 12 : hour) + ":" + minutes + (date.get(Calendar.AM_PM) == Calendar.AM ? " am" : " pm");
    }
    return twoDigits(date.get(Calendar.HOUR_OF_DAY)) + ":" + minutes;
  }

  private static String twoDigits(int value) {
    return value < 10 ? "0" + value : String.valueOf(value);
  }

  /**
   * Opens screenId with args {info, records, Boolean filter}, as openStored. A live list also has
   * its records fetched again every Settings.getRefresh() minutes, until it is left. replace and
   * selected are not used by the screens opened this way.
   */
  public static void openDialog(byte screenId, Param[] records, boolean live, Object[] info, boolean filter,
                                boolean replace, boolean refresh, int selected) {
    Object[] args = new Object[]{info, records, new Boolean(filter)};
    if (live) {
      Alarm[] alarms = new Alarm[records.length];
      for (int a = 0; a < records.length; a++) {
        alarms[a] = new Alarm(records[a].type, records[a].id);
      }
      MainCanvas.scheduleAlarms(canvas, alarms, Settings.getRefresh());
    }
    openStored(screenId, records, refresh, args);
  }

  /**
   * Opens screenId with args, fetching the records first unless all are stored and no refresh is
   * asked for.
   */
  static void openStored(byte screenId, Param[] records, boolean refresh, Object[] args) {
    boolean stored = !refresh;
    for (int a = 0; stored && a < records.length; a++) {
      stored = ByteUtil.pack(records[a].type, records[a].id) != -1;
    }
    if (stored) {
      canvas.pushScreen(screenId, args);
    } else {
      canvas.pushScreen((byte) 3, new Object[]{records, new Byte(screenId), args});
    }
  }

  /**
   * Opens the text of a rule, the record (type, id), in a GameContext.
   */
  public static void openRule(int source, byte type, short id, Object[] setupArgs, RuleModel[] rules) {
    openDialog((byte) 4, new Param[]{new Param(type, id)}, false, setupArgs, false, false, false, -1);
  }
}
