package com.prirotor.kjava.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import unnamed.Painter2;

/**
 * The full-screen canvas. A GameLoop in MODE_LOOP updates it while state is 1; the first time it
 * is shown a second GameLoop runs the loading task, which opens the account platform at 100.
 */
public class GameCanvas extends Canvas {
    public static final byte MODE_LOOP = 0;
    public static final byte MODE_LOAD = 1;
    /**
     * 0 opens the login form when loading ends, any other value the quick (tourist) login.
     */
    public static byte loginType;
    public byte state = 1;
    public boolean looping;
    private MainMidlet midlet;
    private Display display;
    private boolean started;

    public GameCanvas(MainMidlet midlet, Display display) {
        this.midlet = midlet;
        this.display = display;
        new GameLoop(this, MODE_LOOP);
    }

    protected void showNotify() {
        if (!started) {
            started = true;
            new GameLoop(this, MODE_LOAD);
        }
    }

    /**
     * The loading task: it runs the progress to 100, then builds the account platform and opens
     * its login screen as loginType says.
     */
    static void runTask(GameCanvas canvas) {
        Painter2.progress = 100;
        canvas.update();
        canvas.midlet.newSilverApp();
        if (loginType == 0) {
            canvas.midlet.showLogin();
        } else {
            canvas.midlet.touristLogin();
        }
    }

    public void update() {
        repaint();
    }

    public void enter(boolean quickLogin) {
        looping = true;
        update();
    }

    protected void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, w, h);
        if (Painter2.loading) {
            g.setColor(0xffffff);
            g.drawRect(20, h / 2 - 5, w - 41, 10);
            g.fillRect(20, h / 2 - 5, (w - 40) * Painter2.progress / 100, 10);
            g.drawString(Painter2.progress + "%", w / 2, h / 2 + 10, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
