package application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import unnamed.ContextMenu;
import unnamed.MainCanvas;
import unnamed.MenuItem;
import unnamed.MessageBox;
import unnamed.PopupMenu;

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

  /**
   * The left soft key opens the match screen's menu; a first tap on an item selects it, a second
   * runs it on the screen (help); the right key sends its action (OK, then back); the centre icon
   * opens the rules.
   */
  @Test
  public void softKeysAndPopupPanelsReachTheScreen() throws Exception {
    MainCanvas canvas = Emulator.start();
    Emulator.tap(180, 70);
    MatchScreen match = Emulator.waitForScreen(MatchScreen.class);
    ContextMenu bar = canvas.getMenuBar();
    Emulator.tap(40, 610);
    assertTrue(bar.isOpen());
    PopupMenu panel = (PopupMenu) Emulator.field(bar, "activePanel");
    MenuItem[] items = (MenuItem[]) Emulator.field(panel, "items");
    int helpY = panel.getOriginY() + panel.getTotalHeight() - items[panel.getItemCount() - 1].getHeight() / 2;
    Emulator.tap(40, helpY);
    assertTrue(bar.isOpen());
    assertTrue(canvas.getCurrentScreen() == match);
    Emulator.tap(40, helpY);
    MessageBox help = Emulator.waitForScreen(MessageBox.class);
    assertEquals(Strings.get(155), Emulator.field(help, "text"));
    Emulator.tap(330, 610);
    Emulator.waitForScreen(MatchScreen.class);
    Emulator.tap(180, 610);
    assertTrue(bar.isOpen());
    assertTrue(Emulator.field(bar, "activePanel") == Emulator.field(match, "rulesMenu"));
    Emulator.tap(180, 610);
    Emulator.tap(330, 610);
    Emulator.waitForScreen(RootScreen.class);
  }

  private static void resize(int width, int height) {
    J2SEDeviceDisplay screen = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
    screen.setDisplayRectangle(new Rectangle(0, 0, width, height));
    screen.setDisplayPaintable(new Rectangle(0, 0, width, height));
    MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
  }

  /**
   * At 640x360 the app asks to turn the phone, and comes back in portrait.
   */
  @Test
  public void asksToTurnThePhoneInLandscape() throws Exception {
    MainCanvas canvas = Emulator.start();
    Display display = Display.getDisplay(canvas.getMidlet());
    resize(640, 360);
    Emulator.waitFor(() -> display.getCurrent() != null && display.getCurrent().getClass().getName().equals("unnamed.ResizeCanvas"));
    resize(360, 640);
    Emulator.waitFor(() -> display.getCurrent() == canvas);
  }
}
