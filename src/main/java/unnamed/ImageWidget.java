/*
 * Widget that shows one image, loaded either by file name or from a bundle by an "art,object"
 * number pair, and optionally cropped. Any failure while loading, parsing or cropping swaps in the
 * "img_rota" image instead. Either way the height is then rounded up to a multiple of the font's
 * line height, so the widget fills whole text rows.
 */
package unnamed;

import application.FontManager;
import application.ImageLoader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageWidget extends Widget {
	private Image img;

	public ImageWidget(String source, String name, String crop) {
		try {
			// The test ignores case, so "hard" also selects loading by file name; any other source
			// needs a name like "3,120", which gives art 3 and object 120.
			if(source.toUpperCase().equals("HARD")) {
				img = GraphicsUtil.loadImage(name);
			} else {
				int comma = name.indexOf(',');
				byte artId = Byte.parseByte(name.substring(0, comma));
				short objId = Short.parseShort(name.substring(comma + 1));
				img = ImageLoader.loadBundled(artId, objId);
			}

			// crop must hold four comma-separated integers "x,y,width,height"; a missing comma or
			// a bad number throws and lands in the fallback branch.
			if (crop != null) {
                int currentPos = 0;
                
                int nextComma = crop.indexOf(',', currentPos);
                int x = Integer.parseInt(crop.substring(currentPos, nextComma));
                currentPos = nextComma + 1; 

                nextComma = crop.indexOf(',', currentPos);
                int y = Integer.parseInt(crop.substring(currentPos, nextComma));
                currentPos = nextComma + 1; 

                nextComma = crop.indexOf(',', currentPos);
                int width = Integer.parseInt(crop.substring(currentPos, nextComma));
                currentPos = nextComma + 1; 

                int height = Integer.parseInt(crop.substring(currentPos, crop.length()));

                img = GraphicsUtil.cropImage(img, x, y, width, height);
			}

			width = img.getWidth();
			height = img.getHeight();
		}
		catch(Throwable t) {
			// This branch also covers a null image from the first load, because img.getWidth()
			// then throws a NullPointerException, which is caught here.
			img = GraphicsUtil.loadImage("img_rota");
			if (img != null) {
				width = img.getWidth();
				height = img.getHeight();
			} else {
				width = 0;
				height = 0;
			}
		} finally {
			// Runs on both paths; a zero height stays 0 because its remainder is 0.
			adjustHeight();
		}
	}

	public final void paint(final Graphics g) {
		GraphicsUtil.drawImage(g, img, x, y);
	}

	/**
	 * Ignores x and y; true when the widget overlaps the rectangle from the origin to (lastX,
	 * lastY).
	 */
	public final boolean hitTest(int x, int y, int lastX, int lastY) {
		return intersects(0, 0, lastX, lastY);
	}

    private void adjustHeight() {
		TextRenderer font = FontManager.getFont();
		int fontHeight = font.getLineHeight();
		int result;
		
		// Example: height 50 with line height 16 leaves remainder 2, so 14 is added to give 64.
		if((result = height % fontHeight) != 0) {
			height += (fontHeight - result);
		}
    }

	public final Image getImage() {
		return img;
	}
}
