/*
 * Drives a GameCanvas on its own thread: in loop mode it calls update about every 30 ms while the
 * canvas state is 1 or looping is set, and otherwise it calls runTask once.
 */
package com.prirotor.kjava.main;

final class GameLoop implements Runnable {
    private byte mode;
    private GameCanvas canvas;

    public GameLoop(GameCanvas canvas, byte mode) {
        this.canvas = canvas;
        this.mode = mode;
        // The thread starts inside the constructor, so run can begin before the caller holds the
        // new object.
        new Thread(this).start();
    }

    public final void run() {
        if (this.mode == GameCanvas.MODE_LOOP) {
            while (canvas.state == 1 || canvas.looping) {
                try {
                    this.canvas.update();
                    Thread.sleep(30L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            GameCanvas.runTask(canvas);
        }
    }
}
