package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The popup a panel opens over itself: its entries in a column at x, y, the selected one
 * (popupIndex) highlighted; up and down move the selection round. Its width is fixed, so a caller
 * can centre it before opening it: the entries the panels give are two characters long.
 */
public final class UiKit {
    public static int popupIndex;
    public static int popupWidth = 2 * Screen.charWidth + 12;
    private static int popupX;
    private static int popupY;
    private static String[] popupItems;

    /**
     * keepIndex leaves the selection where the last popup had it; otherwise it starts on the first
     * entry.
     */
    public static void openPopup(int x, int y, String[] items, boolean keepIndex) {
        popupX = x;
        popupY = y;
        popupItems = items;
        if (!keepIndex) {
            popupIndex = 0;
        }
    }

    public static void popupKey(int key) {
        if (key == 1 || key == 514) {
            popupIndex = popupIndex == 0 ? popupItems.length - 1 : popupIndex - 1;
        } else if (key == 4 || key == 520) {
            popupIndex = popupIndex == popupItems.length - 1 ? 0 : popupIndex + 1;
        }
    }

    public static void drawPopup(Graphics g) {
        int rowHeight = Screen.fontHeight + 4;
        ActionMenu.drawBox(g, popupX, popupY, popupWidth, popupItems.length * rowHeight + 4, 0);
        for (int i = 0; i < popupItems.length; i++) {
            if (i == popupIndex) {
                ScrollBox.setThemeColor(g, 9);
                g.fillRect(popupX + 2, popupY + 2 + i * rowHeight, popupWidth - 4, rowHeight);
            }
            ActionMenu.drawText(g, popupItems[i], popupX + popupWidth / 2, popupY + 4 + i * rowHeight,
                    Graphics.TOP | Graphics.HCENTER, 0xFFFFFF);
        }
    }

    /**
     * A two-pixel yellow frame just inside the box.
     */
    public static void drawCursor(Graphics g, int x, int y, int width, int height) {
        g.setColor(0xFFFF00);
        g.drawRect(x, y, width - 1, height - 1);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);
    }
}
