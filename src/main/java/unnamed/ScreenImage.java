package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image with its size, as the panels draw it: corners, title strip, icons, bars.
 */
public final class ScreenImage {
    public Image image;
    public int width;
    public int height;

    public ScreenImage(Image image) {
        this.image = image;
        width = image.getWidth();
        height = image.getHeight();
    }
}
