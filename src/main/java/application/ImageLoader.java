package application;

import javax.microedition.lcdui.Image;

import unnamed.ByteUtil;

/**
 * Images kept as records of the data: (art, id) holds a PNG.
 */
public final class ImageLoader {
  /**
   * The icon of each level in the icon strip (MatchScreen.drawIcon); -1 marks a level that is
   * not supported.
   */
  public static final byte[] supportTable = {-1, 0, 1, 2, 3, 4, 5, 6, 7, 8};

  private ImageLoader() {
  }

  /**
   * The image of the record (art, id); an absent record throws IllegalArgumentException.
   */
  public static Image loadBundled(byte art, short id) {
    byte[] png = ByteUtil.loadTable(art, id);
    return Image.createImage(png, 0, png.length);
  }
}
