package unnamed;

/**
 * The loading state the canvas shows: progress runs to 100 while loading, then ready is set.
 * Also the colour table the server sends.
 */
public final class Painter2 {
    public static int progress;
    public static boolean ready;
    public static boolean loading = true;

    /**
     * Colour table from the server; colour codes and text tags index it.
     */
    public static int[] colors;

    /**
     * -1 when the code is not in the table.
     */
    public static int colorFor(int code) {
        return colors != null && code >= 0 && code < colors.length ? colors[code] : -1;
    }
}
