/*
 * Holds one placed tile read from a stream and turns its refId into a Frame through the sheet,
 * caching the result.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class TileEntry {
    public TileSheet sheet;
    public short mapId;
    public byte kind;
    public short refId;
    public short posX;
    public short posY;
    public byte flags;
    private Frame cachedFrame;

    // 按 refId 取帧并缓存，取不到时返回空帧
    public final Frame resolve() {
        // Only a sheet of type 0 is cast to TintedSprite and asked for a frame; with no sheet, or
        // a sheet of another type, nothing is cached.
        if (this.cachedFrame == null && this.sheet != null && sheet.type == 0) {
            this.cachedFrame = ((TintedSprite) sheet).getFrame(this.refId);
        }

        if (this.cachedFrame == null) {
            // A miss returns a new zero-sized Frame each time without caching it, so a later call
            // tries the sheet again.
            return new Frame((short) 0, (short) 0, (short) 0, (short) 0);
        }

        return this.cachedFrame;
    }

    /**
     * Reads 10 big-endian bytes in the order mapId, kind, posX, posY, refId, flags, and leaves any
     * cached frame in place.
     */
    public final void readFrom(DataInputStream in, boolean flag) throws IOException {
        this.mapId = in.readShort();
        this.kind = in.readByte();
        this.posX = in.readShort();
        this.posY = in.readShort();
        this.refId = in.readShort();
        this.flags = in.readByte();
    }
}
