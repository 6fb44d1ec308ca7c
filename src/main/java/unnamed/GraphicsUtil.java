package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Drawing, image and text helpers shared by the screens.
 */
public final class GraphicsUtil {
	private GraphicsUtil() {
	}

	/**
	 * Reads /png/360x640/NAME.png; null when it is absent.
	 */
	public static Image loadImage(String name) {
		try {
			return Image.createImage("/png/360x640/" + name + ".png");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A null image draws nothing.
	 */
	public static void drawImage(Graphics g, Image image, int x, int y) {
		if (image != null) {
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draws the part of an image at (srcX, srcY) sized width x height at (x, y).
	 */
	public static void drawRegion(Graphics g, Image image, int srcX, int srcY, int width, int height, int x, int y) {
		if (image != null) {
			g.drawRegion(image, srcX, srcY, width, height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public static Image cropImage(Image image, int x, int y, int width, int height) {
		return Image.createImage(image, x, y, width, height, Sprite.TRANS_NONE);
	}

	/**
	 * Replaces every occurrence of from.
	 */
	public static String replace(String text, String from, String to) {
		StringBuffer result = new StringBuffer();
		int start = 0;
		int index;
		while ((index = text.indexOf(from, start)) != -1) {
			result.append(text.substring(start, index)).append(to);
			start = index + from.length();
		}
		return result.append(text.substring(start)).toString();
	}

	/**
	 * Shows the buffer, already drawn, in a sweep from column fromX to toX over eight frames.
	 */
	public static void wipe(GameCanvas canvas, int fromX, int toX, int top, int bottom, int width, int height) {
		int steps = 8;
		bottom = Math.min(bottom, height);
		for (int i = 1; i <= steps; i++) {
			int edge = fromX + (toX - fromX) * i / steps;
			int left = Math.max(0, Math.min(fromX, edge));
			canvas.flushGraphics(left, top, Math.min(Math.abs(edge - fromX), width - left), bottom - top);
			MainCanvas.sleep(15);
		}
		canvas.flushGraphics();
	}

	/**
	 * Shows the buffer from the centre of the area outwards, in the given number of frames.
	 */
	public static void wipe(GameCanvas canvas, int x, int y, int width, int height, int steps) {
		for (int i = 1; i <= steps; i++) {
			int w = width * i / steps;
			int h = height * i / steps;
			canvas.flushGraphics(x + (width - w) / 2, y + (height - h) / 2, w, h);
			MainCanvas.sleep(15);
		}
	}

	/**
	 * Draws text in a box, aligned as TextRenderer.drawAligned (1 right, 2 centre) and centred
	 * vertically, clipped to the box.
	 */
	public static void drawText(Graphics g, String text, TextRenderer font, int color, int x, int y, int width, int height, int align) {
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		g.clipRect(x, y, width, height);
		Graphics previous = font.getGraphics();
		int previousColor = font.getColor();
		font.setGraphics(g);
		font.setColor(color);
		font.drawAligned(text, x, y + (height - font.getLineHeight()) / 2, width, align);
		font.setColor(previousColor);
		font.setGraphics(previous);
		g.setClip(cx, cy, cw, ch);
	}

	/**
	 * Splits at each separator. Empty fields are null; with max above 0 the result has exactly
	 * max fields, the missing ones null and any past max dropped.
	 */
	public static Vector splitBytes(byte[] data, byte separator, int max) {
		Vector fields = new Vector();
		int start = 0;
		for (int i = 0; i <= data.length; i++) {
			if (i == data.length || data[i] == separator) {
				byte[] field = null;
				if (i > start) {
					field = new byte[i - start];
					System.arraycopy(data, start, field, 0, field.length);
				}
				fields.addElement(field);
				start = i + 1;
			}
		}
		if (max > 0) {
			fields.setSize(max);
		}
		return fields;
	}

	public static Vector splitBytes(byte[] data, byte separator) {
		return splitBytes(data, separator, 0);
	}

	/**
	 * The string form of splitBytes.
	 */
	public static Vector splitString(String text, char separator, int max) {
		Vector fields = new Vector();
		int start = 0;
		for (int i = 0; i <= text.length(); i++) {
			if (i == text.length() || text.charAt(i) == separator) {
				fields.addElement(i > start ? text.substring(start, i) : null);
				start = i + 1;
			}
		}
		if (max > 0) {
			fields.setSize(max);
		}
		return fields;
	}

	/**
	 * Decodes UTF-8; bounds outside the array throw ArrayIndexOutOfBoundsException.
	 */
	public static String bytesToString(byte[] data, int offset, int length) {
		if (offset < 0 || length < 0 || offset + length > data.length) {
			throw new ArrayIndexOutOfBoundsException(offset + length);
		}
		try {
			return new String(data, offset, length, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data, offset, length);
		}
	}

	/**
	 * Whether the phone can wake the app for an alarm (MIDP's PushRegistry).
	 */
	public static boolean isEnabled() {
		try {
			Class.forName("javax.microedition.io.PushRegistry");
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	/**
	 * A box filled with fill inside a border of the given width.
	 */
	public static void drawPanel(Graphics g, int fill, int border, int x, int y, int width, int height, int borderWidth) {
		g.setColor(border);
		g.fillRect(x, y, width, height);
		g.setColor(fill);
		g.fillRect(x + borderWidth, y + borderWidth, width - 2 * borderWidth, height - 2 * borderWidth);
	}

	public static void drawHighlight(Graphics g, int top, int bottom, int x, int y, int width, int height) {
		fillGradient(g, top, bottom, x, y, width, height);
	}

	/**
	 * Fills line by line from the top colour to the bottom one.
	 */
	public static void fillGradient(Graphics g, int top, int bottom, int x, int y, int width, int height) {
		for (int i = 0; i < height; i++) {
			int r = mix(top >> 16, bottom >> 16, i, height);
			int gr = mix(top >> 8, bottom >> 8, i, height);
			int b = mix(top, bottom, i, height);
			g.setColor(r, gr, b);
			g.drawLine(x, y + i, x + width - 1, y + i);
		}
	}

	private static int mix(int from, int to, int i, int count) {
		from &= 0xff;
		to &= 0xff;
		return from + (to - from) * i / Math.max(count - 1, 1);
	}

	/**
	 * A frame of the given thickness.
	 */
	public static void drawFrame(Graphics g, int color, int x, int y, int width, int height, int thickness) {
		g.setColor(color);
		g.fillRect(x, y, width, thickness);
		g.fillRect(x, y + height - thickness, width, thickness);
		g.fillRect(x, y, thickness, height);
		g.fillRect(x + width - thickness, y, thickness, height);
	}
}
