package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The loading state the canvas shows: progress runs to 100 while loading, then ready is set.
 * Also the colour table the server sends.
 */
public final class LoadState {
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

    /**
     * A panel of the colour at alpha (0..255) over what is drawn.
     */
    public static void drawPanel(Graphics g, int color, int alpha, int x, int y, int width, int height) {
        int[] row = new int[width];
        for (int i = 0; i < width; i++) {
            row[i] = alpha << 24 | color & 0xffffff;
        }
        for (int j = 0; j < height; j++) {
            g.drawRGB(row, 0, width, x, y + j, width, 1, true);
        }
    }
}
