/*
 * Abstract font: subclasses supply metrics, colour and primitive drawing, and the final helpers
 * add alignment, multi-line text and wrapping on top. Lines are separated by '|': wrapText inserts
 * these markers, countLines and getLine read them back, and drawWrapped draws the lines one under
 * another.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class TextRenderer {

	public abstract Graphics getGraphics();
	
	public abstract void setGraphics(Graphics g);
	
	public abstract int getColor();
	
	public abstract void setColor(int color);
	
	public abstract int getLineHeight();
	
	public abstract int stringWidth(String str);
	
	public abstract int charWidth(char character);
	
	/**
	 * Every other drawText overload routes here with the current colour.
	 */
	public abstract void drawText(Graphics g, String text, int x, int y, int color);

	/**
	 * Draws into the renderer's own Graphics from getGraphics.
	 */
	public final void drawText(String text, int x, int y) {
		drawText(getGraphics(), text, x, y, getColor());
	}

	public final void drawText(Graphics g, String text, int x, int y) {
		drawText(g, text, x, y, getColor());
	}

	/**
	 * align 1 right-aligns and 2 centres within width; other values leave x. Width 100 with
	 * 40-wide text gives x + 60 or x + 30, and text wider than width moves x left.
	 */
	public final void drawAligned(String text, int x, int y, int width, int align) {
		switch(align) {
			case 1:
				x += (width - stringWidth(text));
				break;
	
			case 2:
				x += (width - stringWidth(text)) / 2;
				break;
		}

		drawText(text, x, y);
	}

	/**
	 * Lines are fetched by index and drawn one line height apart until maxLines lines are drawn or
	 * getLine returns null.
	 */
	public final void drawWrapped(String text, int refX, int refY, int maxWidth, int maxLines) {
		String line;

		int lineHeight = getLineHeight();
		int x = refX;
		int y = refY;
		int lineCount = maxLines;

		int lineIndex = 0;
		while(lineCount > 0) {
			if((line = getLine(text, lineIndex)) == null) {
				break;
			}

			drawText(line, x, y);
			lineIndex++;
			y += lineHeight;
			lineCount--;
		}
	}

	public final void drawWrapped(String text, int x, int y) {
		// countLines makes every '|' line get drawn.
		drawWrapped(text, x, y, 0, countLines(text));
	}

	/**
	 * Returns the segment at lineIndex, or null if the text has fewer segments: for "ab|cd|ef",
	 * index 0 gives "ab", 1 "cd", 2 "ef" and 3 null. Text without '|' is one segment.
	 */
	public static String getLine(String text, int lineIndex) {
		int position = 0;
		char delimiter = '|';
		int lastDelimiterPos = 0;
		int currentDelimiterPos = text.indexOf(delimiter);
		int targetLine = lineIndex;

		while(targetLine > 0 && currentDelimiterPos != -1) {
			lastDelimiterPos = currentDelimiterPos;
			currentDelimiterPos = text.indexOf(delimiter, currentDelimiterPos + 1);
			targetLine--;
		}

		// Skip the delimiter preceding the requested line
		if (lineIndex > 0 && lastDelimiterPos < text.length() && text.charAt(lastDelimiterPos) == delimiter) {
			position = lastDelimiterPos + 1;
		} else {
			position = lastDelimiterPos;
		}

		if(currentDelimiterPos != -1 && targetLine >= 0) {
			return text.substring(position, currentDelimiterPos);
		}

		if(targetLine == 0) {
			return text.substring(position);
		}

		return null;
	}
	
	/**
	 * Returns where to break so the prefix fits: after the last space, at a '|', at the overflow
	 * point when hyphenate is set and no space was seen, or the full length if everything fits;
	 * otherwise -1. With 6-wide characters, maxWidth 30 and "ab cdefgh", the scan stops after "d"
	 * at width 30 and returns 3.
	 */
	public final int findWrapIndex(String text, int maxWidth, boolean hyphenate) {
		int breakIndex = -1;
		int i = 0;
		int textLength = text.length();
		int currentWidth = 0;

		while(i < textLength && currentWidth < maxWidth) {
			char c = text.charAt(i++);

			int cw;
			if((cw = charWidth(c)) != 0) 
				currentWidth += cw;

			if(c == '|') {
				// A '|' ends the scan by maxing the width and breaks just before the '|' itself.
				currentWidth = maxWidth;
				breakIndex = i - 1;
			}

			if(c == ' ')
				breakIndex = i;
		}

		if(breakIndex == -1 && i < textLength 
		&& currentWidth >= maxWidth && hyphenate) {
			breakIndex = i - 1;
		}

		// Check whether line can fit entirely
		if(i == textLength && currentWidth <= maxWidth) {
			breakIndex = i;
		}

		return breakIndex;
	}

	/**
	 * One more than the number of '|' characters, so "a|b" gives 2 and an empty string gives 1.
	 */
	public static int countLines(String text) {
		int lineCount = 1;

		int startIndex = 0;
		char delimiter = '|';
		int delimiterIndex;
		while((delimiterIndex = text.indexOf(delimiter, startIndex)) != -1) {
			lineCount++;
			startIndex = delimiterIndex + 1;
		}

		return lineCount;
	}

	/**
	 * Returns a copy of input with '|' marking line breaks, for getLine to read. When the line's
	 * width exceeds maxWidth, or an existing '|' is met, the last space seen becomes '|'. A run
	 * wider than maxWidth gets a space inserted inside it, which then becomes the break. A
	 * maxWidth of 0 or less returns the input unchanged.
	 */
	public final String wrapText(String input, int maxWidth) {
		char replacementChar = ' '; 
		
		int lastSpaceIndex = 0;
		int currentCharWidth = 0;
		int totalLineWidth = 0;
		int wrapLimit = maxWidth;
		int breakBufferWidth = 0; 
		int i = 0;

		StringBuffer sb = new StringBuffer(input);

		while(i < sb.length()) {
			// Scanning also stops once a single character is at least as wide as the limit,
			// leaving the rest unwrapped.
			if(wrapLimit <= 0 || currentCharWidth >= wrapLimit) {
				break;
			}

			char c = sb.charAt(i);
			currentCharWidth = charWidth(c);
			totalLineWidth += currentCharWidth;
			breakBufferWidth += currentCharWidth;

			if(breakBufferWidth > wrapLimit && c != replacementChar) {
				sb.insert(i, replacementChar);
				c = replacementChar;
			}

			if(c == replacementChar || c == '|') {
				lastSpaceIndex = i;
				breakBufferWidth = 0;
			}
 
			if(totalLineWidth > wrapLimit || c == '|') {
				sb.setCharAt(lastSpaceIndex, '|');
				// The new line starts with the width measured since the break point, that is, the
				// word carried over.
				totalLineWidth = breakBufferWidth;
				lastSpaceIndex = 0;
			}

			i++;
		}

		return sb.toString();
	}
}
