package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A region of an image with its size: a whole image (panel corners, icons, bars, sprite frames)
 * or a tile cut from a tile sheet at x, y.
 */
public final class Frame {
    public Image image;
    public int x;
    public int y;
    public int width;
    public int height;

    public Frame(Image image) {
        this.image = image;
        width = image.getWidth();
        height = image.getHeight();
    }

    public Frame(short x, short y, short width, short height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
