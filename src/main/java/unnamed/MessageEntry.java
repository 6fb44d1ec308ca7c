/*
 * Message record that splits its pair string at the first semicolon into key and value, with the
 * byte array read as per-index flags.
 */
package unnamed;

public final class MessageEntry {
	public byte type;
	public byte[] data;
	public String key;
	public String value;

	public MessageEntry(byte type, byte[] data, String pair) {
		this.type = type;
		this.data = data;

		int separatorIndex;
		if((separatorIndex = pair.indexOf(";")) != -1) {
			this.key = pair.substring(0, separatorIndex);
			this.value = pair.substring(separatorIndex + 1);
		} else {
			// Without a semicolon the value stays null; "a;b;c" gives key "a" and value "b;c".
			this.key = pair;
		}
	}

	public final boolean isFlagSet(int index) {
		// Only the byte value 1 counts as set.
		if(data[index] == 1) {
			return true;
		}

		return false;
	}
}
