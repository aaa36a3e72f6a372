package unnamed;

import com.prirotor.kjava.main.GameCanvas;

/**
 * Loads a mover's animation: kind_0 .. kind_3, one per facing (701 has kind_0 alone).
 */
public final class AnimationPlayer {
    public static void loadFrames(short kind, short mapX, short mapY, short size) {
        for (int i = 0; i < (kind == 701 ? 1 : 4); i++) {
            GameCanvas.spriteStore.load(kind + "_" + i, mapX, mapY, size);
        }
    }
}
