package unnamed;

import java.util.Vector;

/**
 * Only the one-argument constructor creates entries. With the other constructor, entries stays
 * null.
 */
public final class DataBlock {
    private short capacity;
    public Vector entries;
    public boolean dirty = false;
    public byte[] data;

    public DataBlock(short capacity) {
        this.capacity = capacity;
        this.entries = new Vector();
    }

    public DataBlock(short capacity, byte[] data) {
        this.capacity = capacity;
        this.data = data;
    }

    public final short getCapacity() {
        return this.capacity;
    }
}
