package com.prirotor.kjava.main;

import unnamed.SpriteLoader;

/**
 * The item frame libraries: GameItem's static, dynamic and framed images all load through the
 * canvas's one sprite loader.
 */
public final class GameMain {
    public static SpriteLoader frameLibrary = GameCanvas.spriteStore;
    public static SpriteLoader staticLibrary = GameCanvas.spriteStore;
    public static SpriteLoader dynamicLibrary = GameCanvas.spriteStore;
}
