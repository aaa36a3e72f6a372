/*
 * Boots the MIDlet once for the whole class, with a GameServer running on its own thread, and
 * waits until the world is loaded. The canvas, the server and the loaded TileMap are then shared
 * by every test. The tests cover stepping and walls, following and server-driven walkers,
 * depth-sorted drawing, palette tinting, path finding and auto-pathing. The per-test reset
 * restores the saved map and clears keys, auto-pathing and the player's path, so a test may swap
 * the map or start a walk without affecting the next one.
 */
package com.prirotor.kjava.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.zip.CRC32;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import standin.GameServer;
import unnamed.Avatar;
import unnamed.ChatEntry;
import unnamed.ElementRef;
import unnamed.GameDataLoader;
import unnamed.MapEntity;
import unnamed.Monster;
import unnamed.TileMap;
import unnamed.PlayerCharacter;
import unnamed.TintedSprite;

/**
 * The game world as the player meets it: the canvas enters the game stand-in's map, then each
 * test drives the canvas's own update, keys and paint (the game loop is stopped so the steps are
 * the test's).
 */
public class WorldTest {
    private static GameServer server;
    private static GameCanvas canvas;
    /**
     * Saved once after loading, so that still can put it back after walledMap replaces
     * GameCanvas.tileMap.
     */
    private static TileMap map;

    @BeforeClass
    public static void enter() throws Exception {
        server = new GameServer(9502, 9503);
        new Thread(server).start();
        Screens.start();
        MainMidlet midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        Screens.await(Display.getDisplay(midlet), "\u767B\u5F55");
        canvas = midlet.canvas;
        midlet.enterGame();
        // Polls every 25 ms for at most 400 rounds, about 10 seconds, treating autoEnabled as the
        // sign that the world has arrived.
        for (int i = 0; i < 400 && !GameDataLoader.autoEnabled; i++) {
            Thread.sleep(25);
        }
        assertTrue(GameDataLoader.autoEnabled);
        // Stops the canvas's own loop; the 200 ms pause lets a pass already running finish before
        // the tests call update themselves.
        canvas.looping = false;
        Thread.sleep(200);
        map = GameCanvas.tileMap;
    }

    @AfterClass
    public static void stop() throws Exception {
        canvas.network.stop();
        server.close();
    }

    @Before
    public void still() {
        GameCanvas.tileMap = map;
        GameDataLoader.autoEnabled = false;
        canvas.keyReleased(0);
        canvas.player.pathPoints.removeAllElements();
    }

    /**
     * Presses the key for gameAction, runs update ticks times and then releases it, so ticks
     * counts world steps; a tick that changes facing only turns.
     */
    private static void hold(int gameAction, int ticks) {
        canvas.keyPressed(canvas.getKeyCode(gameAction));
        for (int i = 0; i < ticks; i++) {
            canvas.update();
        }
        canvas.keyReleased(0);
    }

    @Test
    public void arrowKeysTurnStepAndStopAtBlockedTiles() {
        PlayerCharacter player = canvas.player;
        player.setPosition((short) 80, (short) 80);
        // The first tick only turns the player to face right (facing 2); the next press moves it 4
        // pixels, from 80 to 84.
        hold(Canvas.RIGHT, 1);
        assertEquals(2, player.facing);
        assertEquals(80, player.posX);
        hold(Canvas.RIGHT, 1);
        assertEquals(84, player.posX);
        hold(Canvas.DOWN, 2);
        assertEquals(84, player.posY);
        // the wall is column 10 (x 160): the right probe at x + 12 stops the player at 144
        player.setPosition((short) 140, (short) 80);
        hold(Canvas.RIGHT, 6);
        assertEquals(144, player.posX);
    }

    @Test
    public void partyFollowsAndOtherPlayersWalkTheServersPoints() throws Exception {
        Monster follower = GameDataLoader.partyMembers[1];
        assertEquals("Mei", follower.name);
        PlayerCharacter player = canvas.player;
        player.setPosition((short) 80, (short) 80);
        hold(Canvas.LEFT, 2);
        // After two LEFT ticks, the party follower and the player's own follower have both queued
        // the player's latest position as their last waypoint.
        assertArrayEquals(new short[] {player.posX, player.posY}, (short[]) follower.positionQueue.lastElement());
        assertArrayEquals(new short[] {player.posX, player.posY}, (short[]) player.follower.positionQueue.lastElement());
        Avatar walker = GameDataLoader.avatars[0];
        short startX = walker.posX;
        // Avatars move along points the server sends asynchronously, so the loop sleeps 25 ms
        // between updates, for up to 200 rounds, until posX changes; posY staying at 240 shows a
        // horizontal walk.
        for (int i = 0; i < 200 && walker.posX == startX; i++) {
            canvas.update();
            Thread.sleep(25);
        }
        assertTrue(walker.posX != startX);
        assertEquals(240, walker.posY);
    }

