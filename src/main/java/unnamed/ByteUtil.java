package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import application.Strings;

/**
 * Byte helpers and the phone's record store of typed records: (type, id) -> bytes. Each RMS
 * record holds the type byte, the id as two bytes, then the data.
 */
public final class ByteUtil {
	private static RecordStore store;
	/**
	 * Key (type &lt;&lt; 16 | id) -> RMS record id.
	 */
	private static Hashtable index;

	private ByteUtil() {
	}

	private static Integer key(byte type, short id) {
		return new Integer(((type & 0xff) << 16) | (id & 0xffff));
	}

	private static synchronized void open() throws Exception {
		if (store != null) {
			return;
		}
		store = RecordStore.openRecordStore("data", true);
		index = new Hashtable();
		RecordEnumeration records = store.enumerateRecords(null, null, false);
		while (records.hasNextElement()) {
			int recordId = records.nextRecordId();
			byte[] record = store.getRecord(recordId);
			index.put(key(record[0], readShort(record, 1)), new Integer(recordId));
		}
		records.destroy();
	}

	/**
	 * The RMS record id of (type, id), or -1 when it is not stored.
	 */
	public static synchronized int pack(byte type, short id) {
		try {
			open();
			Integer recordId = (Integer) index.get(key(type, id));
			return recordId == null ? -1 : recordId.intValue();
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * The data of (type, id), or null when it is not stored.
	 */
	public static synchronized byte[] readBytes(byte type, short id) {
		int recordId = pack(type, id);
		if (recordId == -1) {
			return null;
		}
		try {
			byte[] record = store.getRecord(recordId);
			byte[] data = new byte[record.length - 3];
			System.arraycopy(record, 3, data, 0, data.length);
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * As readBytes, but a table that is not stored is an error.
	 */
	public static byte[] loadTable(byte type, short id) {
		byte[] data = readBytes(type, id);
		if (data == null) {
			throw new IllegalArgumentException("no table " + type + "," + id);
		}
		return data;
	}

	/**
	 * Stores (type, id), replacing what was there.
	 */
	public static synchronized void store(byte type, short id, byte[] data) throws Exception {
		byte[] record = new byte[data.length + 3];
		writeByte(type, record, 0);
		writeShort(id, record, 1);
		System.arraycopy(data, 0, record, 3, data.length);
		int recordId = pack(type, id);
		if (recordId == -1) {
			index.put(key(type, id), new Integer(store.addRecord(record, 0, record.length)));
		} else {
			store.setRecord(recordId, record, 0, record.length);
		}
	}

	/**
	 * Field n of the settings record (3, 0), whose fields are separated by '|'; null when absent
	 * or empty.
	 */
	public static String getSetting(byte n) {
		byte[] settings = readBytes((byte) 3, (short) 0);
		if (settings == null) {
			return null;
		}
		Vector fields = GraphicsUtil.splitBytes(settings, (byte) '|');
		if (n >= fields.size() || fields.elementAt(n) == null) {
			return null;
		}
		byte[] field = (byte[]) fields.elementAt(n);
		return GraphicsUtil.bytesToString(field, 0, field.length);
	}

	public static synchronized void shutdown() throws AppException {
		try {
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			throw new AppException(e.toString());
		} finally {
			store = null;
		}
	}

	public static byte readByte(byte[] data, int offset) {
		return data[offset];
	}

	/**
	 * Big-endian: 0x01 0x2C gives 300.
	 */
	public static short readShort(byte[] data, int offset) {
		return (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
	}

	public static int readUnsignedByte(byte value) {
		return value & 0xff;
	}

	/**
	 * A UTF-8 string of at most length bytes, ending early at a zero byte.
	 */
	public static String readString(byte[] data, int offset, int length) {
		int end = offset;
		while (end < offset + length && data[end] != 0) {
			end++;
		}
		return GraphicsUtil.bytesToString(data, offset, end - offset);
	}

	public static void writeByte(byte value, byte[] data, int offset) {
		data[offset] = value;
	}

	public static void writeShort(short value, byte[] data, int offset) {
		data[offset] = (byte) (value >> 8);
		data[offset + 1] = (byte) value;
	}

	/**
	 * The phone's local time of a count of minutes since 1970 (UTC).
	 */
	public static Calendar toCalendar(long minutes) {
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		calendar.setTime(new Date(minutes * 60 * 1000L));
		return calendar;
	}

	/**
	 * Calendar.SUNDAY (1) to SATURDAY (7) are messages 41 to 47.
	 */
	public static String dayName(int dayOfWeek) {
		return Strings.get(40 + dayOfWeek);
	}
}
