package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import application.Alarm;
import application.Emulator;
import application.FontManager;
import application.Match;
import application.MatchScreen;
import application.MatchSetup;
import application.Param;
import application.RootScreen;
import application.Strings;
import application.Team;

public class DownloadTest {
  private static MainCanvas canvas;

  @BeforeClass
  public static void start() throws Exception {
    canvas = Emulator.start();
  }

  /**
   * open fetches each record into the store, then shows the screen again; the match screen's
   * update shows a score edited on the server, and a tab that is gone selects the first.
   */
  @Test
  public void downloadsIntoTheStoreAndUpdatesTheMatch() throws Exception {
    assertEquals(-1, ByteUtil.pack((byte) 9, (short) 1));
    ScreenNavigator.open(canvas, new Param[]{new Param((byte) 9, (short) 1)}, (short) 0);
    Emulator.waitForScreen(RootScreen.class);
    Match[] matches = Match.loadAll((short) 1, Team.listFor((short) 1), false);
    assertEquals(2, matches.length);
    assertEquals("Riverside", matches[1].getHomeTeam().getName());
    assertTrue(matches[1].isLive());

    Emulator.tap(180, 70);
    MatchScreen screen = Emulator.waitForScreen(MatchScreen.class);
    Emulator.serve("5/0", "1,1,1,2,3,1,99,99,29948760,11,6");
    // the notes tab is selected, and the stored record loses its footnote
    Emulator.tap(320, 200);
    byte[] record = ByteUtil.readBytes((byte) 8, (short) 1);
    ByteUtil.store((byte) 8, (short) 1, new String(record).replaceFirst("\\|Played[^|]*\\|", "||").getBytes());
    canvas.dispatchEvent(6, null);
    Emulator.waitFor(() -> canvas.getCurrentScreen() == screen && ((Match) Emulator.field(screen, "match")).getHomeGoals() == 3
                           && ((java.util.Vector) Emulator.field(screen, "visibleTabs")).size() == 3
                           && ((Byte) Emulator.field(screen, "selectedTab")).intValue() == 0);
    canvas.popScreen();
    Emulator.waitForScreen(RootScreen.class);
  }

  /**
   * A record the server lacks ends in the error box over the screen below, which comes back when
   * the box is closed.
   */
  @Test
  public void aFailedDownloadShowsTheErrorBox() throws Exception {
    ScreenNavigator.open(canvas, new Param[]{new Param((byte) 9, (short) 77)}, (short) 0);
    MessageBox box = Emulator.waitForScreen(MessageBox.class);
    assertTrue(((String) Emulator.field(box, "text")).startsWith(Strings.get(32)));
    assertTrue(box.getParent() instanceof RootScreen);
    Emulator.tap(330, 610);
    Emulator.waitForScreen(RootScreen.class);
    assertEquals(-1, ByteUtil.pack((byte) 9, (short) 77));
  }

  /**
   * A live competition's list schedules the refresh, which does nothing while the pointer is
   * down and otherwise fetches the list again, which then shows the new score; leaving the list
   * stops it.
   */
  @Test
  public void theRefreshFetchesAgainUnlessThePointerIsDown() throws Exception {
    FontManager.openDialog((byte) 5, new Param[]{new Param((byte) 9, (short) 1)}, true,
                           new Object[]{new Short((short) 1), "Group A"}, false, false, true, -1);
    MatchSetup list = Emulator.waitForScreen(MatchSetup.class);
    Field task = MainCanvas.class.getDeclaredField("alarmTask");
    task.setAccessible(true);
    assertNotNull(task.get(null));

    Emulator.serve("9/1", "1,1,1,2,5,0,99,99,29948760,11,6");
    Field down = MainCanvas.class.getDeclaredField("pointerDown");
    down.setAccessible(true);
    down.set(null, Boolean.TRUE);
    new ScreenRedrawTask(canvas, new Alarm[]{new Alarm((byte) 9, (short) 1)}).run();
    down.set(null, Boolean.FALSE);
    Thread.sleep(500);
    assertFalse(canvas.getCurrentScreen() instanceof ScreenTicker);
    assertEquals(2, Match.loadAll((short) 1, Team.listFor((short) 1), false)[0].getHomeGoals());

    new ScreenRedrawTask(canvas, new Alarm[]{new Alarm((byte) 9, (short) 1)}).run();
    Emulator.waitFor(() -> canvas.getCurrentScreen() == list && ((Match[]) Emulator.field(list, "matches"))[0].getHomeGoals() == 5);

    canvas.popScreen();
    Emulator.waitForScreen(RootScreen.class);
    assertNull(task.get(null));
  }
}
