package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

import application.Emulator;
import application.RootScreen;

public class UrlCommandTest {
  /**
   * A message's URL command hands the URL to the phone as soon as the box is shown; when the
   * phone cannot open it, an alert shows the URL and the app goes on.
   */
  @Test
  public void opensTheUrlOfAMessageAndAlertsOnFailure() throws Exception {
    MainCanvas canvas = Emulator.start();
    Emulator.urlFails = true;
    canvas.pushScreen((byte) 2, new Object[]{"See <URL>http://127.0.0.1/news</URL>", new Integer(1), new Integer(0), new Integer(4)});
    Emulator.waitFor(() -> Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof Alert);
    assertEquals("http://127.0.0.1/news", Emulator.lastUrl);
    Alert alert = (Alert) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    assertTrue(alert.getString().indexOf("http://127.0.0.1/news") != -1);
    Emulator.waitForScreen(RootScreen.class);

    Emulator.urlFails = false;
    Emulator.lastUrl = null;
    canvas.pushScreen((byte) 2, new Object[]{"See <URL>http://127.0.0.1/more</URL>", new Integer(1), new Integer(0), new Integer(4)});
    Emulator.waitFor(() -> "http://127.0.0.1/more".equals(Emulator.lastUrl));
  }
}
