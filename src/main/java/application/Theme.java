package application;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GraphicsUtil;

/**
 * The message box icons and their colours; icons are loaded once and kept.
 */
public final class Theme {
  private static final Hashtable icons = new Hashtable();

  private Theme() {
  }

  public static void load() {
    loadImage((byte) 14, infoColor(), "msgbox_informacion");
    loadImage((byte) 14, warningColor(), "msgbox_atencion");
  }

  /**
   * The named icon; where its art is missing, a size x size square of the colour.
   */
  public static Image loadImage(byte size, int color, String name) {
    Image icon = (Image) icons.get(name);
    if (icon == null) {
      icon = GraphicsUtil.loadImage(name);
      if (icon == null) {
        icon = Image.createImage(size, size);
        Graphics g = icon.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
      }
      icons.put(name, icon);
    }
    return icon;
  }

  public static int infoColor() {
    return 0x002e7dd7;
  }

  public static int warningColor() {
    return 0x00fc8707;
  }
}
