package application;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * What the phone's screen is: measured once on a full-screen canvas.
 */
public final class DeviceInfo {
  private static int width = -1;
  private static int height;

  private DeviceInfo() {
  }

  public static void prepare() {
    if (width != -1) {
      return;
    }
    Canvas probe = new Canvas() {
      protected void paint(Graphics g) {
      }
    };
    probe.setFullScreenMode(true);
    width = probe.getWidth();
    height = probe.getHeight();
  }

  public static int getScreenWidth() {
    return width;
  }

  public static int getScreenHeight() {
    return height;
  }

  /**
   * The loading bar sits at y 587: a shorter screen has no room for it.
   */
  public static boolean isProgressHidden() {
    return height < 588;
  }

  /**
   * The logo's drop is laid out for a 360x640 screen or larger.
   */
  public static boolean useAnimatedSplash() {
    return width >= 360 && height >= 640;
  }
}
