package unnamed;

import java.util.Vector;

public abstract class Sprite2 {

    public Sprite2() {
        items = new Vector();
        layer = 3;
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
        // Without bounds every extent reads as 0.
        if (bounds == null) {
            return 0;
        } else {
            return (short) ((posY - bounds.getHeight()) + 16);
        }
    }

    public final short getLeft() {
        if (bounds == null) {
            return 0;
        } else {
            // Centres bounds on the cell. The short cast wraps results outside the short range.
            return (short) ((posX + 8) - bounds.getWidth() / 2);
        }
    }

    public final short getWidth() {
        if (bounds == null) {
            return 0;
        } else {
            return bounds.getWidth();
        }
    }

    public final short getHeight() {
        if (bounds == null) {
            return 0;
        } else {
            return bounds.getHeight();
        }
    }

    /**
     * Faces the point and returns the facing (0 left, 1 up, 2 right, 3 down); -1 when already
     * there.
     */
    public final byte directionTo(short[] point) {
        byte facing = point[0] < posX ? (byte) 0 : point[0] > posX ? (byte) 2 : point[1] < posY ? (byte) 1
                : point[1] > posY ? (byte) 3 : (byte) -1;
        if (facing != -1) {
            layer = facing;
        }
        return facing;
    }

    public final void recordPosition() {
        // Queues a new array holding the current position. It does nothing without a path.
        if (path != null) {
            path.positionQueue.addElement((new short[]{
                posX, posY
            }));
        }
    }

    public Vector items;
    public String label;
    public Sprite bounds;
    public byte layer;
    public short posX;
    public short posY;
    public short anchorX;
    public short anchorY;
    public Mover path;
    short tile[];
}
