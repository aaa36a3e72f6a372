package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws sprites and steps their animation; holds the PNG parts TintedSprite builds tile sheets
 * from (chunkTypes[1..4]: header, palette, transparency, data).
 */
public class ImageCache {
    public static final byte[] header = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
    public static final byte[] trailer = {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};
    public static final String[] chunkTypes = {"", "IHDR", "PLTE", "tRNS", "IDAT"};
    /**
     * Milliseconds a frame is shown.
     */
    public static final int FRAME_TIME = 150;

    /**
     * Shows the frame the time falls on; 1 while the last frame shows, else 0.
     */
    public static int advanceAnimation(Sprite sprite, long time) {
        if (sprite == null || sprite.frames == null) {
            return 0;
        }
        int count = sprite.frames.length;
        sprite.frameIndex = (int) ((time / FRAME_TIME) % count);
        return sprite.frameIndex == count - 1 ? 1 : 0;
    }

    /**
     * size[0] and size[1] become the largest frame width and height.
     */
    public static void measureSprite(Sprite sprite, int[] size) {
        size[0] = 0;
        size[1] = 0;
        for (int i = 0; sprite.frameWidths != null && i < sprite.frameWidths.length; i++) {
            size[0] = Math.max(size[0], sprite.frameWidths[i]);
            size[1] = Math.max(size[1], sprite.frameHeights[i]);
        }
    }

    /**
     * Draws the sprite's current frame at x, y less the view offset.
     */
    public final void drawSprite(Graphics g, Sprite sprite, Object unused, int offsetX, int offsetY, int x, int y,
            int anchor, int mode) {
        if (sprite == null || sprite.frames == null) {
            return;
        }
        Frame[] parts = sprite.frames[sprite.frameIndex % sprite.frames.length];
        for (int i = 0; i < parts.length; i++) {
            draw(g, parts[i], null, null, offsetX, offsetY, x, y, anchor);
        }
    }

    public final void draw(Graphics g, Frame frame, Object unused, Object unused2, int offsetX, int offsetY, int x,
            int y, int anchor) {
        if (frame == null || frame.image == null) {
            return;
        }
        g.drawRegion(frame.image, frame.x, frame.y, frame.width, frame.height, 0, x - offsetX, y - offsetY, anchor);
    }
}
