package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Screens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.prirotor.kjava.main.GameCanvas;
import com.prirotor.kjava.main.MainMidlet;

import standin.GameServer;

/**
 * The equipment menu as the canvas builds it, after entering the game against the game stand-in:
 * the test stops the game loop and runs the canvas's ticks itself, a key each.
 */
public class EquipUpgradeTest {
    private static final int UP = 1, DOWN = 4, FIRE = 1073741824, LEFT_SOFT = 268435456, RIGHT_SOFT = 536870912;
    private static GameServer server;
    private static GameCanvas canvas;

    @BeforeClass
    public static void enter() throws Exception {
        server = new GameServer(0, 0);
        new Thread(server).start();
        Screens.await(Screens.start(), "\u767B\u5F55");
        canvas = ((MainMidlet) MIDletBridge.getCurrentMIDlet()).canvas;
        canvas.enter(false);
        canvas.looping = false;
        NetworkManager.socketUrl = "socket://127.0.0.1:" + server.getPort();
        canvas.network.connect();
        Thread.sleep(100);
        // the stand-in answers a connection's first request with the entering tables
        canvas.sender.sendPacket(new DataBlock((short) 4097, new byte[] {1, 0, 7}));
        for (int i = 0; i < 200 && GameDataLoader.itemList == null; i++) {
            canvas.update();
            Thread.sleep(25);
        }
    }

    @AfterClass
    public static void stop() throws IOException {
        server.close();
    }

    private static void press(int key) {
        canvas.pendingKey = key;
        canvas.update();
    }

    private static void awaitReply() throws InterruptedException {
        for (int i = 0; i < 200 && canvas.waiting; i++) {
            canvas.update();
            Thread.sleep(25);
        }
        assertEquals(false, canvas.waiting);
    }

    private static ConfigEntry item(String name) {
        for (int i = 0; i < GameDataLoader.itemList.size(); i++) {
            ConfigEntry item = (ConfigEntry) GameDataLoader.itemList.elementAt(i);
            if (item.name.equals(name)) {
                return item;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void equipmentAndMaterialsGoInAndComeBackUpgraded() throws Exception {
        EquipMenu equip = canvas.equip;
        press(LEFT_SOFT);
        assertEquals(EquipMenu.MENU, equip.viewId);
        assertArrayEquals(new String[] {"Weapon stars", "Armour stars"}, canvas.menuList.labels);
        press(FIRE);
        assertEquals(EquipMenu.UPGRADE, equip.viewId);

        // the empty equipment slot lists the items sent on entering; the first goes in
        press(FIRE);
        assertEquals(EquipMenu.PICK, equip.viewId);
        assertArrayEquals(new String[] {"Sword", "Robe", "Star stone", "Luck charm"}, canvas.menuList.labels);
        press(FIRE);
        awaitReply();
        assertEquals(EquipMenu.UPGRADE, equip.viewId);
        assertEquals(2001, EquipUpgradeView.equipId);
        assertEquals(1, item("Sword").useCount);

        // down to the materials: the first slot lists what the panel does not hold
        press(DOWN);
        press(FIRE);
        assertArrayEquals(new String[] {"Robe", "Star stone", "Luck charm"}, canvas.menuList.labels);
        press(DOWN);
        press(FIRE);
        awaitReply();
        assertArrayEquals(new int[] {3001}, EquipUpgradeView.slotIds);
        assertArrayEquals(new byte[] {0}, EquipUpgradeView.slotPositions);

        // the sword's icon (sprite 410, red in the test resources) in the equipment slot
        Image screen = Image.createImage(240, 320);
        equip.paint(screen.getGraphics());
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 5 + 11 + 8, 32 + 9 + 8, 1, 1);
        assertEquals(0xFF0000, pixel[0] & 0xFFFFFF);

        // take out: the material slot's popup has one entry
        press(FIRE);
        assertEquals(1, equip.menuState);
        press(FIRE);
        awaitReply();
        assertNull(EquipUpgradeView.slotIds);
        assertEquals(0, item("Star stone").useCount);

        // put it back, then upgrade from the equipment's popup: the stone is used up
        press(FIRE);
        press(DOWN);
        press(FIRE);
        awaitReply();
        assertEquals(1, item("Star stone").useCount);
        press(UP);
        press(FIRE);
        press(FIRE);
        awaitReply();
        assertNull(EquipUpgradeView.slotIds);
        assertEquals(0, item("Star stone").useCount);
        assertEquals(2001, EquipUpgradeView.equipId);

        // details, then back
        press(FIRE);
        press(DOWN);
        press(FIRE);
        assertEquals(EquipMenu.DETAIL, equip.viewId);
        assertEquals("Sword", GameDataLoader.selectedName);
        press(RIGHT_SOFT);
        assertEquals(EquipMenu.UPGRADE, equip.viewId);
        assertEquals(0, equip.menuState);

        // cancel empties the panel; the right soft key closes the menu
        press(FIRE);
        press(UP);
        press(FIRE);
        assertEquals(-1, EquipUpgradeView.equipId);
        assertEquals(0, item("Sword").useCount);
        press(RIGHT_SOFT);
        assertEquals(0, equip.viewId);
    }

    @Test
    public void upgradeRequestBytes() {
        byte[] data = GameRequestBuilder.buildUpgradeRequest((short) 4247, 7, 70, 2001, (byte) 3, new int[] {3001},
                new byte[] {0}, -1, (byte) -1, 5);
        assertArrayEquals(new byte[] {0x10, (byte) 0x97, 0, 0, 0, 7, 0, 0, 0, 70, 0, 0, 0x07, (byte) 0xD1, 3, 1, 0, 0,
                0x0B, (byte) 0xB9, 0, -1, -1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 5}, data);
    }
}
