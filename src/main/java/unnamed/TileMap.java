package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The map the server sends: its size in pixels and the type of each 16-pixel tile (0 open,
 * 1 blocked).
 */
public final class TileMap {
    public static final int TILE = 16;
    public int scene;
    public int width;
    public short height;
    private int cols;
    private byte[] types;

    /**
     * Map id, columns, rows, then one type byte per tile, row by row.
     */
    public final void readFrom(DataInputStream in) throws IOException {
        scene = in.readShort();
        cols = in.readShort();
        int rows = in.readShort();
        types = new byte[cols * rows];
        in.readFully(types);
        width = cols * TILE;
        height = (short) (rows * TILE);
    }

    /**
     * Outside the map, or on another map, counts as blocked.
     */
    public final int getTileType(int scene, int x, int y) {
        if (types == null || scene != this.scene || x < 0 || y < 0 || x >= width || y >= height) {
            return 1;
        }
        return types[(y / TILE) * cols + x / TILE];
    }
}
