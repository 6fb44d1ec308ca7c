package application;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

import unnamed.AppException;
import unnamed.ByteUtil;
import unnamed.MainCanvas;

/**
 * The MIDlet: shows MainCanvas and starts its loader.
 */
public class Midlet extends MIDlet implements CommandListener {
  private MainCanvas canvas;

  protected void startApp() {
    if (canvas == null) {
      canvas = new MainCanvas(this);
      Display.getDisplay(this).setCurrent(canvas);
      canvas.startLoader();
    }
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
    try {
      ByteUtil.shutdown();
    } catch (AppException ignored) {
    }
  }

  public Font getSmallestNativeFont() {
    return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  }

  /**
   * An error the app cannot go on from: the alert's only command ends the MIDlet.
   */
  public void displayFatalErrorAlert(String text) {
    displayAlert(Strings.get(10), text, AlertType.ERROR, true);
  }

  /**
   * Shows an alert until it is dismissed; with exit, dismissing it ends the MIDlet, otherwise the
   * app comes back.
   */
  public void displayAlert(String title, String text, AlertType type, boolean exit) {
    Alert alert = new Alert(title, text, null, type);
    alert.setTimeout(Alert.FOREVER);
    if (exit) {
      alert.addCommand(new Command(FontManager.getLabel(1), Command.EXIT, 1));
      alert.setCommandListener(this);
      Display.getDisplay(this).setCurrent(alert);
    } else {
      Display.getDisplay(this).setCurrent(alert, canvas);
    }
  }

  public void commandAction(Command command, Displayable displayable) {
    destroyApp(true);
    notifyDestroyed();
  }

  public void vibrate(int duration) {
    Display.getDisplay(this).vibrate(duration);
  }
}
