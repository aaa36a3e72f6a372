package unnamed;

/**
 * Base of the panel parts. Panel hands each key (keyPressed), pointer tap and reset to its children
 * through these; a child that handles a tap returns the key code the tap stands for.
 */
public class Widget {
    public int lastKey;

    public void keyPressed(int key) {
        lastKey = key;
    }

    /**
     * 0 means the point hits nothing of this widget.
     */
    public int hitTest(int x, int y) {
        return 0;
    }

    public void reset() {
        lastKey = 0;
    }
}
