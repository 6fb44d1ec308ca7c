package unnamed;

/**
 * The owner of ListItems: how their text wraps and which index the next one gets.
 */
public final class TextStyle {
	public int wrapWidth;
	public TextRenderer renderer;
	public int nextIndex;
	public int iconGap;
}
