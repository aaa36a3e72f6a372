/*
 * Models an inventory item that carries shop prices, a stack count and a level, and resolves its
 * picture into currentFrame. loadImage builds a lookup key in the shared GameCanvas.builder and
 * asks one of three libraries, chosen by type, with fallbacks for two of them. draw and the size
 * getters then read currentFrame. copy and toSnapshot pass the same currentFrame reference on
 * instead of loading again, and release drops it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.prirotor.kjava.main.GameCanvas;
import com.prirotor.kjava.main.GameMain;

public final class GameItem {
    public byte group;
    /**
     * Selects the loader in loadImage: 0 uses frameLibrary, 1 staticLibrary and 2 dynamicLibrary.
     * Any other value leaves currentFrame unchanged.
     */
    public byte type;
    public String name;
    public String description;
    public int count;

    public int buyPrice;
    public int sellPrice;
    public int maxStack;
    // 图片资源编号
    public short iconId;
    /**
     * setLevel stores 1 or more here, and for type 0 the level forms part of the image key.
     */
    private byte level;
    public Sprite currentFrame;
    public byte stage;
    public boolean isNew;
    public boolean isBound;
    public boolean isDirty;
    public boolean isSelected;
    /**
     * These three values are passed as the extra arguments to the static and dynamic library
     * loads, and they become the snapshot anchors.
     */
    public short extraA;
    public short extraB;
    public short extraC;
    /**
     * Neither copy nor toSnapshot carries this Vector, so a copy starts with its own empty one.
     */
    public Vector attachments = new Vector();

    public GameItem() {
        this.isNew = false;
        this.isBound = false;
        this.isDirty = false;
        this.isSelected = false;
    }

    public final void setLevel(byte level) {
        // Zero or negative input, such as 0 or -3, is stored as 1.
        this.level = level <= 0 ? (byte) 1 : level;
    }

    public final byte getLevel() {
        return this.level;
    }

    /**
     * Copies fields one to one onto an AnimatedSprite, with two exceptions: type 2 becomes
     * loadMode 1, so types 1 and 2 give the same load mode, and the level goes through setScale.
     * The isNew, isBound, isDirty and isSelected flags are not carried.
     */
    public final AnimatedSprite toSnapshot() {
        AnimatedSprite sprite = new AnimatedSprite();
        sprite.kind = this.group;
        sprite.loadMode = this.type == 2 ? (byte) 1 : this.type;
        sprite.name = this.name;
        sprite.key = this.description;
        sprite.delay = this.count;
        sprite.x = this.buyPrice;
        sprite.y = this.sellPrice;
        sprite.frameIndex = this.maxStack;
        sprite.spriteId = this.iconId;
        sprite.setScale(this.level);
        sprite.variant = this.stage;
        sprite.frames = this.currentFrame;
        sprite.anchorX = this.extraA;
        sprite.anchorY = this.extraB;
        sprite.anchorZ = this.extraC;
        return sprite;
    }

    /**
     * Copies the data fields. The flags start false as in the constructor, and the frame is shared
     * rather than reloaded.
     */
    public final GameItem copy() {
        GameItem item = new GameItem();
        item.group = this.group;
        item.type = this.type;
        item.name = this.name;
        item.description = this.description;
        item.count = this.count;
        item.buyPrice = this.buyPrice;
        item.sellPrice = this.sellPrice;
        item.maxStack = this.maxStack;
        item.iconId = this.iconId;
        item.setLevel(this.level);
        item.stage = this.stage;
        item.currentFrame = this.currentFrame;
        item.extraA = this.extraA;
        item.extraB = this.extraB;
        item.extraC = this.extraC;
        return item;
    }

    public final void loadImage(byte stage) {
        // The builder is a shared static buffer, so it is emptied before each key is built.
        GameCanvas.builder.delete(0, GameCanvas.builder.length());
        this.stage = stage;
        if (this.type == 0) {
            // A type 0 key is f, the icon id, a 0, the level and the stage, and stage 4 leaves the
            // level out. With iconId 12, level 3 and stage 2 the key is f12032; with stage 4 it is
            // f1204.
            if (stage == 4) {
                GameCanvas.builder.append("f").append(this.iconId).append(0).append(stage);
            } else {
                GameCanvas.builder.append("f").append(this.iconId).append(0).append(this.level).append(stage);
            }

            this.currentFrame = GameMain.frameLibrary.find(GameCanvas.builder.toString());
            // A miss retries with level 1, which gives f12012 in the example. Stage 4 gets no
            // retry, since its key holds no level.
            if (this.currentFrame == null && stage != 4) {
                // 找不到时退回 1 级图片
                GameCanvas.builder.delete(0, GameCanvas.builder.length());
                GameCanvas.builder.append("f").append(this.iconId).append(0).append(1).append(stage);
                this.currentFrame = GameMain.frameLibrary.find(GameCanvas.builder.toString());
            }
        } else if (this.type == 1) {
            // Stages above 3 are capped, so iconId 7 with stage 5 gives the key 73.
            GameCanvas.builder.append(this.iconId).append(stage > 3 ? 3 : stage);
            this.currentFrame = GameMain.staticLibrary.load(GameCanvas.builder.toString(), this.extraA, this.extraB, this.extraC);
            // A miss retries with icon 100 and the same capped stage, for example 1003.
            if (this.currentFrame == null) {
                // 找不到时退回 100 号默认图片
                GameCanvas.builder.delete(0, GameCanvas.builder.length());
                GameCanvas.builder.append(100).append(stage > 3 ? 3 : stage);
                this.currentFrame = GameMain.staticLibrary.load(GameCanvas.builder.toString(), this.extraA, this.extraB, this.extraC);
            }
        } else if (this.type == 2) {
            // Type 2 uses the same key rule as type 1 but has no fallback, so currentFrame may
            // stay null.
            GameCanvas.builder.append(this.iconId).append(stage > 3 ? 3 : stage);
            this.currentFrame = GameMain.dynamicLibrary.load(GameCanvas.builder.toString(), this.extraA, this.extraB, this.extraC);
        }
    }

    /**
     * Nothing is drawn for an empty item or one without a frame. Otherwise the frame's top-left
     * corner is placed at x and y.
     */
    public final void draw(Graphics g, Painter painter, int x, int y, byte style) {
        if (!this.isEmpty() && this.currentFrame != null) {
            painter.paint(g, this.currentFrame, null, 0, 0, x, y, Graphics.TOP | Graphics.LEFT, 0);
        }
    }

    public final boolean isEmpty() {
        if (this.count <= 0) {
            return true;
        }
        return false;
    }

    /**
     * The numeric fields stay set. With the frame gone, draw paints nothing and the size getters
     * return 0.
     */
    public final void release() {
        this.name = null;
        this.description = null;
        this.currentFrame = null;
    }

    /**
     * Uses the sprite's current frameIndex, while the base getters below use frame 0. Both return
     * 0 when there is no frame or no size table.
     */
    public final short getFrameWidth() {
        return this.currentFrame != null && this.currentFrame.frameWidths != null
            ? this.currentFrame.frameWidths[this.currentFrame.frameIndex] : 0;
    }

    public final short getFrameHeight() {
        return this.currentFrame != null && this.currentFrame.frameHeights != null
            ? this.currentFrame.frameHeights[this.currentFrame.frameIndex] : 0;
    }

    public final short getBaseWidth() {
        return this.currentFrame != null && this.currentFrame.frameWidths != null ? this.currentFrame.frameWidths[0] : 0;
    }

    public final short getBaseHeight() {
        return this.currentFrame != null && this.currentFrame.frameHeights != null ? this.currentFrame.frameHeights[0] : 0;
    }
}
