/*
 * Lays out a small tag markup into positioned widgets inside a fixed viewport, and scrolls them
 * with a vertical and a horizontal ScrollBar. setText tokenizes the text, wraps words by font
 * width, places images, grids, rules and line breaks, centers lines inside CENTER blocks, and
 * sizes both bars from the content extent. Widget coordinates are relative to the viewport, and
 * paint shifts each visible widget by the viewport origin only while drawing it. Keys and drags
 * pass pixel deltas to the navigator, which is a PointerForwarder until setNavigator replaces it.
 * Static helpers read IMG and GRID tag bodies from a Tokenizer.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class RichTextView {
	private int x;
	private int y;
	private int width;
	private int height;
	/**
	 * Width of the laid-out content, in pixels.
	 */
	private int contentWidth = 0;
	/**
	 * Total content height once setText has run; until then it equals the viewport height.
	 */
	private int layoutY = 0;
	/**
	 * Maximum requested width of the content region, in pixels.
	 */
	private int maxWidth = 0;
	private ScrollBar hScrollBar;
	private ScrollBar vScrollBar;
	private Vector items;
	private MainCanvas canvas;
	private Graphics graphics;
	/**
	 * Receives the scroll deltas computed by handleKey and handleDrag through flush.
	 */
	private RepaintListener navigator = null;
	/**
	 * Pixels moved per key press; both reset methods set these back to 1.
	 */
	private int stepX = 1;
	private int stepY = 1;
	/**
	 * 19 when the horizontal bar has more than one position, else 0. It is subtracted from the
	 * height left for content and for the vertical bar.
	 */
	private int scrollbarSize;
	/**
	 * The bar grabbed by the pointer, drawn with a lighter thumb until releaseFocus. While it is
	 * set, drags move this bar instead of the content.
	 */
	private ScrollBar focusedBar = null;

	public RichTextView(MainCanvas canvas, int x, int y, int width, int height,
	                    int maxWidth) {
		this.canvas = canvas;
		graphics = canvas.getGraphics();
		items = new Vector(30);
		hScrollBar = new ScrollBar();
		vScrollBar = new ScrollBar();
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.maxWidth = maxWidth;
		// maxWidth never drops below the viewport width, so a 301-wide view given 200 still lays
		// out at 301.
		if (this.maxWidth < this.width) {
			this.maxWidth = this.width;
		}
		contentWidth = this.maxWidth;
		layoutY = height;
		navigator = new PointerForwarder(this, canvas, canvas.getGraphics(), 1);
		/* Change the default colors of the scrollbar. */
		vScrollBar.setThumbColor(0x00fc8707);
		vScrollBar.setTrackColor(0x00c7c7c7);
		hScrollBar.setThumbColor(0x00fc8707);
		hScrollBar.setTrackColor(0x00c7c7c7);
	}

	public final void setText(String text) {
		// Setting 1 fills the USER_ID placeholder; when it is null or empty, string 21 is used
		// instead.
		String userId = ByteUtil.getSetting((byte) 1);
		text = GraphicsUtil.replace(
			text, "<APP_VERSION>", application.FontManager.getVersion()
		);
		text = GraphicsUtil.replace(
			text, "<USER_ID>",
			userId == null || userId.length() <= 0? application.Strings.get(21) :
				userId
		);
		/* '|' marks a line break. */
		if (text.indexOf('|') != -1) {
			text = GraphicsUtil.replace(text, "|", "<br>");
		}
		// Raw newlines and carriage returns are dropped, so only tags and wrapping start new
		// lines.
		text = GraphicsUtil.replace(text, String.valueOf('\n'), "");
		text = GraphicsUtil.replace(text, String.valueOf('\r'), "");
		// 19 pixels are held back for the vertical scrollbar column, so with maxWidth 301 lines
		// wrap at 282.
		int width = maxWidth - 19;
		TextRenderer normalFont = application.FontManager.getFont();
		TextRenderer fr = normalFont;
		int lineheight = normalFont.getLineHeight();
		// Layout state: originCount is the CENTER nesting depth and styling the U nesting depth.
		// linePosition is the current line's height and nextHeight its top. nextWidth is the x of
		// the next item, remainWidth the space left on the line, and lineStart the index of the
		// line's first item.
		int originCount = 0;
		int styling = 0;
		int linePosition = 0;
		layoutY = 0;
		int lineStart = 0;
		int nextWidth = 0;
		int nextHeight = 0;
		int remainWidth = width;
		items.removeAllElements();
		Tokenizer tok = new Tokenizer(text);
		/* -1 marks the end of the input. */
		while (tok.next() != -1) {
			switch (tok.type) {
			case 0: { // opening tag
				String tagName1 = tok.tagName();
				if (tagName1.toUpperCase().equals("B")) {
					fr = normalFont;
					continue;
				}
				if (tagName1.toUpperCase().equals("U")) {
					styling++;
					continue;
				}
				if (tagName1.toUpperCase().equals("IMG")) {
					// parseImage consumes the tag body, so the loop resumes after the closing IMG.
					ImageWidget imgWidget = parseImage(tok);
					int imageHeight = imgWidget.getHeight();
					int imageWidth = imgWidget.getWidth();
					if (imageWidth > remainWidth) {
						// Every line break follows the same steps. The finished line is centered
						// when inside CENTER and its height is added to layoutY. A new line of
						// normal height then starts at x 0, with lineStart at the next item.
						shiftItemsFrom(originCount, remainWidth, lineStart);
						layoutY = layoutY + linePosition;
						linePosition = lineheight;
						remainWidth = width;
						nextWidth = 0;
						nextHeight = nextHeight + linePosition;
						lineStart = items.size();
					}
					// A taller image raises the line and pushes it down so the bottoms line up.
					// With line height 20, layoutY 100 and a 50-pixel image, nextHeight becomes
					// 130. The image sits at y 100, and earlier items on the line move to y 130,
					// so all end at 150.
					if (imageHeight > linePosition) {
						if (imageHeight > fr.getLineHeight()) {
							nextHeight = (layoutY + imageHeight) - fr.getLineHeight();
						}
						linePosition = imageHeight;
						for (int i = lineStart; i < items.size(); i++) {
							Widget wedget = (Widget)items.elementAt(i);
							wedget.setPosition(wedget.getX(), nextHeight);
						}

					}
					imgWidget.setPosition(nextWidth,
					                      (nextHeight + fr.getLineHeight())
					                      - imageHeight);
					remainWidth -= imageWidth;
					nextWidth += imageWidth;
					items.addElement(imgWidget);
					continue;
				}
				if (tagName1.toUpperCase().equals("GRID")) {
					// A grid always starts a new row at x 0, and the next line begins directly
					// below it.
					shiftItemsFrom(originCount, remainWidth, lineStart);
					TableWidget grid = parseGrid(tok);
					layoutY = layoutY + linePosition;
					grid.setPosition(0, layoutY);
					layoutY = layoutY + grid.getHeight();
					linePosition = lineheight;
					remainWidth = width;
					nextWidth = 0;
					nextHeight = layoutY;
					items.addElement(grid);
					lineStart = items.size();
					continue;
				}
				if (tagName1.toUpperCase().equals("BR")) {
					shiftItemsFrom(originCount, remainWidth, lineStart);
					layoutY = layoutY + linePosition;
					linePosition = lineheight;
					remainWidth = width;
					nextWidth = 0;
					nextHeight = nextHeight + linePosition;
					lineStart = items.size();
					continue;
				}
				if (tagName1.toUpperCase().equals("HR")) {
					shiftItemsFrom(originCount, remainWidth, lineStart);
					// A rule gets 2 pixels of space above it.
					layoutY = layoutY + linePosition + 2;
					Widget hrule = new HorizontalRule(layoutY);
					items.addElement(hrule);
					layoutY = layoutY + hrule.getHeight();
					linePosition = lineheight;
					remainWidth = width;
					nextWidth = 0;
					nextHeight = layoutY;
					lineStart = items.size();
					continue;
				}
				// CENTER ends the current line and deepens the nesting, so every line finished
				// while it is open gets centered. The closing tag ends the line and reduces the
				// nesting again.
				if (tagName1.toUpperCase().equals("CENTER")) {
					shiftItemsFrom(originCount, remainWidth, lineStart);
					originCount++;
					layoutY = layoutY + linePosition;
					linePosition = lineheight;
					remainWidth = width;
					nextWidth = 0;
					nextHeight = nextHeight + linePosition;
					lineStart = items.size();
				}
				continue;
			}

			case 1: { // closing tag
				String tagName = tok.tagName();
				if (tagName.toUpperCase().equals("B")) {
					fr = normalFont;
					continue;
				}
				if (tagName.toUpperCase().equals("U")) {
					styling--;
					continue;
				}
				if (tagName.toUpperCase().equals("CENTER")) {
					shiftItemsFrom(originCount, remainWidth, lineStart);
					originCount--;
					layoutY = layoutY + linePosition;
					linePosition = lineheight;
					remainWidth = width;
					nextWidth = 0;
					nextHeight = nextHeight + linePosition;
					lineStart = items.size();
					continue;
				}
				if (tagName.toUpperCase().equals("BR")) {
					shiftItemsFrom(originCount, remainWidth, lineStart);
					layoutY = layoutY + linePosition;
					linePosition = lineheight;
					remainWidth = width;
					nextWidth = 0;
					nextHeight = nextHeight + linePosition;
					lineStart = items.size();
				}
				continue;
			}

			case 2: { // text
				int wordLen = 0;
				String word = tok.text();
				// Labels get a true style flag while at least one U tag is open.
				boolean font = styling > 0;
				// The third argument tells the font whether the line is still empty. A result of
				// -1 is treated as nothing fitting, so the line is ended and the fit retried on an
				// empty line.
				wordLen = fr.findWrapIndex(word, remainWidth, nextWidth == 0);
				if (wordLen == -1) {
					shiftItemsFrom(originCount, remainWidth, lineStart);
					layoutY = layoutY + linePosition;
					linePosition = fr.getLineHeight();
					remainWidth = width;
					nextWidth = 0;
					nextHeight = nextHeight + linePosition;
					lineStart = items.size();
					wordLen = fr.findWrapIndex(word, remainWidth, true);
				}
				// While the font finds a break inside the word, the part before it becomes a label
				// that ends the current line, and the rest is measured again on a new line. A '|'
				// at the break is dropped. If even an empty line returns -1, this loop is skipped
				// and the whole word is placed beyond the wrap width.
				for (; wordLen != -1 && wordLen != word.length(); wordLen = fr.findWrapIndex(
				            word, remainWidth, true)) {
					String part = word.substring(0, wordLen);
					if (word.charAt(wordLen) == '|') {
						wordLen++;
					}
					word = word.substring(wordLen, word.length());
					LabelWidget label = new LabelWidget(part, fr, font);
					label.setPosition(nextWidth, nextHeight);
					items.addElement(label);
					if (linePosition < label.getHeight()) {
						linePosition = label.getHeight();
					}
					remainWidth -= label.getWidth();
					// remainWidth here is the space left after this part, which is the amount
					// centering splits.
					shiftItemsFrom(originCount, remainWidth, lineStart);
					layoutY = layoutY + linePosition;
					linePosition = label.getHeight();
					remainWidth = width;
					nextWidth = 0;
					nextHeight = nextHeight + linePosition;
					lineStart = items.size();
				}

				// The rest of the word stays on the current line and advances nextWidth, so the
				// next token continues after it.
				if (!word.equals("")) {
					LabelWidget label = new LabelWidget(word, fr, font);
					label.setPosition(nextWidth, nextHeight);
					items.addElement(label);
					if (linePosition < label.getHeight()) {
						linePosition = label.getHeight();
					}
					remainWidth -= label.getWidth();
					nextWidth += label.getWidth();
				}
				continue;
			}

			default:
				continue;
			}
		}
		int maxX = 0;
		// contentWidth becomes the right edge of the widest item, centering shifts included.
		for (int i = 0; i < items.size(); i++) {
			Widget widget = (Widget)items.elementAt(i);
			if (maxX < widget.getX() + widget.getWidth()) {
				maxX = widget.getX() + widget.getWidth();
			}
		}

		contentWidth = maxX;
		hScrollBar.setVisible(false);
		// The horizontal bar is 17 pixels high along the bottom and stops 19 short of the right
		// edge, where the vertical bar sits.
		hScrollBar.setPosition(x, (y + height) - 17);
		hScrollBar.setSize(this.width - 19, 17);
		hScrollBar.setRange(this.width, contentWidth, stepX);
		// Room for the horizontal bar is reserved only when its range has more than one position.
		if (hScrollBar.getCount() > 1) {
			scrollbarSize = 19;
		} else {
			scrollbarSize = 0;
		}
		// The last line's height is added here, plus 2 pixels when the horizontal bar takes space.
		layoutY = layoutY + (linePosition + (scrollbarSize != 0 ? 2 : 0));
		vScrollBar.setPosition(x + this.width - 17, y);
		vScrollBar.setSize(17, height - scrollbarSize);
		vScrollBar.setRange(height - scrollbarSize, layoutY, stepY);
		// Both offsets restart at 0, so new text always shows from its top-left corner.
		vScrollBar.setOffset(0);
		hScrollBar.setOffset(0);
	}

	public final void repaint() {
		paint(canvas.getGraphics());
	}

	public final void paint(Graphics painter) {
		int cx = painter.getClipX();
		int cy = painter.getClipY();
		int cwidth = painter.getClipWidth();
		int cheight = painter.getClipHeight();
		int itemCount = items.size();
		painter.setColor(0xFFFFFF);
		painter.fillRect(x, y, width, height);
		// Content is clipped to the area left of the scrollbar column and above the horizontal
		// bar. The caller's clip is restored before the bars are drawn outside that area.
		painter.setClip(x, y, width - 19, height - scrollbarSize);
		for (int i = 0; i < itemCount; i++) {
			Widget item;
			// hitTest takes viewport-relative bounds, matching the stored positions. The widget is
			// moved to screen coordinates only for the paint call and then put back.
			if ((item = (Widget)items.elementAt(i))
			    .hitTest(0, 0, width, height - scrollbarSize)) {
				int itemX = item.getX();
				int itemY = item.getY();
				item.setPosition(x + itemX, y + itemY);
				item.paint(painter);
				item.setPosition(itemX, itemY);
			}
		}

		painter.setClip(cx, cy, cwidth, cheight);
		paintScrollBars(painter);
	}

	/**
	 * Scrolls by moving every widget by the same amount, so the stored positions themselves
	 * change.
	 */
	public final void translateItems(int dx, int dy) {
		int itemCount = items.size();
		for (int i = 0; i < itemCount; i++) {
			Widget item = (Widget)items.elementAt(i);
			item.move(dx, dy);
		}

		return;
	}

	public final void paintAnimated(Graphics painter, GameCanvas canvas,
	                                int steps, int dx, int dy) {
		int cx = painter.getClipX();
		int cy = painter.getClipY();
		int cwidth = painter.getClipWidth();
		int cheight = painter.getClipHeight();
		int step = 1;
		painter.setClip(x, y, width - 19, height - scrollbarSize);
		// Each frame repaints and flushes the whole viewport. A steps value below 1 draws no
		// frames and only repaints the bars.
		for (; step <= steps; step++) {
			// Splits each delta into slices that add up to it exactly. For example, dy 10 over 3
			// steps gives 3, 3 and 4, from 10/3, then 20/3 minus 10/3, then 30/3 minus 20/3. The
			// moves stay in the widgets after the animation.
			int moveY = (dy * step) / steps - (dy * (step - 1)) / steps;
			int moveX = (dx * step) / steps - (dx * (step - 1)) / steps;
			painter.setColor(0xFFFFFF);
			painter.fillRect(x, y, width, height);
			for (int i = 0; i < items.size(); i++) {
				Widget item = (Widget)items.elementAt(i);
				item.move(moveX, moveY);
				if (item.hitTest(0, 0, width, height - scrollbarSize)) {
					int x = item.getX();
					int y = item.getY();
					item.setPosition(this.x + x, this.y + y);
					item.paint(painter);
					item.setPosition(x, y);
				}
			}

			canvas.flushGraphics(x, y, width, height);
		}

		painter.setClip(cx, cy, cwidth, cheight);
		paintScrollBars(painter);
		canvas.flushGraphics(x, y, width, height);
	}

	public final boolean handleKey(int key) {
		boolean repaint = false;
		int repaintOffset = 0;
		// Keys 1 and 6 move by +stepY and -stepY vertically, and keys 2 and 5 by +stepX and -stepX
		// horizontally. Each moves only when the matching bar can go that way. Offsets are not
		// changed here, only passed to the navigator, and other keys return false.
		switch (key) {
		case 1:
			repaintOffset = stepY;
			repaint = vScrollBar.canForward();
			if (repaint) {
				navigator.flush(0, repaintOffset);
			}
			break;

		case 6:
			repaintOffset = -stepY;
			repaint = vScrollBar.canBackward();
			if (repaint) {
				navigator.flush(0, repaintOffset);
			}
			break;

		case 5:
			repaintOffset = -stepX;
			repaint = hScrollBar.canBackward();
			if (repaint) {
				navigator.flush(repaintOffset, 0);
			}
			break;

		case 2:
			repaintOffset = stepX;
			repaint = hScrollBar.canForward();
			if (repaint) {
				navigator.flush(repaintOffset, 0);
			}
			break;
		}
		return repaint;
	}

	/**
	 * Sets the step to 1 and rebuilds the range from layoutY and scrollbarSize, so it reflects the
	 * text only after setText.
	 */
	public final void resetVerticalScroll(int value) {
		stepY = 1;
		vScrollBar.setRange(height - scrollbarSize, layoutY, stepY);
	}

	public final void resetHorizontalScroll(int value) {
		stepX = 1;
		// The horizontal range is rebuilt the same way, from contentWidth.
		hScrollBar.setRange(width, contentWidth, stepX);
	}

	public final void setScrollBarColors(int track, int thumb, int border) {
		vScrollBar.setTrackColor(track);
		vScrollBar.setThumbColor(thumb);
		vScrollBar.setBorderColor(border);
		hScrollBar.setTrackColor(track);
		hScrollBar.setThumbColor(thumb);
		hScrollBar.setBorderColor(border);
	}

	public final void setNavigator(GameCanvas canvas, Graphics painter) {
		// Replaces the PointerForwarder set in the constructor.
		navigator = new RepaintHandler(this, canvas, painter);
	}

	/**
	 * Acts only inside a CENTER block. It moves the current line's items right by half the
	 * leftover width, so 82 pixels left gives a shift of 41. An overfull line, with negative
	 * leftover, is not moved.
	 */
	private void shiftItemsFrom(int canterOrder, int width, int lineStart) {
		if (canterOrder > 0) {
			int gap = width / 2;
			if (gap < 0) {
				gap = 0;
			}
			for (int i = lineStart; i < items.size(); i++) {
				Widget lineItem = (Widget)items
				                        .elementAt(i);
				lineItem.setPosition(lineItem.getX() + gap, lineItem.getY());
			}

		}
	}

	private final void paintScrollBars(Graphics graphics) {
		// A bar is drawn only when its range has more than one position. When the horizontal bar
		// takes space, the corner square where the bars meet is filled white.
		if (vScrollBar.getCount() > 1) {
			vScrollBar.paint(graphics);
		}
		if (hScrollBar.getCount() > 1) {
			hScrollBar.paint(graphics);
		}
		if (scrollbarSize > 0) {
			graphics.setColor(0xFFFFFF);
			graphics.fillRect(vScrollBar.getX(), hScrollBar.getY(),
			                  vScrollBar.getWidth(), hScrollBar.getHeight());
		}
	}

	/**
	 * Returns true at the first IMG whose image cannot be found, and false when all are found or
	 * there are none.
	 */
	public static final boolean hasMissingImage(String htmlDoc) {
		Tokenizer t = new Tokenizer(htmlDoc);
		while (t.next() != -1) {
			switch (t.type) {
			case 0:
				String tagName = t.tagName();
				if (tagName.toUpperCase().equals("IMG") && !imageExists(t)) {
					return true;
				}
				break;

			default:
				break;
			}
		}

		return false;
	}

	/**
	 * Reads ID and TYPE child tags up to the closing IMG. TYPE HARD looks for a bundled PNG named
	 * by the id. Any other type expects an id like 3,120, split at the comma into a byte and a
	 * short for ByteUtil.pack, and it counts as found unless pack returns -1. A missing comma, a
	 * bad number or an I/O error leaves it counted as missing.
	 */
	private static boolean imageExists(Tokenizer t) {
		String type = "";
		String id = "";
		t.skip();
		while (!(t.tagName().toUpperCase().equals("IMG") && t.type == 1)
				&& t.type != -1) {
			String tagName = t.tagName();
			if (tagName.toUpperCase().equals("ID")) {
				t.next();
				id = t.text();
				t.next();
			} else if (tagName.toUpperCase().equals("TYPE")) {
				t.next();
				type = t.text();
				t.next();
			}
			t.skip();
		}
		int found = -1;
		try {
			if (type.toUpperCase().equals("HARD")) {
				InputStream is = Object.class.getResourceAsStream("/png/360x640/" + id + ".png");
				if (is != null) {
					found = 0;
					is.close();
				}
			} else {
				int pos = id.indexOf(',');
				found = ByteUtil.pack(Byte.parseByte(id.substring(0, pos)),
						Short.parseShort(id.substring(pos + 1)));
			}
		} catch (Exception e) {
		}
		if (found != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Consumes tokens up to the closing GRID, taking the CODE and NAME text and the DATA body. Any
	 * TableWidget failure becomes an IllegalStateException.
	 */
	public static final TableWidget parseGrid(Tokenizer t) {
		String code = "";
		String data = "";
		String name = "";
		t.skip();
		while (!(t.tagName().toUpperCase().equals("GRID") && t.type == 1)
				&& t.type != -1) {
			String tagName = t.tagName();
			if (tagName.toUpperCase().equals("CODE")) {
				t.next();
				code = t.text();
				t.next();
			} else if (tagName.toUpperCase().equals("DATA")) {
				// setText has turned each cell's closing '|' into a BR tag: turn it back.
				while (t.next() != -1 && !(t.type == 1 && t.tagName().toUpperCase().equals("DATA"))) {
					// Text tokens are kept, and every other token inside DATA becomes one '|'.
					data += t.type == 2 ? t.text() : "|";
				}
			} else if (tagName.toUpperCase().equals("NAME")) {
				t.next();
				name = t.text();
				t.next();
			}
			t.skip();
		}
		try {
			return new TableWidget(code, name, data);
		} catch (Exception e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * Consumes tokens up to the closing IMG. bounds stays null without a BOUNDS tag, and id and
	 * type default to empty strings.
	 */
	public static final ImageWidget parseImage(Tokenizer t) {
		String type = "";
		String id = "";
		String bounds = null;
		t.skip();
		while (!(t.tagName().toUpperCase().equals("IMG") && t.type == 1)
				&& t.type != -1) {
			String tagName = t.tagName();
			if (tagName.toUpperCase().equals("ID")) {
				t.next();
				id = t.text();
				t.next();
			} else if (tagName.toUpperCase().equals("TYPE")) {
				t.next();
				type = t.text();
				t.next();
			} else if (tagName.toUpperCase().equals("BOUNDS")) {
				t.next();
				bounds = t.text();
				t.next();
			}
			t.skip();
		}
		return new ImageWidget(type, id, bounds);
	}

	/**
	 * Bit 1 means the vertical offset is above 0, and bit 2 that it is below the last vertical
	 * position. Bits 4 and 8 mean the same horizontally, so a view scrolled partway down reports
	 * 3.
	 */
	public final int getScrollFlags() {
		int result = 0;
		if (vScrollBar.getOffset() > 0) {
			result |= 1;
		}
		if (vScrollBar.getOffset() < vScrollBar.getCount() - 1) {
			result |= 2;
		}
		if (hScrollBar.getOffset() > 0) {
			result |= 4;
		}
		if (hScrollBar.getOffset() < hScrollBar.getCount() - 1) {
			result |= 8;
		}
		return result;
	}

	/**
	 * A grabbed bar follows the pointer. Otherwise a press on a bar grabs it, and a drag inside
	 * the content area scrolls opposite to the pointer. Returns false outside both, or when
	 * anything throws.
	 */
	public final boolean handleDrag(int x, int y, int dx, int dy) {
		boolean handled = true;
		try {
			if (focusedBar != null) {
				ScrollBar bar = focusedBar;
				int value = bar.valueAt(x, y);
				int offset = bar.getOffset();
				// Bar grab example: with offset 10 and the pointer over position 14, dh is -4. The
				// vertical offset moves by the clamped +4 to 14, and the navigator gets (0, -4).
				if (value != offset) {
					int displacement = (bar == hScrollBar) ? offset - value : 0;
					int dh = (bar == vScrollBar) ? offset - value : 0;
					int vMove = clampScroll(vScrollBar, -dh);
					int hMove = clampScroll(hScrollBar, -displacement);
					if (displacement != 0 || dh != 0) {
						vScrollBar.setOffset(vScrollBar.getOffset() + vMove);
						hScrollBar.setOffset(hScrollBar.getOffset() + hMove);
						navigator.flush(displacement, dh);
					}
				}
			} else {
				int hotspot = vScrollBar.hitTestBar(x, y);
				int savepoint = hScrollBar.hitTestBar(x, y);
				// hitTestBar gives 0 when the point misses the bar. A hit grabs that bar and
				// repaints it in the focus color.
				if (hotspot != 0) {
					focusBar(vScrollBar);
					repaintBar(vScrollBar);
				} else if (savepoint != 0) {
					focusBar(hScrollBar);
					repaintBar(hScrollBar);
				} else {
					int wx = x - this.x;
					int wy = y - this.y;
					boolean visibleX = ((wx > 0) && (wx < width - 17));
					boolean visibleY = ((wy > 0) && (wy < (height - scrollbarSize)));
					boolean visible = (visibleX && visibleY);
					// Content drag example: a dy of 5 at offset 3 clamps to -3, so the offset
					// becomes 0 and the navigator gets (0, 3).
					if (visible) {
						int dv = clampScroll(vScrollBar, -dy);
						int dh = clampScroll(hScrollBar, -dx);
						if (dh != 0 || dv != 0) {
							vScrollBar.setOffset(vScrollBar.getOffset() + dv);
							hScrollBar.setOffset(hScrollBar.getOffset() + dh);
							navigator.flush(-dh, -dv);
						}
					} else {
						handled = false;
					}
				}
			}
		} catch (Throwable ex) {
			handled = false;
		}
		return handled;
	}

	/**
	 * Restores the normal thumb color, clears the grab and repaints that bar; it always returns
	 * true.
	 */
	public final boolean releaseFocus() {
		ScrollBar bar;
		if ((bar = focusedBar) != null) {
			if (focusedBar != null) {
				focusedBar.setThumbColor(0x00fc8707);
				focusedBar = null;
			}
			repaintBar(bar);
		}
		return true;
	}

	/**
	 * Limits gap so the offset stays within 0 to count-1. Offset 8 with count 10 and gap 5 gives
	 * 1, and a move past an end already reached gives 0.
	 */
	private static int clampScroll(ScrollBar vs, int gap) {
		int move = 0;
		int value = vs.getOffset();
		int end = vs.getCount() - 1;
		if (gap > 0) {
			if (value < end) {
				move = gap;
				if (value + move > end) {
					move = end - value;
				}
			}
		} else if (gap < 0) {
			if (value > 0) {
				move = gap;
				if (value + move < 0) {
					move = -value;
				}
			}
		}
		return move;
	}

	/**
	 * A bar already grabbed keeps the grab, and the other bar is ignored until releaseFocus.
	 */
	private void focusBar(ScrollBar bar) {
		if (focusedBar == null) {
			focusedBar = bar;
			bar.setThumbColor(0x00ffddaa);
		}
	}

	/**
	 * Draws with the view's own Graphics and flushes only the bar's rectangle.
	 */
	private void repaintBar(ScrollBar bar) {
		bar.paint(graphics);
		canvas.flushGraphics(bar.getX(), bar.getY(),
		                     bar.getWidth(), bar.getHeight());
	}

	/**
	 * Static accessors for the viewport origin and size.
	 */
	static int getX(RichTextView view) {
		return view.x;
	}

	static int getY(RichTextView view) {
		return view.y;
	}

	static int getWidth(RichTextView view) {
		return view.width;
	}

	static int getHeight(RichTextView view) {
		return view.height;
	}
}
