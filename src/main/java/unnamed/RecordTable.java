/*
 * Splits a byte array into 13-byte records, each wrapped as a TableColumn at its offset, and gives
 * indexed access to them.
 */
package unnamed;

/**
 * Wrapper for a table of fixed size records
 */
public final class RecordTable {
    private TableColumn[] records;

    public RecordTable(byte[] data) {
        // Integer division drops trailing bytes: 30 bytes give 2 records with 4 bytes left over,
        // and under 13 bytes give none, which makes the constructor throw.
        records = new TableColumn[data.length / 13];

        if (records.length == 0) {
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < records.length; ++i) {
            records[i] = new TableColumn(data, i * 13);
        }
    }

    public final int size() {
        return records.length;
    }

    /**
     * index must lie between 0 and size() - 1, otherwise the array access throws.
     */
    public final TableColumn getRecord(int index) {
        return records[index];
    }
}
