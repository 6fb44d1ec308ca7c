/*
 * Holds one menu entry's id, optional icon, text and attached data. It sizes itself from the small
 * font when built, and paint fills a grey background before drawing the icon and text. Static
 * accessors expose the id and data within the package.
 */
package unnamed;

import application.FontManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuItem
{
	private int id;

	private Image icon;

	private String text;

	private Object data;

	private int width;

	private int height;

	private int textHeight;

	private TextRenderer renderer;

	public MenuItem(int id, Image icon, String text, Object data)
	{
		if ((this.text = text) == null)
			throw new IllegalArgumentException("Cannot create a menu item using a null text");
		this.id = id;
		this.icon = icon;
		this.data = data;
		this.renderer = FontManager.getSmallFont();
		this.textHeight = this.renderer.getLineHeight();
		// Width is 24 pixels of padding on each side of the text, plus 24 and the icon width when
		// there is an icon; text 100 wide with a 30-wide icon gives 24 + 100 + 24 + 54 = 202.
		this.width = 24 + this.renderer.stringWidth(this.text) + 24;
		this.width += this.icon != null ? (24 + this.icon.getWidth()) : 0;
		this.height = (this.icon != null && this.icon.getHeight() > this.renderer.getLineHeight()) ? this.icon.getHeight() : this.renderer.getLineHeight();
		// Takes the taller of the icon and the line height, scales it by 3/2 and then adds 24; a
		// 20-pixel line with no icon gives 30 + 24 = 54.
		this.height = (3 * this.height) / 2;
		this.height += 24;
	}

	protected final void setWidth(int width)
	{
		this.width = width;
	}

	public final int getWidth()
	{
		return this.width;
	}

	public final int getHeight()
	{
		return this.height;
	}

	protected final void drawContent(Graphics g, int x, int y)
	{
		// The renderer's previous graphics is saved and restored at the end, so its earlier target
		// is unchanged after drawing into g.
		Graphics previous = this.renderer.getGraphics();
		this.renderer.setGraphics(g);
		this.renderer.setColor(0);
		// Text and icon are each centred vertically within the item height.
		int textY = y + ((this.height - this.textHeight) / 2);
		x += 24;
		if (this.icon != null)
		{
			GraphicsUtil.drawImage(g, this.icon, x, y + ((this.height - this.icon.getHeight()) / 2));
			x += 24 + this.icon.getWidth();
		}
		this.renderer.drawText(this.text, x, textY);
		this.renderer.setGraphics(previous);
	}

	protected final void paint(Graphics g, int x, int y)
	{
		g.setColor(10066329);
		g.fillRect(x, y, this.width, this.height);
		this.drawContent(g, x, y);
	}

	static int getId(MenuItem item)
	{
		return item.id;
	}

	static Object getData(MenuItem item)
	{
		return item.data;
	}
}
