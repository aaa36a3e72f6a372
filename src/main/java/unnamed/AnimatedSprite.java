/*
 * Holds one animated sprite. loadFrame resolves its frames from GameCanvas.spriteStore or
 * GameCanvas.spriteBuilder, depending on loadMode. updateFrame and draw then advance and paint
 * those frames through ImageCache, but only while delay is positive. Both measure the frames into
 * frameSize the first time they run, and release drops the frames and that measurement so the next
 * load starts fresh.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.prirotor.kjava.main.GameCanvas;

public final class AnimatedSprite {
    public byte group;
    public int x;
    public int y;
    public boolean visible = false;
    public boolean looping = false;
    public int frameIndex;
    public byte kind;
    public byte loadMode;
    /**
     * Two-slot buffer filled by ImageCache.measureSprite; updateFrame or draw creates it on first
     * use and release clears it.
     */
    private int[] frameSize;
    public byte variant;
    public String name;
    public Sprite frames;
    public boolean reversed = false;
    public Vector listeners = new Vector();

    public String key;
    /**
     * Holds the last result of ImageCache.advanceAnimation. A 2 is turned back into 0 before
     * updateFrame returns, so callers never see 2.
     */
    private int playState = 0;
    public short anchorX;
    public short anchorY;
    public short anchorZ;
    public int delay;
    public short typeId;
    public short spriteId;
    private byte scale;
    public byte layer;

    /**
     * Zero or negative scales become 1, so the scale part of the key built by loadFrame is never
     * below 1.
     */
    public final void setScale(byte scale) {
        this.scale = scale <= 0 ? (byte)1 : scale;
    }

    // Builds the resource key for the requested variant and loads the matching frames.
    public final void loadFrame(byte variant) {
        // Logger.buffer is a shared static builder, so it is emptied before each key is built. In
        // mode 0, spriteId 12, scale 2 and variant 3 give "f12123", with fallback "f12113";
        // variant 4 gives "f1214" and has no fallback. Mode 1 caps the variant at 3, so spriteId
        // 12 with variant 5 gives "123". Any other mode leaves frames as they were.
        Logger.buffer.delete(0, Logger.buffer.length());
        this.variant = variant;
        if (this.loadMode == 0) {
            if (variant == 4) {
                Logger.buffer.append("f").append(this.spriteId).append(1).append(variant);
            } else {
                Logger.buffer.append("f").append(this.spriteId).append(1).append(this.scale).append(variant);
            }

            this.frames = GameCanvas.spriteStore.find(Logger.buffer.toString());
            if (this.frames == null && variant != 4) {
                // fall back to the scale-1 resource
                Logger.buffer.delete(0, Logger.buffer.length());
                Logger.buffer.append("f").append(this.spriteId).append(1).append(1).append(variant);
                this.frames = GameCanvas.spriteStore.find(Logger.buffer.toString());
            }
        } else if (this.loadMode == 1) {
            Logger.buffer.append(this.spriteId).append(variant > 3 ? 3 : variant);
            this.frames = GameCanvas.spriteBuilder.create(Logger.buffer.toString(), this.anchorX, this.anchorY, this.anchorZ);
        }

    }

    public final int updateFrame(ImageCache imageCache, long time) {
        // Returns -1 when there are no frames or delay is no longer positive. Otherwise it returns
        // the animation state after one step, with 2 reported as 0.
        if (this.frames != null && !this.isReady()) {
            if (this.frameSize == null) {
                this.frameSize = new int[2];
                ImageCache.measureSprite(this.frames, this.frameSize);
            }

            if (this.playState != 2) {
                this.playState = ImageCache.advanceAnimation(this.frames, time);
            }

            if (this.playState == 2) {
                this.playState = 0;
            }

            return this.playState;
        } else {
            return -1;
        }
    }

    public final void draw(Graphics graphics, ImageCache imageCache, int x, int y, byte flags) {
        if (!this.isReady() && this.frames != null) {
            if (this.frameSize == null) {
                this.frameSize = new int[2];
                ImageCache.measureSprite(this.frames, this.frameSize);
            }

            imageCache.drawSprite(graphics, this.frames, null, 0, 0, x, y, 20, 0);
        }

    }

    public final boolean isReady() {
        return this.delay <= 0;
    }

    public final void release() {
        this.key = null;
        this.frameSize = null;
        this.frames = null;
    }

    public final short getFrameWidth() {
        // Width follows the sprite's current frame, while the height below always comes from frame
        // 0; both are 0 without frame data.
        return (short)(this.frames != null && this.frames.frameWidths != null ? this.frames.frameWidths[this.frames.frameIndex] : 0);
    }

    public final short getFrameHeight() {
        return (short)(this.frames != null && this.frames.frameHeights != null ? this.frames.frameHeights[0] : 0);
    }
}
