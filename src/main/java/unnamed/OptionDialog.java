/*
 * Command whose execute must place entry 200 on the menu before dispatch reaches it, because
 * canExecute accepts only that id. apply then performs the send through a new SmsSender each time
 * it runs.
 */
package unnamed;

/**
 * Offers command 200 with a label chosen by optionType; applying it sends an SMS to address with
 * text.
 */
public final class OptionDialog extends Command {
	private int optionType;
	private String address;
	private String text;

	OptionDialog(int optionType, String address, String text, boolean enabled, String label) {
		// The first superclass argument is 0 for every option.
		super(0, enabled, label);
		this.optionType = optionType;
		this.address = address;
		this.text = text;
	}

	public final void execute(ContextMenu contextMenu) {
		contextMenu.setMainPanel(null);
		String subText = "";
		switch (optionType) {
		case 0:
			subText = application.Strings.get(26);
			break;
		case 1:
			subText = application.Strings.get(92);
			break;
		case 2:
			subText = application.Strings.get(98);
			break;
		// Option types outside 0 to 2 put an empty label on entry 200.
		default:
			break;
		}
		contextMenu.setTitleAction(200, subText);
	}

	public final boolean canExecute(int commandType) {
		if (commandType == 200) {
			return true;
		}
		return false;
	}

	public final void apply(MainCanvas canvas) {
		switch (optionType) {
		case 0:
			application.Strings.get(26);
			break;
		case 1:
			application.Strings.get(92);
			break;
		case 2:
			application.Strings.get(98);
			break;
		default:
			break;
		}

		SmsSender smsSender = new SmsSender();
		// Sends the destination and text that were stored by the constructor.
		smsSender.send(address, text, false);
	}
}
