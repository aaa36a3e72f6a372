package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.microedition.lcdui.Screens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.prirotor.kjava.main.MainMidlet;

import standin.GameServer;

/**
 * The game connection as the canvas joins it: a NetworkManager built from the JAD's settings sends
 * a packet to the game stand-in, and its replies go through PacketHandler into GameDataLoader.
 * The HTTP tests run last: the manager's state is static, and its NetworkThread only ends at its
 * next pass.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameConnectionTest {
    private static final String[] TITLES = {"Novice", "Traveller"};
    private static GameServer server;
    private static MainMidlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        server = new GameServer(0, 0);
        new Thread(server).start();
        Screens.start();
        midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
    }

    @AfterClass
    public static void stop() throws IOException {
        server.close();
    }

    /** Builds the manager as the canvas does, its addresses then moved to the test's stand-in. */
    private static NetworkManager connect() {
        NetworkManager.readSettings(midlet);
        assertEquals("socket://127.0.0.1:9502", NetworkManager.socketUrl);
        assertEquals("http://127.0.0.1:9503/", NetworkManager.httpUrl);
        NetworkManager.socketUrl = "socket://127.0.0.1:" + server.getPort();
        NetworkManager.httpUrl = "http://127.0.0.1:" + server.getHttpPort() + "/";
        GameDataLoader.roleName = null;
        GameDataLoader.clearTitleTable();
        GameDataLoader.clearTaskTable();
        GameDataLoader.clearCaches();
        return new NetworkManager(midlet.canvas);
    }

    /** Sends one packet, then runs the canvas's per-tick call until the last table (the cache) is in. */
    private static void enter(NetworkManager network) throws InterruptedException {
        network.sendPacket(new DataBlock((short) 4097, new byte[] {1, 0, 7}));
        for (int i = 0; i < 400 && GameDataLoader.getCachedPacket(PacketHandler.LOAD_TITLE_TABLE) == null; i++) {
            network.processPendingPackets();
            Thread.sleep(25);
        }
        assertEquals("hero", GameDataLoader.roleName);
        assertArrayEquals(TITLES, GameDataLoader.titleNames);
        assertArrayEquals(new String[] {"First steps"}, GameDataLoader.taskNames);
    }

    @Test
    public void enteringBySocketFillsPlainBatchAndGzipTables() throws Exception {
        NetworkManager network = connect();
        try {
            enter(network);
            assertEquals(12, GameDataLoader.roleLevel);
            assertEquals(400, GameDataLoader.hpMax);
            assertEquals("Elder Lin", GameDataLoader.teacherName);
            assertEquals("Stand-in 1", GameDataLoader.serverTitle);
            assertEquals(-1, GameDataLoader.mapChangeMapId);
            assertArrayEquals(new short[] {1, 2}, GameDataLoader.slotIds2);
            assertEquals("Bag", GameDataLoader.propHeader);
            assertArrayEquals(new String[] {"Herb", "Elixir"}, GameDataLoader.propNames);
            assertArrayEquals(new String[] {"Sword", "Robe"}, GameDataLoader.itemNames);
            assertArrayEquals(new String[] {"Shield"}, GameDataLoader.buffNames);
            assertArrayEquals(new String[] {"Slash", "Heal"}, GameDataLoader.skillNames);
            assertArrayEquals(new long[] {500}, GameDataLoader.rewardMoneys);
            // the cached packet decompresses to the title table, read again through its own id
            GameDataLoader.clearTitleTable();
            new PacketHandler(midlet.canvas).handle(new DataBlock(PacketHandler.LOAD_TITLE_TABLE,
                    GameDataLoader.getCachedPacket(PacketHandler.LOAD_TITLE_TABLE)));
            assertArrayEquals(TITLES, GameDataLoader.titleNames);
        } finally {
            network.stop();
        }
    }

    @Test
    public void httpModeRoundTripsAPacket() throws Exception {
        NetworkManager network = connect();
        try {
            NetworkManager.defaultMode = 1;
            network.connect();
            enter(network);
        } finally {
            network.stop();
            NetworkManager.defaultMode = 2;
        }
    }

    /** One dynamic block whose code-length repeat (16) runs from the literal lengths into the distance lengths. */
    @Test
    public void gzipCodeLengthRepeatsRunOnIntoTheDistanceCodes() throws IOException {
        String[] streams = {"1f8b08000000000000ff0d8385000000008058cb1fa2c50d946f34d705000000",
                "1f8b08000000000000ff0d8385000000008058cb1fa20e37946f34d705000000"}; // the second starts them
        for (int i = 0; i < streams.length; i++) {
            byte[] gzip = new byte[streams[i].length() / 2];
            for (int j = 0; j < gzip.length; j++) {
                gzip[j] = (byte) Integer.parseInt(streams[i].substring(2 * j, 2 * j + 2), 16);
            }
            assertEquals("ababa", new String(GzipDecoder.decompress(gzip)));
        }
    }

    /** Runs after the HTTP round trip: a post to a closed port counts towards the timeout. */
    @Test
    public void timeoutCountsFailedHttpPosts() throws Exception {
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        NetworkManager.httpUrl = "http://127.0.0.1:" + free.getLocalPort() + "/";
        NetworkManager.socketUrl = "socket://127.0.0.1:" + free.getLocalPort();
        free.close();
        NetworkManager network = new NetworkManager(null);
        try {
            NetworkManager.defaultMode = 1;
            network.connect();
            Thread.sleep(100);
            network.failedSends = 0; // the socket mode's failures before the switch
            network.sendPacket(new DataBlock((short) 4097, new byte[] {1, 0, 7}));
            for (int i = 0; i < 80 && network.failedSends == 0; i++) {
                Thread.sleep(25);
            }
            assertTrue(network.failedSends > 0);
        } finally {
            network.stop();
            NetworkManager.defaultMode = 2;
        }
    }
}
