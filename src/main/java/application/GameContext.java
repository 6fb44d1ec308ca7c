/*
 * Shows the rich text of one stored record by handing its bytes to a MessagePanel, which does the
 * drawing and the pointer handling. load has to run before paint, the pointer handlers or
 * getNavFlags, because the view is only created there, and dispose drops it again. The static
 * accessors give the panel its host's canvas, the screen graphics, the canvas's buffer graphics
 * and the two tab icons.
 */
package application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.BaseScreen;
import unnamed.ByteUtil;
import unnamed.ContextMenu;
import unnamed.MainCanvas;

/**
 * Screen 4: the rich text of a record, a rule's page, shown by a MessagePanel. args: {info,
 * Param[] records, filter}, the text being the record records[0].
 */
public final class GameContext extends BaseScreen {
  private final Param record;
  private Image selectedIcon;
  private Image defaultIcon;
  private BaseView view;

  public GameContext(MainCanvas canvas, Object[] args) {
    super(canvas);
    // Only the first record named in args is shown; any others are ignored.
    record = ((Param[]) args[1])[0];
  }

  public void load() {
    selectedIcon = unnamed.GraphicsUtil.loadImage("tab_chica_on");
    defaultIcon = unnamed.GraphicsUtil.loadImage("tab_chica_off");
    byte[] text = ByteUtil.readBytes(record.type, record.id);
    // A record that is not stored stops loading with message 9 instead of showing an empty page.
    if (text == null) {
      throw new IllegalStateException(Strings.get(9));
    }
    view = new MessagePanel(this);
    view.setData(text);
  }

  public void setUpMenu(ContextMenu menu) {
    menu.reset();
    menu.setSubAction(7, FontManager.getLabel(7));
  }

  public void paint() {
    FontManager.drawTitledBackground(graphics, FontManager.getTitle(), 0, 0, 360, 640 - canvas.getMenuHeight());
    // This screen has a single view, so its tab icon is always drawn as selected.
    view.drawIcon(true);
    view.repaint();
  }

  public void start() {
  }

  public void stop() {
  }

  public void releaseImages() {
    selectedIcon = null;
    defaultIcon = null;
  }

  public void dispose() {
    view = null;
  }

  public int getNavFlags() {
    // Navigation flags come from the panel's scroll state rather than being fixed.
    return view.getScrollFlags();
  }

  public void handlePointerPressed(int x, int y) {
    view.onPress(x, y);
  }

  public void handlePointerReleased(int x, int y) {
    view.handleRelease(x, y);
  }

  public void onDrag(int x, int y, int dx, int dy) {
    view.handleDrag(x, y, dx, dy);
  }

  static MainCanvas getCanvas(GameContext host) {
    return host.canvas;
  }

  /**
   * The canvas is returned as a GameCanvas, which compiles only because MainCanvas is one.
   */
  static GameCanvas getNavigator(GameContext host) {
    return host.canvas;
  }

  static Graphics getGraphics(GameContext host) {
    return host.graphics;
  }

  /**
   * This is the canvas's own off-screen graphics, distinct from the screen's graphics field
   * returned above.
   */
  static Graphics getBufferGraphics(GameContext host) {
    return host.canvas.getGraphics();
  }

  static Image getSelectedIcon(GameContext host) {
    return host.selectedIcon;
  }

  static Image getDefaultIcon(GameContext host) {
    return host.defaultIcon;
  }
}
