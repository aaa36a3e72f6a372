/*
 * Abstract base whose type byte TileEntry checks, casting only type 0 to TintedSprite; subclasses
 * supply execute.
 */
package unnamed;

public abstract class TileSheet {
    public byte type;
    public ItemRef target;

    public TileSheet(byte type) {
        this.type = type;
    }

    public abstract void execute();
}
