/*
 * Column definition read from 12 bytes at an offset: a 10-byte name, a width byte and an alignment
 * byte. Zero width and alignments outside 0 to 2 are rejected.
 */
package unnamed;

public final class TableColumn {
	private String name;
	private int width;
	private int align;

	public TableColumn(byte[] record, int offset) {
		name = ByteUtil.readString(record, offset, 10);
		// The stored byte counts 7-pixel units, so 20 gives 140 pixels and the largest is 255 × 7
		// = 1785.
		width = ByteUtil.readUnsignedByte(record[offset + 10]) * 7;
		align = ByteUtil.readUnsignedByte(record[offset + 11]);

		if(width <= 0) {
			throw new IllegalArgumentException();
		}

		// Only alignment values 0, 1 and 2 pass.
		switch(align) {
			case 0:
			case 2:
			case 1:
				break;

			default:
				throw new IllegalArgumentException();
		}
	}

	public final String getName() {
		return name;
	}

	public final int getWidth() {
		return width;
	}

	public final int getAlign() {
		return align;
	}

	/**
	 * Takes pixels directly, not 7-pixel units.
	 */
	public final void setWidth(int width) {
		if(width <= 0) {
			throw new IllegalArgumentException();
		}

		this.width = width;
	}
}
