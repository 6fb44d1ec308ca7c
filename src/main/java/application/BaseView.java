package application;

/**
 * A view a GameContext shows: it gets the data, draws its tab icon, and takes the pointer.
 */
abstract class BaseView {
  protected BaseView(GameContext host) {
  }

  public abstract void setData(byte[] data);

  public abstract void repaint();

  public abstract void drawIcon(boolean selected);

  public abstract boolean onPress(int x, int y);

  public abstract boolean handleDrag(int x, int y, int dx, int dy);

  public abstract boolean handleRelease(int x, int y);

  public abstract int getScrollFlags();
}
