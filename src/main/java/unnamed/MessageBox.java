/*
 * Modal message screen. The constructor reads the text, the icon choice and two button ids from an
 * argument array, and may build an extra Command from the text. load lays the text into a
 * scrollable RichTextView, and paint draws an overlay image, the box, the icon and that text. A
 * menu action other than 0 becomes the Integer result and closes the screen. Pointer drags scroll
 * the text, and a release ends any scrollbar grab.
 */
package unnamed;

import application.Theme;

import javax.microedition.lcdui.Image;

public class MessageBox extends ScreenNavigator implements ActionHandler {

	private RichTextView textBox;
	private String text;
	private int result;
	private Image overlayImage;
	private Image backgroundImage;
	private Image iconImage;
	private int firstButtonId;
	private int secondButtonId;
	private Command option;

	/**
	 * args needs at least four entries: the String text, an icon type, and two Integer button ids.
	 * A wrong type at index 0, 2 or 3 throws ClassCastException, and null at 2 or 3 throws
	 * NullPointerException.
	 */
	public MessageBox(MainCanvas canvas, Object[] args) {
		super(canvas);
		modal = true;
		text = (String)args[0];
		// The overlay is loaded only when the box is not shown over a GameScreen, and paint checks
		// the same condition before drawing it.
		if (!(canvas.getCurrentScreen() instanceof GameScreen)) {
			overlayImage = GraphicsUtil.loadImage("fondo_oscurecido");
		}
		backgroundImage = GraphicsUtil.loadImage("msgbox_fondo");
		Theme.load();
		// Icon type 1 gives the information icon and any other Integer gives the warning icon. A
		// non-Integer, null included, also gives the information icon.
		if (args[1] instanceof Integer) {
			int iconType = ((Integer)args[1]).intValue();
			if (iconType != 1) {
				application.Strings.get(77);
				iconImage = Theme.loadImage((byte)14,
				                            Theme.warningColor(),
				                            "msgbox_atencion");
			} else {
				application.Strings.get(76);
				iconImage = Theme.loadImage((byte)14, Theme.infoColor(),
				                            "msgbox_informacion");
			}
		} else {
			iconImage = Theme.loadImage((byte)14, Theme.infoColor(),
			                            "msgbox_informacion");
		}
		firstButtonId = ((Integer)args[2]).intValue();
		secondButtonId = ((Integer)args[3]).intValue();
		// The result may be null. When it is not, it adds a menu entry in setUpMenu and handles
		// its own ids in dispatchEvent.
		option = CommandFactory.create(text);
	}

	public final void releaseImages() {
		overlayImage = null;
		backgroundImage = null;
		iconImage = null;
	}

	public final void paint() {
		if (!(canvas.getCurrentScreen() instanceof GameScreen)) {
			ScreenNavigator.drawBackground(canvas, graphics, overlayImage);
		}
		GraphicsUtil.drawImage(graphics, backgroundImage, 6, 20);
		GraphicsUtil.drawImage(graphics, iconImage, 27, 31);
		// textBox exists only between load and dispose, so paint needs load to have run first.
		textBox.paint(graphics);
	}

	protected final Object getResult() {
		return new Integer(result);
	}

	/**
	 * The optional command runs first for ids it accepts. After that, any nonzero id becomes the
	 * result and closes the box, whether or not the command handled it. Id 0 leaves the box open.
	 */
	public final void dispatchEvent(int id, Object result) {
		if (option != null && option.canExecute(id)) {
			option.apply(canvas);
		}
		if (id != 0) {
			application.FontManager.select(id);
			this.result = id;
			close();
		}
	}

	public final void setUpMenu(ContextMenu menu) {
		menu.setTitleAction(firstButtonId, application.FontManager.getLabel(firstButtonId));
		menu.setSubAction(secondButtonId, application.FontManager.getLabel(secondButtonId));
		if (option != null) {
			option.execute(menu);
			// When a command is present, sub action 5 is added after the command's own entry.
			menu.setSubAction(5, application.FontManager.getLabel(5));
		}
	}

	public final void load() {
		// The text area sits at (31,70), is 301 by 461 pixels and wraps at width 301. setNavigator
		// then replaces the view's default navigator.
		textBox = new RichTextView(canvas, 31, 70, 301, 461, 301);
		textBox.setText(text);
		textBox.setNavigator(canvas, graphics);
		textBox.resetVerticalScroll(1);
		textBox.resetHorizontalScroll(1);
	}

	public final void dispose() {
		textBox = null;
	}

	public final void start() {
		reclaimMenu();
	}

	public final void stop() {
	}

	public final int getNavFlags() {
		return textBox.getScrollFlags();
	}

	public final void handlePointerPressed(int x, int y) {
	}

	public final void onDrag(int x, int y, int dx, int dy) {
		textBox.handleDrag(x, y, dx, dy);
	}

	/**
	 * Ends any scrollbar grab that a drag started in the text view.
	 */
	public final void handlePointerReleased(int x, int y) {
		textBox.releaseFocus();
	}
}
