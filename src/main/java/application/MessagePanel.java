/*
 * Shows byte data as text in a scrollable rich text view and passes drag, release and scroll-flag
 * queries on to that view. setData must run before repaint, handleDrag, handleRelease or
 * getScrollFlags, because each of them uses the view it creates. drawIcon draws a selected or
 * default icon with a label.
 */
package application;

import javax.microedition.lcdui.Image;
import unnamed.GraphicsUtil;
import unnamed.RichTextView;
import unnamed.TextRenderer;

final class MessagePanel extends BaseView {
    RichTextView textView;
    private String text;
    private final GameContext host;

    MessagePanel(GameContext host) {
        super(host);
        this.host = host;
    }

    @Override
    public final void setData(byte[] data) {
        // Decodes the bytes with the platform default charset.
        this.text = new String(data);
        // Each call builds a fresh view and replaces any earlier one.
        textView = new RichTextView(GameContext.getCanvas(this.host), 2, 104, 0x166, 0x1DB, 0x166);
        textView.setNavigator(GameContext.getNavigator(this.host), GameContext.getGraphics(this.host));
        textView.resetVerticalScroll(1);
        textView.setScrollBarColors(0xC7C7C7, 0xFC8707, 0xFFFFFF);
        textView.setText(this.text);
    }

    @Override
    public final void repaint() {
        // The text view must already exist.
        textView.repaint();
    }

    @Override
    public final void drawIcon(boolean selected) {
        Image icon = (selected ? GameContext.getSelectedIcon(host) : GameContext.getDefaultIcon(host));
        int offsetX = 0 + icon.getWidth();
        GraphicsUtil.drawRegion(GameContext.getBufferGraphics(host), icon, 0, 0, icon.getWidth(), icon.getHeight(), offsetX, 0x24);
        TextRenderer renderer = FontManager.getFont();
        renderer.setColor(0);
        // The label is centred vertically on the icon: with icon height 40 and line height 20, y
        // is 36 + 10 = 46.
        renderer.drawAligned(Strings.get(188), offsetX, 0x24 + (icon.getHeight() - renderer.getLineHeight()) / 2, icon.getWidth(), 2);
    }


    @Override
    public final boolean onPress(int x, int y) {
        // Presses are never consumed; only drag and release reach the text view.
        return false;
    }

    @Override
    public final boolean handleDrag(int x, int y, int dx, int dy) {
        return textView.handleDrag(x, y, dx, dy);
    }

    @Override
    public final boolean handleRelease(int x, int y) {
        return textView.releaseFocus();
    }

    @Override
    public final int getScrollFlags() {
        return textView.getScrollFlags();
    }
}
