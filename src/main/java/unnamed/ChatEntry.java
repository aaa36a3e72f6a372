package unnamed;

/**
 * A target on the map the player walks to: a mover with an id and a state (0 can be touched),
 * standing at tile point x, y.
 */
public final class ChatEntry extends Mover {
    public int id;
    public byte state;
    public short x;
    public short y;

    public ChatEntry(int id, short kind, short x, short y) {
        super(kind, (short) 0, (short) 0, (short) 0);
        this.id = id;
        this.x = cellX = x;
        this.y = cellY = y;
    }

    public final short getOrderY() {
        return getFootY();
    }
}
