package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Animation frames with the size of each; frameIndex is the frame shown. Sizes are 0 while no
 * size table is loaded.
 */
public final class Sprite {
    public Frame[][] frames;
    public short[] frameWidths;
    public short[] frameHeights;
    public int frameIndex;

    /**
     * A sprite of one frame showing the whole image.
     */
    public Sprite(Image image) {
        frames = new Frame[][] {{new Frame(image)}};
        frameWidths = new short[] {(short) image.getWidth()};
        frameHeights = new short[] {(short) image.getHeight()};
    }

    public final short getWidth() {
        return frameWidths != null ? frameWidths[frameIndex] : 0;
    }

    public final short getHeight() {
        return frameHeights != null ? frameHeights[frameIndex] : 0;
    }

    public final short getBaseWidth() {
        return frameWidths != null ? frameWidths[0] : 0;
    }

    public final short getBaseHeight() {
        return frameHeights != null ? frameHeights[0] : 0;
    }
}
