package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import com.prirotor.kjava.main.GameCanvas;

/**
 * Loads sprites and keeps them by Codec.hash of their name (kind 2). A name's art is the PNG
 * resource /sprites/<name>.png; where none ships, a blank placeholder image stands in. The
 * canvas's stores and libraries are all this one loader.
 */
public final class SpriteLoader {
    public static final byte KIND_SPRITE = 2;
    private static final int PLACEHOLDER_WIDTH = 16;
    private static final int PLACEHOLDER_HEIGHT = 24;
    private Hashtable sprites = new Hashtable();

    /**
     * Loads the four facings of a character set, both variants, as GameCanvas.spriteName names
     * them; facing 5 loads all four.
     */
    public static void request(byte type, byte set, byte index) {
        GameCanvas.loadSprites(type, set, (byte) 5, index);
    }

    public final Sprite load(String name) {
        Integer key = new Integer(Codec.hash(name, KIND_SPRITE));
        Sprite sprite = (Sprite) sprites.get(key);
        if (sprite == null) {
            sprite = new Sprite(loadImage(name));
            sprites.put(key, sprite);
        }
        return sprite;
    }

    public static Image loadImage(String name) {
        try {
            return Image.createImage("/sprites/" + name + ".png");
        } catch (Exception e) {
            return Image.createImage(PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT);
        }
    }

    public final Sprite lookup(int key) {
        return (Sprite) sprites.get(new Integer(key));
    }

    public final Sprite load(String name, short mapX, short mapY, short size) {
        return load(name);
    }

    public final Sprite getSprite(int key) {
        return lookup(key);
    }

    public final Sprite get(int key) {
        return lookup(key);
    }

    public final Sprite getSprite(int key, short mapX, short mapY, short size) {
        return lookup(key);
    }

    public final Sprite find(String name) {
        return load(name);
    }

    public final Sprite create(String name, short anchorX, short anchorY, short anchorZ) {
        return load(name);
    }

    public final Sprite loadSprite(String name) {
        return load(name);
    }

    public final Frame get(String name) {
        return load(name).frames[0][0];
    }

    public final void preload(String name) {
        load(name);
    }
}
