package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The map painter: draws sprites and frames, and answers what stands at a point of the map.
 */
public final class Painter extends ImageCache {
    /**
     * Map objects that block walking.
     */
    public Vector blockers = new Vector();

    public static void advance(Sprite sprite, long time) {
        advanceAnimation(sprite, time);
    }

    public static void animate(Sprite sprite, long time) {
        advanceAnimation(sprite, time);
    }

    public static void advanceFrame(Sprite sprite, long time) {
        advanceAnimation(sprite, time);
    }

    public final void paint(Graphics g, Sprite sprite, Object unused, int offsetX, int offsetY, int x, int y,
            int anchor, int mode) {
        drawSprite(g, sprite, unused, offsetX, offsetY, x, y, anchor, mode);
    }

    public final void drawImage(Graphics g, Frame frame, Object unused, Object unused2, int offsetX, int offsetY,
            int x, int y, int anchor) {
        draw(g, frame, unused, unused2, offsetX, offsetY, x, y, anchor);
    }

    /**
     * The tile type under a map point; 0 is open ground.
     */
    public final int tileAt(TileMap map, int x, int y) {
        return map.getTileType(map.scene, x, y);
    }

    /**
     * True where a blocking map object covers the point.
     */
    public final boolean isBlocked(int x, int y) {
        for (int i = 0; i < blockers.size(); i++) {
            MapEntity e = (MapEntity) blockers.elementAt(i);
            if (x >= e.getX() && x < e.getX() + e.getWidth() && y >= e.getY() && y < e.getY() + e.getHeight()) {
                return true;
            }
        }
        return false;
    }
}
