package unnamed;

/**
 * Drawing helpers of the screens, and the loading state the canvas shows: progress runs to 100
 * while loading, then ready is set.
 */
public final class Painter2 {
    public static int progress;
    public static boolean ready;
    public static boolean loading = true;
}
