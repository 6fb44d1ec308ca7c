package unnamed;

/**
 * Splits tagged text into tokens: type 0 an opening tag such as &lt;B&gt; or &lt;BR/&gt;, 1 a
 * closing tag &lt;/B&gt;, 2 the text between tags, -1 the end. A '&lt;' with no '&gt;' after it
 * is text.
 */
public final class Tokenizer {
	public int type = -1;
	private final String source;
	private int position = 0;
	private String name = "";
	private String text = "";

	public Tokenizer(String source) {
		this.source = source;
	}

	/**
	 * Moves to the next token and returns its type.
	 */
	public final int next() {
		name = "";
		text = "";
		if (position >= source.length()) {
			return type = -1;
		}
		int close = source.indexOf('>', position);
		if (source.charAt(position) == '<' && close != -1) {
			String tag = source.substring(position + 1, close).trim();
			position = close + 1;
			type = 0;
			if (tag.startsWith("/")) {
				type = 1;
				tag = tag.substring(1);
			}
			if (tag.endsWith("/")) {
				tag = tag.substring(0, tag.length() - 1);
			}
			int space = tag.indexOf(' ');
			name = (space == -1 ? tag : tag.substring(0, space)).trim();
			return type;
		}
		// Text runs to the next '<' that opens a tag, or to the end.
		int end = position + 1;
		while (end < source.length() && !(source.charAt(end) == '<' && source.indexOf('>', end) != -1)) {
			end++;
		}
		text = source.substring(position, end);
		position = end;
		return type = 2;
	}

	/**
	 * The tag's name, or "" when the token is not a tag.
	 */
	public final String tagName() {
		return name;
	}

	public final String text() {
		return text;
	}

	/**
	 * Moves on to the next tag, passing over any text, or to the end.
	 */
	public final void skip() {
		while (next() == 2) {
		}
	}
}
