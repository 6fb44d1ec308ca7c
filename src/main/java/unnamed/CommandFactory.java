package unnamed;

/**
 * Finds the command written in a message: &lt;URL&gt;address&lt;/URL&gt; opens a URL, and
 * &lt;SMS&gt;number;text[;type]&lt;/SMS&gt; sends an SMS (type 0 send, 1 subscribe, 2
 * unsubscribe; 0 when left out). The first marker counts.
 */
public final class CommandFactory {
	private CommandFactory() {
	}

	/**
	 * The message's command, or null when it has none.
	 */
	public static Command create(String text) {
		Tokenizer t = new Tokenizer(text);
		while (t.next() != -1) {
			if (t.type != 0) {
				continue;
			}
			String tag = t.tagName().toUpperCase();
			if ((tag.equals("URL") || tag.equals("SMS")) && t.next() == 2) {
				String content = t.text().trim();
				if (tag.equals("URL")) {
					return new ActionItem(content, true, content);
				}
				int first = content.indexOf(';');
				if (first == -1) {
					return null;
				}
				int second = content.indexOf(';', first + 1);
				String number = content.substring(0, first);
				String message = second == -1 ? content.substring(first + 1) : content.substring(first + 1, second);
				int type = second == -1 ? 0 : Integer.parseInt(content.substring(second + 1).trim());
				return new OptionDialog(type, number, message, true, number);
			}
		}
		return null;
	}
}
