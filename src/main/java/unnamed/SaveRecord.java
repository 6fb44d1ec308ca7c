/*
 * Fixed seven-byte record of type, code, level, value and an enabled flag. It is built from fields
 * or read from a byte array at an offset, and write stores it back in the same layout. Static
 * accessors give package code the raw fields.
 */
package unnamed;

import application.ImageLoader;

public final class SaveRecord {
	private byte type;
	private short code;
	private byte level;
	private short value;
	private boolean enabled;

	public SaveRecord(byte type, short code, byte level, short value, boolean enabled) {
		this.type = type;
		this.code = code;
		this.level = level;
		this.value = value;
		this.enabled = enabled;
	}

	/**
	 * Layout: byte 0 type, bytes 1 and 2 code, byte 3 level, bytes 4 and 5 value, byte 6 flags, so
	 * offset + 6 must lie inside the array.
	 */
	public SaveRecord(byte[] record, int offset) {
		byte flags = ByteUtil.readByte(record, offset + 6);
		type = ByteUtil.readByte(record, offset);
		code = ByteUtil.readShort(record, offset + 1);
		level = ByteUtil.readByte(record, offset + 3);
		value = ByteUtil.readShort(record, offset + 4);
		// Only bit 0 of the flag byte is read.
		enabled = (flags & 1) != 0;
	}

	/**
	 * The record's identity is its type and code; level, value and enabled play no part.
	 */
	public final boolean matches(byte expectedType, short expectedCode) {
		if(this.type == expectedType 
		&& this.code == expectedCode) {
			return true;
		}

		return false;
	}

	public final byte getType() {
		return type;
	}

	public final short getCode() {
		return code;
	}

	public final byte getLevel() {
		return level;
	}

	public final short getValue() {
		return value;
	}

	public final boolean isSupported() {
		// level is a signed byte used as an index, so it must be a valid non-negative index into
		// supportTable or the lookup throws; an entry of -1 means unsupported.
		if(ImageLoader.supportTable[level] != -1) {
			return true;
		}

		return false;
	}

	static void write(SaveRecord saveRecord, byte[] record, int offset) {
		ByteUtil.writeByte(saveRecord.type, record, offset);
		ByteUtil.writeShort(saveRecord.code, record, offset + 1);
		ByteUtil.writeByte(saveRecord.level, record, offset + 3);
		ByteUtil.writeShort(saveRecord.value, record, offset + 4);
		// enabled is written as a whole byte, 1 or 0, which the reading constructor decodes
		// through bit 0.
		ByteUtil.writeByte(saveRecord.enabled ? (byte)1 : 0, record, offset + 6);
	}

	static byte typeOf(SaveRecord r) {
		return r.type;
	}

	static short codeOf(SaveRecord r) {
		return r.code;
	}

	static boolean enabledOf(SaveRecord r) {
		return r.enabled;
	}

	static byte levelOf(SaveRecord r) {
		return r.level;
	}

	static short valueOf(SaveRecord r) {
		return r.value;
	}
}
