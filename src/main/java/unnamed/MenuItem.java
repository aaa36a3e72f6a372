package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An object standing on the map: GameDataLoader reads them into blockList (round and block-list
 * packets), ElementRef sorts them for drawing (kind 8) and PlayerCharacter.findNearbyTarget looks
 * for the one the player stands near. Both skip an item whose sprite is null.
 */
public final class MenuItem {
    public Sprite sprite;
    public short x;
    public short y;

    // A record is the item's map position, x then y, as two shorts. The sprite is not part of
    // it.
    public final void readFrom(DataInputStream in) throws IOException {
        x = in.readShort();
        y = in.readShort();
    }
}
