package unnamed;

/**
 * Base of the panel parts. Panel hands each key (setState), pointer tap and reset to its children
 * through these; a child that handles a tap returns the key code the tap stands for.
 */
public class Widget {
    public int state;

    public void setState(int stateFlags) {
        state = stateFlags;
    }

    /**
     * 0 means the point hits nothing of this widget.
     */
    public int hitTest(int x, int y) {
        return 0;
    }

    public void resetPanel() {
        state = 0;
    }
}
