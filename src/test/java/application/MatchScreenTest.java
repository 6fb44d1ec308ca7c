package application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import pushregistry.AlarmRegistry;
import unnamed.ByteUtil;
import unnamed.DataException;
import unnamed.MainCanvas;

public class MatchScreenTest {
  private static MainCanvas canvas;

  @BeforeClass
  public static void start() throws Exception {
    canvas = Emulator.start();
  }

  @After
  public void backToTheList() throws Exception {
    while (!(canvas.getCurrentScreen() instanceof RootScreen)) {
      canvas.popScreen();
    }
  }

  private static MatchScreen openFirstMatch() throws Exception {
    Emulator.tap(180, 70);
    return Emulator.waitForScreen(MatchScreen.class);
  }

  /**
   * A tap on the list opens the match: the teams, the score, the minute boxes, the status and
   * the four tabs.
   */
  @Test
  public void opensAMatchFromTheList() throws Exception {
    MatchScreen screen = openFirstMatch();
    Match match = (Match) Emulator.field(screen, "match");
    assertEquals(1, match.getId());
    assertEquals("Northport - Eastfield", Emulator.field(screen, "matchTitle"));
    assertEquals(Strings.get(13) + ": Eastfield", Emulator.field(screen, "statusText"));
    assertEquals(4, ((Vector) Emulator.field(screen, "visibleTabs")).size());
    assertEquals(14, ((Player[]) Emulator.field(screen, "homePlayers")).length);
    assertEquals(0x0f2a4a, Emulator.pixel(5, 40));
    // eleven minute boxes, the last red since the match is over (period 6)
    assertEquals(0xff0000, Emulator.pixel(32 + 4 * 29 + 5, 92));
    assertEquals(0xff0000, Emulator.pixel(211 + 4 * 29 + 5, 92));
    assertEquals(0x0f2a4a, Emulator.pixel(32 + 5 * 29 + 5, 92));
    // the first tab is selected
    assertEquals(0xffffff, Emulator.pixel(10, 185));
    assertEquals(0x404040, Emulator.pixel(130, 185));
  }

  /**
   * A tap on a tab header selects it; the next and previous round views swap the round tab.
   */
  @Test
  public void switchesTabsAndRoundViews() throws Exception {
    MatchScreen screen = openFirstMatch();
    Vector tabs = (Vector) Emulator.field(screen, "visibleTabs");
    Vector views = (Vector) Emulator.field(screen, "tabViews");
    assertEquals(3, views.size());
    Emulator.tap(160, 200);
    assertEquals(1, ((Byte) Emulator.field(screen, "selectedTab")).intValue());
    assertEquals(0x10, screen.getNavFlags() & 0x10);
    Emulator.tap(60, 200);
    assertEquals(0, ((Byte) Emulator.field(screen, "selectedTab")).intValue());
    canvas.dispatchEvent(22, null);
    assertTrue(tabs.elementAt(0) == views.elementAt(1));
    canvas.dispatchEvent(22, null);
    canvas.dispatchEvent(21, null);
    assertTrue(tabs.elementAt(0) == views.elementAt(1));
  }

  /**
   * Alarm on the match to come asks the push registry to start the app at kick-off and confirms.
   */
  @Test
  public void setsTheKickOffAlarm() throws Exception {
    Emulator.tap(180, 196);
    Emulator.waitForScreen(MatchScreen.class);
    canvas.dispatchEvent(24, null);
    Display display = Display.getDisplay(canvas.getMidlet());
    Alert alert = (Alert) display.getCurrent();
    assertEquals(AlertType.CONFIRMATION, alert.getType());
    assertEquals(Strings.get(24), alert.getTitle());
    assertEquals(Long.valueOf(29993400L * 60000L), AlarmRegistry.ALARMS.get("application.Midlet"));
    display.setCurrent(canvas);
  }

  /**
   * An entry shorter than its type byte and shirt number is a DataException.
   */
  @Test
  public void aTruncatedPlayerIsADataException() throws Throwable {
    MatchScreen screen = openFirstMatch();
    Player[] players = (Player[]) Emulator.call(screen, "parsePlayers", new Class[]{byte[].class}, new Object[]{new byte[]{'A', 'l', 2, 0, 7}});
    assertEquals("Al", players[0].name);
    assertEquals(7, players[0].code);
    try {
      Emulator.call(screen, "parsePlayers", new Class[]{byte[].class}, new Object[]{new byte[]{'A', 'l', 2, 0, 7, ';', 3}});
      fail();
    } catch (DataException expected) {
    }
  }

  /**
   * 99 goals shows "--", 99 bonus the goals alone, else goals and bonus; rounds group by group,
   * then by stage.
   */
  @Test
  public void scoresAndRoundViews() throws Throwable {
    ByteUtil.store((byte) 9, (short) 50, "1,1,1,2,99,99,99,99,0,0,0;2,1,1,2,2,1,99,99,0,0,0;3,1,1,2,1,1,4,3,0,0,6".getBytes());
    Match[] matches = Match.loadAll((short) 50, Team.listFor((short) 0), false);
    String[] lines = new String[3];
    for (int a = 0; a < 3; a++) {
      lines[a] = (String) Emulator.call(MatchScreen.class, "formatTeamLine", new Class[]{Match.class, boolean.class}, matches[a], Boolean.TRUE);
    }
    assertArrayEquals(new String[]{"Northport     --", "Northport     2", "Northport     1(4)"}, lines);

    Round[] rounds = RoundUtil.parseRounds("1,1,a;1,1,b;1,2,c;2,2,d;2,3,e".getBytes());
    Round[] groups = RoundUtil.group(rounds);
    Round[] stages = RoundUtil.knockout(groups);
    assertEquals(5, rounds.length);
    assertEquals(4, groups.length);
    assertEquals("a|b", groups[0].text);
    assertEquals("c", groups[1].text);
    assertEquals(2, stages.length);
    assertEquals("a|b|c", stages[0].text);
    assertEquals("d|e", stages[1].text);
  }
}
