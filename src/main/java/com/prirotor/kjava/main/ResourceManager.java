package com.prirotor.kjava.main;

import unnamed.Sprite;
import unnamed.SpriteLoader;

/**
 * The party members' sprite names and cache: the canvas's loader and key builder.
 */
public final class ResourceManager {
    public static SpriteLoader cache = GameCanvas.spriteStore;
    public static Sprite defaultSprite;

    public static String frameKey(byte type, byte set, byte facing, byte index, boolean mirrored) {
        return GameCanvas.spriteName(type, set, facing, index, mirrored);
    }

    public static void requestFrame(byte type, byte set, byte facing, byte index) {
        GameCanvas.loadSprites(type, set, facing, index);
    }
}
