package unnamed;

import java.util.Vector;

public abstract class MapCharacter {

    public MapCharacter() {
        positionQueue = new Vector();
        facing = 3;
        posX = -1;
        posY = -1;
        anchorX = -1;
        anchorY = -1;
    }

    /**
     * The sprite occupies a 16-pixel cell: posX + 8 is its horizontal centre and posY + 16 its
     * bottom edge.
     */
    public final short getBottom() {
        return (short) (posY + 16);
    }

    public final short getTop() {
        // Without a sprite every extent reads as 0.
        if (sprite == null) {
            return 0;
        } else {
            return (short) ((posY - sprite.getHeight()) + 16);
        }
    }

    public final short getLeft() {
        if (sprite == null) {
            return 0;
        } else {
            // Centres the sprite on the cell. The short cast wraps results outside the short range.
            return (short) ((posX + 8) - sprite.getWidth() / 2);
        }
    }

    public final short getWidth() {
        if (sprite == null) {
            return 0;
        } else {
            return sprite.getWidth();
        }
    }

    public final short getHeight() {
        if (sprite == null) {
            return 0;
        } else {
            return sprite.getHeight();
        }
    }

    /**
     * Faces the point and returns the facing (0 left, 1 up, 2 right, 3 down); -1 when already
     * there.
     */
    public final byte directionTo(short[] point) {
        byte dir = point[0] < posX ? (byte) 0 : point[0] > posX ? (byte) 2 : point[1] < posY ? (byte) 1
                : point[1] > posY ? (byte) 3 : (byte) -1;
        if (dir != -1) {
            facing = dir;
        }
        return dir;
    }

    public final void recordPosition() {
        // Queues a new array holding the current position. It does nothing without a follower.
        if (follower != null) {
            follower.positionQueue.addElement((new short[]{
                posX, posY
            }));
        }
    }

    public Vector positionQueue;
    public String label;
    public Sprite sprite;
    public byte facing;
    public short posX;
    public short posY;
    public short anchorX;
    public short anchorY;
    public Mover follower;
    short tile[];
}
