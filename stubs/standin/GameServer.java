/*
 * Stand-in for the game server. It listens on 127.0.0.1 for the client's
 * socket mode and, on a second port, for its HTTP mode. A request is data[0], the u16 length of
 * data, then data[1..] (over HTTP as the body of a POST). The first request of a socket connection
 * is answered with what entering the game needs: tables sent plain (format byte 2), a batch (8192)
 * and gzip-compressed packets (format byte 1, u16 size, gzip bytes), each table written in the
 * order its GameDataLoader reader reads it and sent with its PacketHandler id. Over HTTP the reply
 * is one packet without a format byte: the first POST gets every entering table in one batch,
 * later ones an empty batch. An upgrade request (4247: int16 id, then the fields
 * GameRequestBuilder.buildUpgradeRequest writes) is answered, by socket or in the HTTP batch, with the
 * equipment and materials the upgrade panel then holds.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import unnamed.PacketHandler;

public class GameServer implements Runnable {
    /** Writes one table in the order its reader reads it. */
    interface Table {
        void write(DataOutputStream out) throws IOException;
    }

    static final class Packet {
        final short id;
        final byte[] data;

        Packet(short id, byte[] data) {
            this.id = id;
            this.data = data;
        }
    }

    private static final short UPGRADE = 4247;
    /** The items sent on entering: two pieces of equipment, then two materials. */
    private static final int[] ITEM_IDS = {2001, 2002, 3001, 3002};
    private static final String[] ITEM_NAMES = {"Sword", "Robe", "Star stone", "Luck charm"};
    private static final short[] ITEM_ICONS = {41, 42, 51, 52};
    private static final short[] ITEM_COUNTS = {1, 1, 3, 1};

    private final ServerSocket server;
    private final HttpServer http;
    private boolean httpEntered;
    /** The upgrade panel: its equipment (-1 for none), the stars it has, the materials by position. */
    private int equipment = -1;
    private int stars;
    private final Map<Integer, Integer> materials = new TreeMap<>();

    public GameServer(int port, int httpPort) throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        server = new ServerSocket(port, 50, local);
        http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        http.createContext("/", this::post);
        http.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        GameServer s = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 9502,
                args.length > 1 ? Integer.parseInt(args[1]) : 9503);
        System.out.println("game stand-in on 127.0.0.1:" + s.getPort() + " (socket), :" + s.getHttpPort() + " (HTTP)");
        s.run();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void close() throws IOException {
        server.close();
        http.stop(0);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            boolean entered = false;
            for (int first = in.read(); first >= 0; first = in.read()) {
                byte[] request = readRequest(first, in);
                if (!entered) {
                    entered = true;
                    for (Packet p : plain()) {
                        out.writeByte(2);
                        out.write(body(p));
                    }
                    out.writeByte(2);
                    out.write(batch(batched()));
                    for (Packet p : compressed()) {
                        byte[] gzip = gzip(body(p));
                        out.writeByte(1);
                        out.writeShort(gzip.length);
                        out.write(gzip);
                    }
                    out.flush();
                    new Thread(() -> walk(out)).start();
                }
                if (isUpgrade(request)) {
                    synchronized (out) {
                        out.writeByte(2);
                        out.write(body(upgrade(request)));
                        out.flush();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Sends the other player's next points every two seconds while the connection lasts. */
    private static void walk(DataOutputStream out) {
        try {
            for (int leg = 0; ; leg++) {
                Thread.sleep(2000);
                synchronized (out) {
                    out.writeByte(2);
                    out.write(body(avatarPoints(leg)));
                    out.flush();
                }
            }
        } catch (Exception e) {
            // the connection ended
        }
    }

    private void post(HttpExchange exchange) throws IOException {
        DataInputStream in = new DataInputStream(exchange.getRequestBody());
        byte[] request = readRequest(in.read(), in);
        List<Packet> packets = new ArrayList<>();
        synchronized (this) {
            if (!httpEntered) {
                httpEntered = true;
                packets.addAll(plain());
                packets.addAll(batched());
                packets.addAll(compressed());
            }
        }
        if (isUpgrade(request)) {
            packets.add(upgrade(request));
        }
        byte[] reply = batch(packets);
        exchange.getResponseHeaders().set("Content-Type", "application/x-packet");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readRequest(int first, DataInputStream in) throws IOException {
        byte[] data = new byte[in.readUnsignedShort()];
        data[0] = (byte) first;
        in.readFully(data, 1, data.length - 1);
        System.out.println("game stand-in: request " + data[0] + ", " + data.length + " bytes");
        return data;
    }

    private static boolean isUpgrade(byte[] request) {
        return request.length > 2 && ((request[0] & 0xff) << 8 | request[1] & 0xff) == UPGRADE;
    }

    /**
     * Type 0 puts equipment in, 1 a material at a position, 2 takes the material at a position
     * out, 3 upgrades: the equipment gains a star and the materials are used up. The reply is what
     * EquipUpgradeView.load reads.
     */
    private synchronized Packet upgrade(byte[] request) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
        in.skipBytes(2 + 4 + 4); // id, menu, target
        int equip = in.readInt();
        byte type = in.readByte();
        in.skipBytes(in.readByte() * 5); // the materials the client shows
        int material = in.readInt();
        int position = in.readByte();
        if (type == 0) {
            equipment = equip;
            stars = 0;
            materials.clear();
        } else if (type == 1) {
            materials.put(position, material);
        } else if (type == 2) {
            materials.remove(position);
        } else if (type == 3) {
            stars++;
            materials.clear();
        }
        System.out.println("game stand-in: upgrade type " + type + ", equipment " + equipment + ", materials " + materials);
        return table(PacketHandler.LOAD_UPGRADE, out -> {
            int e = item(equipment);
            out.writeInt(equipment);
            out.writeUTF(stars > 0 ? ITEM_NAMES[e] + " +" + stars : ITEM_NAMES[e]);
            out.writeShort(ITEM_ICONS[e]);
            out.writeUTF("Up to three materials, one a slot");
            out.writeByte(materials.size());
            for (Map.Entry<Integer, Integer> m : materials.entrySet()) {
                int i = item(m.getValue());
                out.writeInt(ITEM_IDS[i]);
                out.writeShort(ITEM_ICONS[i]);
                out.writeUTF(ITEM_NAMES[i]);
                out.writeByte(m.getKey());
            }
            out.writeUTF("Stars: " + stars);
            out.writeUTF("Each material raises the chance of a star.");
        });
    }

    private static int item(int id) {
        int i = 0;
        while (ITEM_IDS[i] != id) {
            i++;
        }
        return i;
    }

    /** int16 id, int16 length, the table. */
    private static byte[] body(Packet p) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(p.id);
        out.writeShort(p.data.length);
        out.write(p.data);
        return bytes.toByteArray();
    }

    /** int16 8192, int16 length of the rest, a count byte, then each packet's body. */
    private static byte[] batch(List<Packet> packets) throws IOException {
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        entries.write(packets.size());
        for (Packet p : packets) {
            entries.write(body(p));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(PacketHandler.BATCH);
        out.writeShort(entries.size());
        entries.writeTo(out);
        return bytes.toByteArray();
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    private static Packet table(short id, Table table) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        table.write(new DataOutputStream(bytes));
        return new Packet(id, bytes.toByteArray());
    }

    /** Sent plain: the role, its panel, the server's title, then the world. */
    private static List<Packet> plain() throws IOException {
        List<Packet> packets = new ArrayList<>();
        packets.add(table(PacketHandler.LOAD_ROLE_BASE, out -> {
            out.writeShort(1);
            out.writeUTF("hero");
            out.writeShort(12);
            out.writeShort(2);
            out.writeByte(1);
            out.writeByte(1);
            out.writeByte(0);
            out.writeByte(0);
        }));
        packets.add(table(PacketHandler.LOAD_ROLE_INFO, out -> {
            out.writeUTF("hero");
            out.writeShort(3);
            out.writeUTF("member");
            out.writeByte(2);
            out.writeByte(0);
            out.writeUTF("Novice");
            out.writeByte(1);
            out.writeLong(12000);
            out.writeLong(50);
            out.writeUTF("disciple");
            out.writeLong(100);
            out.writeLong(20);
            for (int value : new int[] {320, 400, 150, 200, 1200, 3000, 45, 30, 90, 12, 5, 8, 20, 15}) {
                out.writeInt(value);
            }
            out.writeShort(-1); // no mount: its three stats are not sent
            out.writeUTF("");
            out.writeShort(0);
            out.writeByte(0);
            out.writeUTF("Elder Lin");
            out.writeUTF("master");
            out.writeInt(7);
            out.writeByte(0);
            for (String text : new String[] {"-", "", "-", ""}) {
                out.writeUTF(text);
            }
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(10);
            out.writeUTF("");
            out.writeUTF("");
            out.writeUTF("");
        }));
        packets.add(table(PacketHandler.READ_SERVER_TITLE, out -> out.writeUTF("Stand-in 1")));
        world(packets);
        return packets;
    }

    /**
     * The world records of entering, each as a packet of its reader: the map change, the map, the
     * tile sheet and tiles, the player, map objects, party members, other players, targets, an
     * effect, the auto-path setting and the equipment menu's.
     */
    private static void world(List<Packet> packets) throws IOException {
        packets.add(table(PacketHandler.READ_MAP_CHANGE, out -> out.writeShort(0))); // no map change
        packets.add(table(PacketHandler.MAP, out -> {
            out.writeShort(1);
            out.writeShort(MAP_SIZE);
            out.writeShort(MAP_SIZE);
            for (int row = 0; row < MAP_SIZE; row++) {
                for (int col = 0; col < MAP_SIZE; col++) {
                    out.writeByte(blocked(col, row) ? 1 : 0);
                }
            }
        }));
        packets.add(table(PacketHandler.TILE_SHEET, GameServer::tileSheet));
        packets.add(table(PacketHandler.TILES, out -> {
            out.writeShort(MAP_SIZE * MAP_SIZE);
            for (int row = 0; row < MAP_SIZE; row++) {
                for (int col = 0; col < MAP_SIZE; col++) {
                    out.writeShort(1);
                    out.writeByte(0);
                    out.writeShort(col * 16);
                    out.writeShort(row * 16);
                    out.writeShort(blocked(col, row) ? 1 : 0);
                    out.writeByte(blocked(col, row) ? 1 : 0); // walls stand
                }
            }
        }));
        packets.add(table(PacketHandler.PLAYER, out -> {
            out.writeUTF("hero");
            out.writeUTF("Novice");
            out.writeByte(1);
            out.writeByte(1);
            out.writeByte(0);
            out.writeShort(5 * 16);
            out.writeShort(5 * 16);
            out.writeByte(1);
            out.writeShort(702);
            out.writeShort(1);
            out.writeShort(1);
            out.writeShort(1);
        }));
        packets.add(table(PacketHandler.MAP_ENTITIES, out -> {
            out.writeShort(2);
            mapEntity(out, 1, "well", 3 * 16, 8 * 16, 0, "A well. Press the arrow keys to walk.");
            mapEntity(out, 2, "stone", 9 * 16, 3 * 16, 4, null);
        }));
        packets.add(table(PacketHandler.PARTY, out -> {
            out.writeByte(2);
            partyMember(out, "hero", 1);
            partyMember(out, "Mei", 0);
        }));
        packets.add(table(PacketHandler.AVATARS, out -> {
            out.writeByte(1);
            out.writeUTF("Walker");
            out.writeUTF("walker");
            out.writeUTF("");
            out.writeByte(2);
            out.writeShort(0);
            out.writeByte(0);
            out.writeByte(1);
            out.writeShort(WALK_X[0]);
            out.writeShort(WALK_Y);
            out.writeByte(2);
            out.writeShort(0);
            out.writeByte(0);
        }));
        packets.add(table(PacketHandler.TARGETS, out -> {
            out.writeByte(2);
            out.writeInt(1);
            out.writeShort(701);
            out.writeShort(13 * 16);
            out.writeShort(12 * 16);
            out.writeInt(2);
            out.writeShort(701);
            out.writeShort(16 * 16);
            out.writeShort(16 * 16);
        }));
        packets.add(table(PacketHandler.EFFECT, out -> {
            out.writeShort(10);
            out.writeByte(2);
            out.writeShort(40);
            out.writeShort(60);
            out.writeShort(140);
            out.writeShort(60);
        }));
        packets.add(table(PacketHandler.AUTO_PATH, out -> {
            out.writeBoolean(true);
            out.writeShort(1);
        }));
        equipment(packets);
    }

    /** The map's tiles: its edge and a wall in column 10 (rows 2 to 14) are blocked. */
    static final int MAP_SIZE = 20;
    /** The other player walks between these x positions on row WALK_Y. */
    static final short[] WALK_X = {2 * 16, 8 * 16};
    static final short WALK_Y = 15 * 16;

    static boolean blocked(int col, int row) {
        return col == 0 || row == 0 || col == MAP_SIZE - 1 || row == MAP_SIZE - 1 || col == 10 && row >= 2 && row <= 14;
    }

    /** A party member; state 1 marks the leader, the player's own entry. */
    private static void partyMember(DataOutputStream out, String name, int state) throws IOException {
        out.writeByte(0);
        out.writeUTF(name);
        out.writeUTF("party");
        out.writeUTF("");
        out.writeByte(1);
        out.writeShort(0);
        out.writeByte(1);
        out.writeByte(2);
        out.writeByte(state);
        out.writeByte(0);
        out.writeShort(0);
    }

    private static void mapEntity(DataOutputStream out, int index, String name, int x, int y, int flags, String tip)
            throws IOException {
        out.writeShort(index);
        out.writeUTF(name);
        out.writeShort(0);
        out.writeShort(x - 8);
        out.writeShort(y - 8);
        out.writeShort(100);
        out.writeByte(flags);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(1);
        out.writeShort(600 + index);
        out.writeShort(16);
        out.writeShort(16);
        out.writeShort(0);
        out.writeByte(tip != null ? 1 : 0);
        if (tip != null) {
            out.writeUTF(tip);
            out.writeByte(100);
        }
        out.writeByte(0);
    }

    /**
     * A 32x16 sheet of two 16x16 tiles (ground, wall), an indexed PNG cut into the chunks
     * TintedSprite rebuilds it from: IHDR, PLTE, tRNS, IDAT, each payload followed by its CRC.
     */
    private static void tileSheet(DataOutputStream out) throws IOException {
        byte[] r = {(byte) 40, (byte) 90, (byte) 120};
        byte[] g = {(byte) 120, (byte) 90, (byte) 60};
        byte[] b = {(byte) 40, (byte) 90, (byte) 30};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 16,
                java.awt.image.BufferedImage.TYPE_BYTE_INDEXED, new java.awt.image.IndexColorModel(2, 3, r, g, b));
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 32; x++) {
                image.getRaster().setSample(x, y, 0, x < 16 ? (x + y) % 7 == 0 ? 1 : 0 : (y % 8 == 0 || x % 8 == 0) ? 1 : 2);
            }
        }
        byte[][] chunks = pngChunks(image);
        out.writeShort(30);
        out.writeShort(0);
        out.writeShort(0);
        out.writeByte(chunks.length);
        for (int i = 1; i < chunks.length; i++) {
            out.writeShort(chunks[i] == null ? 0 : chunks[i].length);
            out.write(chunks[i] == null ? new byte[0] : chunks[i]);
        }
        out.writeShort(2);
        for (int i = 0; i < 2; i++) {
            out.writeShort(i * 16);
            out.writeShort(0);
            out.writeShort(16);
            out.writeShort(16);
        }
    }

    /**
     * An indexed image as the chunks TintedSprite.buildImage takes: slot 1 IHDR, 2 PLTE, 3 tRNS,
     * 4 IDAT, each payload followed by its CRC.
     */
    public static byte[][] pngChunks(java.awt.image.BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(png.toByteArray()));
        in.skipBytes(8);
        byte[][] chunks = new byte[5][];
        for (int length = in.readInt(); ; length = in.readInt()) {
            byte[] type = new byte[4];
            in.readFully(type);
            byte[] chunk = new byte[length + 4];
            in.readFully(chunk);
            String name = new String(type, "US-ASCII");
            if (name.equals("IEND")) {
                return chunks;
            }
            int slot = java.util.Arrays.asList("", "IHDR", "PLTE", "tRNS", "IDAT").indexOf(name);
            if (slot > 0) {
                chunks[slot] = chunk;
            }
        }
    }

    /** Four steps of the other player toward the other end of its walk. */
    static Packet avatarPoints(int leg) throws IOException {
        return table(PacketHandler.AVATAR_POINTS, out -> {
            out.writeByte(0);
            out.writeByte(4);
            for (int i = 1; i <= 4; i++) {
                int from = WALK_X[leg % 2];
                int to = WALK_X[(leg + 1) % 2];
                out.writeShort(from + (to - from) * i / 4);
                out.writeShort(WALK_Y);
            }
        });
    }

    /** The equipment menu's: its menu (id, then each entry's target, title, text) and the items. */
    private static void equipment(List<Packet> packets) throws IOException {
        packets.add(table(PacketHandler.READ_MENUS, out -> {
            out.writeByte(1);
            out.writeInt(7);
            out.writeByte(2);
            out.writeInt(70);
            out.writeUTF("Weapon stars");
            out.writeUTF("Put in a weapon and up to three materials, then upgrade it.");
            out.writeInt(71);
            out.writeUTF("Armour stars");
            out.writeUTF("Put in armour and up to three materials, then upgrade it.");
        }));
        packets.add(table(PacketHandler.READ_EQUIP_ITEMS, out -> {
            out.writeByte(ITEM_IDS.length);
            for (int i = 0; i < ITEM_IDS.length; i++) {
                // as ConfigEntry.read reads it
                out.writeInt(ITEM_IDS[i]);
                out.writeUTF(ITEM_NAMES[i]);
                out.write(new byte[6]); // category, type, subtype, size, rank, flags
                out.writeShort(ITEM_COUNTS[i]);
                out.writeUTF("A " + ITEM_NAMES[i].toLowerCase());
                for (int j = 0; j < 4; j++) {
                    out.writeUTF(""); // icon path, sound, two extras
                }
                out.writeShort(1); // required level
                out.writeLong(0);
                out.writeShort(1);
                out.writeUTF("");
                out.writeByte(0);
            }
        }));
    }

    /** Sent in one batch: the colour table, titles, slots, the bag's props, items. */
    private static List<Packet> batched() throws IOException {
        List<Packet> packets = new ArrayList<>();
        packets.add(table(PacketHandler.READ_HEADER, out -> {
            // the colour table colour codes and text tags index: white, green, yellow, red
            out.writeByte(4);
            for (int color : new int[] {0xffffff, 0x00ff00, 0xffff00, 0xff0000}) {
                out.writeInt(color);
            }
            out.writeUTF("");
            out.writeByte(0);
            out.writeByte(0);
            out.writeUTF("");
            out.writeUTF("");
        }));
        packets.add(table(PacketHandler.LOAD_TITLE_TABLE, GameServer::titles));
        packets.add(table(PacketHandler.LOAD_SLOT_TABLE, out -> {
            out.writeByte(2);
            out.writeShort(1);
            out.writeShort(0);
            out.writeShort(2);
            out.writeShort(5);
        }));
        packets.add(table(PacketHandler.LOAD_PROP_TABLE, out -> {
            out.writeUTF("Bag");
            out.writeByte(2);
            out.writeInt(1001);
            out.writeUTF("Herb");
            out.writeShort(5);
            out.writeByte(1);
            out.writeInt(1002);
            out.writeUTF("Elixir");
            out.writeShort(1);
            out.writeByte(2);
        }));
        packets.add(table(PacketHandler.LOAD_ITEM_TABLE2, out -> {
            out.writeByte(2);
            out.writeUTF("Sword");
            out.writeShort(2001);
            out.writeByte(1);
            out.writeByte(5);
            out.writeUTF("A plain sword");
            out.writeByte(0);
            out.writeUTF("Robe");
            out.writeShort(2002);
            out.writeByte(2);
            out.writeByte(5);
            out.writeUTF("A cloth robe");
            out.writeByte(0);
        }));
        return packets;
    }

    private static void titles(DataOutputStream out) throws IOException {
        out.writeByte(2);
        out.writeShort(1);
        out.writeUTF("Novice");
        out.writeShort(2);
        out.writeUTF("Traveller");
    }

    /** Sent gzip-compressed, each alone: buffs and skills, tasks, and the title table cached. */
    private static List<Packet> compressed() throws IOException {
        List<Packet> packets = new ArrayList<>();
        packets.add(table(PacketHandler.LOAD_BUFF_TABLE, out -> {
            out.writeShort(1);
            out.writeInt(1);
            out.writeUTF("Shield");
            out.writeShort(3);
            out.writeByte(1);
            out.writeUTF("Blocks damage");
            out.writeShort(2); // the skill table follows the buffs
            out.writeInt(11);
            out.writeUTF("Slash");
            out.writeShort(1);
            out.writeUTF("A quick cut");
            out.writeInt(12);
            out.writeUTF("Heal");
            out.writeShort(2);
            out.writeUTF("Restores HP");
        }));
        packets.add(table(PacketHandler.LOAD_TASK_TABLE, out -> {
            out.writeShort(1);
            out.writeInt(501);
            out.writeUTF("First steps");
            out.writeByte(1);
            // level, npc, map, x, y, target npc, map, x, y, exp, item, count, progress, goal
            for (int value : new int[] {1, 10, 1, 12, 8, 11, 1, 20, 9, 100, 1001, 2, 0, 1}) {
                out.writeShort(value);
            }
            out.writeLong(500);
            out.writeByte(1);
            out.writeUTF("Talk to the elder.");
        }));
        ByteArrayOutputStream titles = new ByteArrayOutputStream();
        titles(new DataOutputStream(titles));
        byte[] cached = gzip(titles.toByteArray());
        packets.add(table(PacketHandler.READ_PACKET_CACHE, out -> {
            out.writeShort(PacketHandler.LOAD_TITLE_TABLE);
            out.writeShort(-1); // nothing to drop
            out.writeInt(cached.length);
            out.write(cached);
        }));
        return packets;
    }
}
