/*
 * A command that carries a URL. Executing it clears the menu's main panel and dispatches action
 * 200, which is the only action it accepts. Applying it asks the canvas to open the URL.
 */
package unnamed;

import application.Strings;

public final class ActionItem extends Command
{
	private String url;

	private ActionItem(String url, boolean enabled, String label, byte ignored)
	{
		super(1, enabled, label);
		this.url = url;
	}

	public final void execute(ContextMenu menu)
	{
		menu.setMainPanel(null);
		menu.dispatchAction(200, Strings.get(99));
	}

	public final boolean canExecute(int actionId)
	{
		if (actionId == 200)
			return true;
		return false;
	}

	public final void apply(MainCanvas canvas)
	{
		canvas.openUrl(this.url);
	}

	ActionItem(String url, boolean enabled, String label)
	{
		this(url, enabled, label, (byte) 0);
	}
}
