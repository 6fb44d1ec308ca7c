/*
 * Implements TextRenderer over an LCDUI system-face Font. Measurements go straight to the font,
 * and drawText draws in that font and a given colour on any Graphics, putting back that Graphics'
 * previous font and colour afterwards. The stored colour and Graphics are only kept and returned
 * here, so callers such as ContextMenu can swap their own in and restore the old ones.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text renderer backed by LCDUI fonts
 * 字体绘制器
 */
public final class TextPainter extends TextRenderer {
    private int color;
    private Graphics graphics;
    private Font font;

    public TextPainter(Graphics graphics, int size) {
        // Style 0 is Font.STYLE_PLAIN.
        this(graphics, 0, 0, size);
    }

    public TextPainter(Graphics graphics, int unused, int style, int size) {
        this.graphics = graphics;
        // The unused int argument is ignored.
        this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = 0;
    }

    public final void drawText(Graphics graphics, String text, int x, int y, int color) {
        Font previousFont = graphics.getFont();
        int previousColor = graphics.getColor();

        graphics.setFont(this.font);
        graphics.setColor(color);
        // LCDUI treats anchor 0 as top-left, so y is the top of the text.
        graphics.drawString(text, x, y, 0);
        graphics.setFont(previousFont);
        graphics.setColor(previousColor);
    }

    public final int charWidth(char character) {
        return this.font.charWidth(character);
    }

    /**
     * The colour of the drawText calls that are not given one.
     */
    public final int getColor() {
        return this.color;
    }

    public final Graphics getGraphics() {
        return this.graphics;
    }

    public final int getLineHeight() {
        return this.font.getHeight();
    }

    public final int stringWidth(String text) {
        // Measures all characters in one charsWidth call; a null text throws when converted.
        char[] characters = text.toCharArray();
        return this.font.charsWidth(characters, 0, characters.length);
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setGraphics(Graphics graphics) {
        this.graphics = graphics;
    }
}
