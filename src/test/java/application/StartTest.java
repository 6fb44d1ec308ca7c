package application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MainCanvas;

public class StartTest {
  /**
   * The real MIDlet starts, shows screen 1 with the soft-key bar, and fills it from the data
   * server on a first start.
   */
  @Test
  public void startsOnTheTournamentListFilledFromTheServer() throws Exception {
    MainCanvas canvas = Emulator.start();
    assertTrue(canvas.getCurrentScreen() instanceof RootScreen);
    assertNotNull(canvas.getMenuBar());
    assertEquals(60, canvas.getMenuHeight());
    assertEquals(4, ((Match[]) Emulator.field(canvas.getCurrentScreen(), "matches")).length);
    // the soft-key bar is drawn at the bottom
    assertEquals(0x202020, Emulator.pixel(180, 590));
  }
}
