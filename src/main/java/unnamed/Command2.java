package unnamed;

/**
 * type picks the concrete kind. TileEntry casts type 0 to TintedSprite.
 */
public abstract class Command2 {
    public byte type;
    public ItemRef target;

    public Command2(byte type) {
        this.type = type;
    }

    public abstract void execute();
}
