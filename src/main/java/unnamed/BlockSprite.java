/*
 * Wraps a tile entry as a type-6 element that keeps the given parameter array and a sort key equal
 * to the entry's posY plus values[3] and values[1].
 */
package unnamed;

public final class BlockSprite extends ElementRef {
    public BlockSprite(byte kind, TileEntry entry, short x, short y, int values[]) {
        super((byte) 6, entry, true);
        params = values;
        sortY = entry.posY + values[3] + values[1];
    }

    /**
     * sortY is returned only while type is 6.
     */
    public final short getSortY() {
        switch (type) {
            case 6:
                return (short) sortY;

            default:
                return 0;
        }
    }

    public int params[];
    private int sortY;
}
