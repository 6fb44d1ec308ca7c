/*
 * List entry owned by a TextStyle, whose text is pre-wrapped to the owner's wrap width minus the
 * icon width and gap.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ListItem {
	private final TextStyle owner;
	
	public Image icon;
	public String text;
	public String wrappedText;
	public Object data;
	public int index;

	public ListItem(TextStyle itemList, String text, Image icon, Object data) {
		this.owner = itemList;
		this.icon = icon;
		this.text = text;
		
		// Needs icon and text set first, since rewrap reads both along with the owner's wrapWidth,
		// iconGap and renderer.
		rewrap(itemList.wrapWidth);
		this.data = data;
		// Copies the owner's nextIndex without advancing it.
		this.index = itemList.nextIndex;
	}

	public final void rewrap(int width) {
		if(icon != null) {
			width -= icon.getWidth() + this.owner.iconGap;
		}
		wrappedText = owner.renderer.wrapText(text, width);
	}

	/**
	 * A null icon or null text hashes as 0, but data must be non-null or a NullPointerException is
	 * thrown.
	 */
	public final int hashCode() {
		return 29 * (29 * (145 + (icon != null ? icon.hashCode() : 0)) 
		+ (text != null ? text.hashCode() : 0)) + data.hashCode();
	}

	public final boolean equals(Object obj){
		boolean equal = false;
		ListItem other = (ListItem)obj;

		// The icon is compared by identity and the text by content.
		if(other.icon == icon
		&& other.text.compareTo(text) == 0
		&& data.equals(other.data)) {
			equal = true;
		}

		return equal;
	}
}
