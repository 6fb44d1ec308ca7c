package unnamed;

import application.Strings;

public final class ActionItem extends Command
{
	private String label2;

	private ActionItem(String label2, boolean flag, String title, byte ignored)
	{
		super(1, flag, title);
		this.label2 = label2;
	}

	/**
	 * Clears the main panel before dispatching action 200 with a localized string.
	 */
	public final void execute(ContextMenu menu)
	{
		menu.setMainPanel(null);
		menu.dispatchAction(200, Strings.get(99));
	}

	public final boolean canExecute(int actionId)
	{
		// Only action 200 is accepted.
		if (actionId == 200)
			return true;
		return false;
	}

	public final void apply(MainCanvas canvas)
	{
		// openUrl ends the MIDlet once the request succeeds.
		canvas.openUrl(this.label2);
	}

	ActionItem(String label2, boolean flag, String title)
	{
		this(label2, flag, title, (byte) 0);
	}
}
