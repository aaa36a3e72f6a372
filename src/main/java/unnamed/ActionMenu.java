package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers of the panels: frames, boxes, tabs, hints, scroll bars, text.
 */
public final class ActionMenu {
    /**
     * Bottom edge of the selected tab: x, y, width. drawFocus opens the frame below it there.
     */
    public static int[] cursorRect = new int[3];
    public static int fillColor = 0x2A6E81;
    public static int borderColor = 0xAFFDF5;
    /**
     * How far the hint text has scrolled left; setting a new hint puts it back to 0.
     */
    public static int hintScroll;
    public static boolean twoColumnMode;

    // Fill of lists, pagers and the selected tab, so the tab runs into the frame below it.
    static final int BOX_FILL = 6014420;

    public static void drawText(Graphics g, String text, int x, int y, int anchor, int color) {
        g.setFont(Screen.font);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    public static void drawFrame(Graphics g, int x, int y, int width, int height, int lineWidth) {
        ScrollBox.setThemeColor(g, 2);
        for (int i = 0; i < lineWidth; i++) {
            g.drawRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i);
        }
    }

    public static void drawFocus(Graphics g) {
        g.setColor(BOX_FILL);
        g.fillRect(cursorRect[0], cursorRect[1], cursorRect[2], 1);
    }

    /**
     * Style 1 is filled like the list below it, any other style with fillColor.
     */
    public static void drawBox(Graphics g, int x, int y, int width, int height, int style) {
        g.setColor(style == 1 ? BOX_FILL : fillColor);
        g.fillRect(x, y, width, height);
        g.setColor(borderColor);
        g.drawRect(x, y, width - 1, height - 1);
    }

    /**
     * Drawn by ScrollBox, which sizes the thumb from the counts itself, so thumb is not needed.
     */
    public static void drawScrollBar(Graphics g, int x, int y, int height, int thumb, int top, int count, int visible) {
        ScrollBox bar = new ScrollBox();
        // configure fixes the width at 169 and puts the bar 9 px inside its right edge.
        bar.configure(count, x + 9 - 169, y, 169, height, visible, true);
        bar.scrollOffset = top;
        bar.drawScrollBar(g);
    }

    /**
     * One line in a box at x, y, moved up to end at bottom; a text wider than the screen allows
     * scrolls left by one pixel a paint and starts again.
     */
    public static void drawHint(Graphics g, String text, int x, int y, int bottom, int style) {
        if (text == null || text.length() == 0) {
            return;
        }
        int textWidth = Screen.font.stringWidth(text);
        int width = Math.min(textWidth + 6, Screen.screenWidth - x - 5);
        int height = Screen.fontHeight + 4;
        if (y + height > bottom) {
            y = bottom - height;
        }
        drawBox(g, x, y, width, height, style);
        if (textWidth + 6 > width) {
            hintScroll = hintScroll > textWidth ? -width : hintScroll + 1;
        }
        g.setClip(x + 3, y, width - 6, height);
        drawText(g, text, x + 3 - hintScroll, y + 2, Graphics.TOP | Graphics.LEFT, 0xFFFFFF);
        g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
    }

    public static void drawTiledImage(Graphics g, Image image, int tileWidth, int x, int y, int width, int height) {
        g.setClip(x, y, width, height);
        for (int dx = 0; dx < width; dx += tileWidth) {
            g.drawImage(image, x + dx, y, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
    }

    public static void drawSeparator(Graphics g, int x, int y, int width) {
        ScrollBox.setThemeColor(g, 2);
        g.drawLine(x, y, x + width - 1, y);
    }

    /**
     * The tip is at x, y; a negative length points the arrow right. One stroke every step pixels.
     */
    public static void drawArrow(Graphics g, int color, int x, int y, int length, int step) {
        g.setColor(color);
        int sign = length < 0 ? -1 : 1;
        for (int i = 0; i < length * sign; i += step) {
            g.drawLine(x + i * sign, y - i / 2, x + i * sign, y + i / 2);
        }
    }
}