    @Test
    public void worldIsDrawnDepthSortedWithTheTip() {
        MapEntity well = GameDataLoader.mapEntities[0];
        // Subtracting 8 and 16 puts the player's foot point (posX + 8, posY + 16, as the auto-path
        // test uses) exactly on the entity's origin, so one update attaches the entity.
        canvas.player.setPosition((short) (well.oX - 8), (short) (well.oY - 16));
        canvas.update();
        assertTrue(well.attached);
        canvas.paint(Image.createImage(240, 320).getGraphics());
        byte shown = well.oShowCount;
        canvas.update();
        assertEquals(shown - 1, well.oShowCount);
        java.util.Vector refs = canvas.sceneRefs();
        int standing = 0;
        for (int i = 0; i < refs.size(); i++) {
            // Refs of type 6 are counted apart, and only the other refs must number exactly 8.
            standing += ((ElementRef) refs.elementAt(i)).type == 6 ? 1 : 0;
        }
        // the player, the companion, one other player, the follower, two map objects, two targets,
        // and the wall tiles
        assertEquals(8, refs.size() - standing);
        assertTrue(standing > 0);
        assertEquals(1, canvas.animations.size());
        for (int i = 1; i < refs.size(); i++) {
            assertTrue(((ElementRef) refs.elementAt(i - 1)).getSortY() <= ((ElementRef) refs.elementAt(i)).getSortY());
        }
        assertNotNull(canvas.tileSheet.image);
        assertEquals(16, canvas.tiles[0].resolve().width);
    }

    @Test
    public void tintShiftsThePaletteAndRefreshesItsCrc() throws Exception {
        BufferedImage red = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_INDEXED,
                new IndexColorModel(1, 1, new byte[] {(byte) 255}, new byte[1], new byte[1]));
        byte[][] chunks = GameServer.pngChunks(red);
        TintedSprite sheet = new TintedSprite(120, 0, 0);
        // With the arguments 120, 0, 0, the single red palette entry must come back from the built
        // image as pure green.
        sheet.buildImage(chunks, false);
        int[] rgb = new int[1];
        sheet.image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        assertEquals(0x00ff00, rgb[0] & 0xffffff);
        CRC32 crc = new CRC32();
        // The expected CRC covers the chunk type PLTE plus the tinted palette bytes 0, 255, 0, as
        // a PNG chunk CRC does; DataOutputStream writes it big-endian.
        crc.update("PLTE".getBytes());
        crc.update(new byte[] {0, (byte) 255, 0});
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        new DataOutputStream(expected).writeInt((int) crc.getValue());
        byte[] palette = chunks[2];
        // Bytes 3 to 6 of chunks[2], right after its three palette bytes, must hold that CRC, so
        // the tint has to rewrite the CRC together with the palette.
        assertArrayEquals(expected.toByteArray(), java.util.Arrays.copyOfRange(palette, 3, 7));
    }

    private static TileMap walledMap() throws Exception {
        // 5 x 5, open but for the four tiles around (3, 3)
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(canvas.scene);
        out.writeShort(5);
        out.writeShort(5);
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                // Blocks the tiles at Manhattan distance 1 from column 3, row 3, that is (2, 3),
                // (4, 3), (3, 2) and (3, 4); tile (3, 3) stays open but enclosed.
                out.writeByte(Math.abs(col - 3) + Math.abs(row - 3) == 1 ? 1 : 0);
            }
        }
        TileMap walled = new TileMap();
        walled.readFrom(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
        return walled;
    }

    @Test
    public void pathGoesAroundTheWallAndNotIntoAWalledTile() throws Exception {
        PlayerCharacter player = canvas.player;
        player.setPosition((short) 80, (short) 80);
        canvas.moveTo(13 * 16, 5 * 16);
        assertFalse(player.pathPoints.isEmpty());
        // The path is stored goal first: the first point is the target (208, 80) and the last is
        // the start (80, 80).
        assertArrayEquals(new short[] {13 * 16, 5 * 16}, (short[]) player.pathPoints.firstElement());
        assertArrayEquals(new short[] {80, 80}, (short[]) player.pathPoints.lastElement());
        for (int i = 0; i < player.pathPoints.size(); i++) {
            short[] p = (short[]) player.pathPoints.elementAt(i);
            assertEquals(0, map.getTileType(canvas.scene, p[0], p[1]));
        }
        GameCanvas.tileMap = walledMap();
        player.setPosition((short) 0, (short) 0);
        // (48, 48) lies in tile (3, 3), which is open but walled in on all four sides, so moveTo
        // finds no path and leaves pathPoints empty.
        canvas.moveTo(3 * 16, 3 * 16);
        assertTrue(player.pathPoints.isEmpty());
    }

    @Test
    public void autoPathWalksToTheNearestTargetThenTheNext() throws Exception {
        PlayerCharacter player = canvas.player;
        player.setPosition((short) 192, (short) 176);
        canvas.autoPath.lastReachedId = -1;
        GameDataLoader.autoEnabled = true;
        // it stops with its feet on a target's tile, where the target is reached, then goes on
        // to the nearest target not yet reached
        for (int t = 0; t < 2; t++) {
            ChatEntry target = (ChatEntry) canvas.targets.elementAt(t);
            // Up to 300 updates per target, until lastReachedId equals that target's id; from
            // (192, 176), targets 0 and 1 must be reached in that order.
            for (int i = 0; i < 300 && canvas.autoPath.lastReachedId != target.id; i++) {
                canvas.update();
            }
            assertEquals(target.id, canvas.autoPath.lastReachedId);
            // Both sides compare 16-pixel tiles at the foot point: for example, posX 192 gives
            // (192 + 8) >> 4 = 12, which must equal target.x >> 4.
            assertEquals(target.x >> 4, (player.posX + 8) >> 4);
            assertEquals(target.y >> 4, (player.posY + 16) >> 4);
        }
    }
}
