/*
 * Pairs a short id with either an empty entries Vector or a given byte array; each constructor
 * leaves the other field null.
 */
package unnamed;

import java.util.Vector;

public final class DataBlock {
    private short id;
    public Vector entries;
    public boolean dirty = false;
    public byte[] data;

    public DataBlock(short id) {
        this.id = id;
        this.entries = new Vector();
    }

    public DataBlock(short id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    public final short getId() {
        return this.id;
    }
}
