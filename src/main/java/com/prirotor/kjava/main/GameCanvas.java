package com.prirotor.kjava.main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import unnamed.ActionMenu;
import unnamed.AnimationLayer;
import unnamed.Avatar;
import unnamed.AutoPathController;
import unnamed.BlockSprite;
import unnamed.ChatEntry;
import unnamed.DataBlock;
import unnamed.ElementRef;
import unnamed.EquipMenu;
import unnamed.Frame;
import unnamed.GameData;
import unnamed.GameDataLoader;
import unnamed.GridPoint;
import unnamed.Logger;
import unnamed.MapEntity;
import unnamed.NetworkManager;
import unnamed.Painter;
import unnamed.LoadState;
import unnamed.Panel;
import unnamed.TileMap;
import unnamed.PlayerCharacter;
import unnamed.Screen;
import unnamed.ScrollList;
import unnamed.SoftKeyItem;
import unnamed.Sprite;
import unnamed.MapCharacter;
import unnamed.SpriteLoader;
import unnamed.TextPager;
import unnamed.TileEntry;
import unnamed.TintedSprite;

/**
 * The full-screen canvas. A GameLoop in MODE_LOOP updates it while state is 1 or looping is set;
 * the first time it is shown a second GameLoop runs the loading task, which opens the account
 * platform at 100. Entering the game connects to the game server; each update then handles one
 * received packet, moves the player, the party, the other players and the companion, and repaints
 * the world depth-sorted. The left soft key opens the equipment menu (equip), which then takes the
 * keys and pointer taps and is painted over the world until it closes.
 */
public class GameCanvas extends Canvas {
    public static final byte MODE_LOOP = 0;
    public static final byte MODE_LOAD = 1;
    /**
     * The request that enters the game: its command byte, then the user id and session id.
     */
    public static final short ENTER_GAME = 1;
    /**
     * 0 opens the login form when loading ends, any other value the quick (tourist) login.
     */
    public static byte loginType;
    /**
     * The one sprite loader behind every store, cache and library name the classes use.
     */
    public static SpriteLoader spriteStore = new SpriteLoader();
    public static SpriteLoader spriteCache = spriteStore;
    public static SpriteLoader images = spriteStore;
    public static SpriteLoader spriteBuilder = spriteStore;
    public static SpriteLoader resource = spriteStore;
    public static SpriteLoader imageLoader = spriteStore;
    public static Painter painter = new Painter();
    public static TileMap tileMap = new TileMap();
    public static StringBuffer builder = new StringBuffer();
    public static byte[] options = new byte[16];
    public static Frame buttonBackground;
    public static Sprite arrowSprite;
    public static Sprite barSprite;
    public static Sprite buttonSprite;
    public byte state = 1;
    public boolean looping;
    public NetworkManager network;
    public NetworkManager sender;
    public PlayerCharacter player;
    /**
     * The targets on the map (ChatEntry), nearest of which auto-path walks to.
     */
    public Vector targets = new Vector();
    public int scene;
    public GameCanvas game = this;
    public long currentTime;
    public AutoPathController autoPath;
    public TintedSprite tileSheet;
    public TileEntry[] tiles;
    public Vector animations = new Vector();
    /**
     * The panel an open menu draws on and the parts menus put on it: the list, the text pager and
     * the soft key bar.
     */
    public Panel panel = new Panel();
    public ScrollList menuList = new ScrollList();
    public TextPager textView = new TextPager();
    public SoftKeyItem softKeyBar = new SoftKeyItem();
    /**
     * The soft keys' labels as the dialogs name them, OK and back; activeKeys is what the bar shows.
     */
    public String[] defaultKeys = {"\u786E\u5B9A", "\u8FD4\u56DE"};
    public String[] activeKeys = defaultKeys;
    /**
     * The key mask pressed (or tapped) since the last tick, 0 for none.
     */
    public int pendingKey;
    /**
     * The equipment menu; its viewId is 0 while it is closed.
     */
    public EquipMenu equip = new EquipMenu(this);
    /**
     * Set while a request waits for its reply, which clears it.
     */
    public boolean waiting;
    private String waitingText;
    private MainMidlet midlet;
    private Display display;
    private boolean started;
    private int keyMask;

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
     * The loading task: loads the markers and icons the world draws, running the progress to 100,
     * then builds the account platform and opens its login screen as loginType says.
     */
    static void runTask(GameCanvas canvas) {
        barSprite = spriteStore.load("bar");
        LoadState.progress = 25;
        buttonSprite = spriteStore.load("button");
        LoadState.progress = 50;
        arrowSprite = spriteStore.load("arrow");
        LoadState.progress = 75;
        buttonBackground = new Frame(SpriteLoader.loadImage("blacklist"));
        LoadState.progress = 100;
        canvas.update();
        canvas.midlet.newSilverApp();
        if (loginType == 0) {
            canvas.midlet.showLogin();
        } else {
            canvas.midlet.touristLogin();
        }
    }

    /**
     * The sprite name of a character set's facing; the mirrored variant ends in "m".
     */
    public static String spriteName(byte type, byte set, byte facing, byte index, boolean mirrored) {
        return type + "_" + set + "_" + facing + "_" + index + (mirrored ? "m" : "");
    }

    public static String spriteKey(byte type, byte set, byte facing, byte index, boolean mirrored) {
        return spriteName(type, set, facing, index, mirrored);
    }

    /**
     * Loads one facing, both variants; facing 5 loads all four.
     */
    public static void loadSprites(byte type, byte set, byte facing, byte index) {
        for (byte f = 0; f < 4; f++) {
            if (facing == 5 || facing == f) {
                spriteStore.load(spriteName(type, set, f, index, false));
                spriteStore.load(spriteName(type, set, f, index, true));
            }
        }
    }

    public static void preloadIds(short[] ids) {
        for (int i = 0; ids != null && i < ids.length; i++) {
            spriteStore.preload(String.valueOf(ids[i]));
        }
    }

    /**
     * Connects to the game server the JAD names and places the player.
     */
    public synchronized void enter(boolean quickLogin) {
        if (network == null) {
            player = new PlayerCharacter();
            autoPath = new AutoPathController(this);
            NetworkManager.readSettings(midlet);
            network = new NetworkManager(this);
            sender = network;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            try {
                out.writeByte(ENTER_GAME);
                out.writeUTF(String.valueOf(MainMidlet.getUid()));
                out.writeUTF(String.valueOf(MainMidlet.getSid()));
                network.sendPacket(new DataBlock(ENTER_GAME, bytes.toByteArray()));
            } catch (IOException e) {
                handleError(e, (byte) 0);
            }
        }
        state = 2;
        looping = true;
        update();
    }

    public void showMessage(String text) {
        display.setCurrent(new Alert(null, text, null, AlertType.INFO), this);
    }

    /**
     * Until the reply clears waiting, the open menu takes no keys and is shaded, with the text if
     * one is given.
     */
    public void showWaiting(String text) {
        waitingText = text;
        waiting = true;
    }

    public void handleError(Exception e, byte code) {
        Logger.log("error " + code + ": " + e);
        showMessage(e.toString());
    }

    protected void keyPressed(int keyCode) {
        pendingKey = Screen.gameKeyToMask(this, keyCode);
        if (equip.viewId == 0) {
            keyMask = pendingKey;
        }
    }

    /**
     * A tap on an open menu's panel is the key press of the part it hits.
     */
    protected void pointerPressed(int x, int y) {
        if (equip.viewId != 0) {
            pendingKey = panel.hitTest(x, y);
        }
    }

    protected void keyReleased(int keyCode) {
        keyMask = 0;
    }

    /**
     * The player's facing for the held key: up 1, right 2, down 4, left 8; -1 for none.
     */
    private byte heldFacing() {
        switch (keyMask) {
        case 1:
            return 1;
        case 2:
            return 2;
        case 4:
            return 3;
        case 8:
            return 0;
        default:
            return -1;
        }
    }

    public void update() {
        // MainMidlet.startGame (a guest registration) only readies the canvas: it enters here.
        if (network == null && LoadState.ready) {
            enter(false);
        }
        if (network != null) {
            currentTime = System.currentTimeMillis();
            network.processPendingPackets();
            updateMenu();
            updateWorld();
        }
        repaint();
    }

    /**
     * The open menu takes the key of this tick unless a reply is awaited; in the world the left
     * soft key opens the equipment menu once the server has sent its menus.
     */
    private void updateMenu() {
        if (equip.viewId != 0) {
            if (!waiting) {
                equip.handleKey(pendingKey);
            }
        } else if (pendingKey == 268435456 && GameData.menus != null) {
            equip.openView(EquipMenu.MENU);
        }
        pendingKey = 0;
    }

    private void updateWorld() {
        byte facing = heldFacing();
        if (facing >= 0) {
            player.pathPoints.removeAllElements();
            player.setDirection(facing);
        } else if (!player.pathPoints.isEmpty()) {
            player.followPath();
        } else {
            player.idle();
        }
        player.updateMovement(tileMap, painter, currentTime);
        // A target the player stands on is reached: auto-path then walks to the next nearest one.
        ChatEntry reached = player.findNearbyItem(targets);
        if (reached != null) {
            player.markTouchDone();
            autoPath.lastReachedId = reached.id;
            Logger.log("target reached: " + reached.id);
        }
        for (int i = 0; GameDataLoader.partyMembers != null && i < GameDataLoader.partyMembers.length; i++) {
            GameDataLoader.partyMembers[i].update(painter, currentTime);
        }
        for (int i = 0; GameDataLoader.avatars != null && i < GameDataLoader.avatars.length; i++) {
            GameDataLoader.avatars[i].updateState(tileMap, painter, currentTime);
        }
        for (int i = 0; GameDataLoader.mapEntities != null && i < GameDataLoader.mapEntities.length; i++) {
            MapEntity e = GameDataLoader.mapEntities[i];
            e.attached = Math.abs(e.oX - player.posX - 8) < 32 && Math.abs(e.oY - player.posY - 16) < 32;
            e.updateTip();
        }
        for (int i = 0; i < targets.size(); i++) {
            ((ChatEntry) targets.elementAt(i)).update(tileMap, painter, currentTime);
        }
        if (AutoPathController.isAutoPathEnabled()) {
            autoPath.moveToNearestTarget();
        }
    }

    /**
     * Finds a path over the tile map to the point and gives it to the player, last element
     * first: the player's own tile is the last element, the target the first.
     */
    public void moveTo(int x, int y) {
        GridPoint goal = new GridPoint((x + 8) >> 4, (y + 8) >> 4);
        GridPoint start = new GridPoint((player.posX + 8) >> 4, (player.posY + 8) >> 4);
        int cols = tileMap.width >> 4;
        boolean[] seen = new boolean[cols * (tileMap.height >> 4)];
        Vector open = new Vector();
        open.addElement(new GridPoint(goal.col, goal.row));
        int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        // Searched from the goal, so following next from the start walks toward the goal.
        for (int i = 0; i < open.size(); i++) {
            GridPoint p = (GridPoint) open.elementAt(i);
            if (p.isSamePosition(start)) {
                player.pathPoints.removeAllElements();
                for (GridPoint q = p; q != null; q = q.next) {
                    player.pathPoints.insertElementAt(new short[] {(short) (q.col << 4), (short) (q.row << 4)}, 0);
                }
                return;
            }
            for (int s = 0; s < 4; s++) {
                int col = p.col + steps[s][0];
                int row = p.row + steps[s][1];
                if (tileMap.getTileType(scene, col << 4, row << 4) != 1 && !seen[row * cols + col]) {
                    seen[row * cols + col] = true;
                    open.addElement(new GridPoint(col, row, p));
                }
            }
        }
    }

    protected void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, w, h);
        if (LoadState.loading) {
            g.setColor(0xffffff);
            g.drawRect(20, h / 2 - 5, w - 41, 10);
            g.fillRect(20, h / 2 - 5, (w - 40) * LoadState.progress / 100, 10);
            g.drawString(LoadState.progress + "%", w / 2, h / 2 + 10, Graphics.TOP | Graphics.HCENTER);
        } else if (player != null) {
            paintWorld(g, w, h);
            paintMenu(g, w, h);
        }
    }

    private void paintMenu(Graphics g, int w, int h) {
        if (equip.viewId == 0) {
            return;
        }
        equip.paint(g);
        g.setClip(0, 0, w, h);
        if (waiting) {
            LoadState.drawPanel(g, 0, 128, 0, 0, w, h);
            if (waitingText != null) {
                ActionMenu.drawText(g, waitingText, w / 2, h / 2, Graphics.TOP | Graphics.HCENTER, 0xffffff);
            }
        }
    }

    private void paintWorld(Graphics g, int w, int h) {
        int ox = Math.max(0, Math.min(player.posX + 8 - w / 2, tileMap.width - w));
        int oy = Math.max(0, Math.min(player.posY + 8 - h / 2, tileMap.height - h));
        g.setFont(Screen.font);
        // Flat tiles first; standing ones (flags set) are sorted with what stands on the map.
        for (int i = 0; tiles != null && i < tiles.length; i++) {
            if (tiles[i].flags == 0) {
                drawTile(g, tiles[i], ox, oy);
            }
        }
        Vector refs = sceneRefs();
        for (int i = 0; i < refs.size(); i++) {
            ElementRef ref = (ElementRef) refs.elementAt(i);
            switch (ref.type) {
            case 1:
                player.paint(g, painter, ox, oy, (byte) 0);
                break;
            case 2:
                Avatar a = (Avatar) ref.target;
                painter.drawSprite(g, a.sprite, null, ox, oy, a.getLeft(), a.getTop(), Graphics.TOP | Graphics.LEFT, 0);
                g.setColor(a.colorFor((byte) 0, (byte) -1));
                g.drawString(a.name, a.posX + 8 - ox, a.getTop() - oy, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            case 3:
                MapCharacter m = (MapCharacter) ref.target;
                painter.drawSprite(g, m.sprite, null, ox, oy, m.getLeft(), m.getTop(), Graphics.TOP | Graphics.LEFT, 0);
                break;
            case 6:
                drawTile(g, (TileEntry) ref.target, ox, oy);
                break;
            case 5:
                MapEntity e = (MapEntity) ref.target;
                painter.drawSprite(g, e.oAnims, null, ox, oy, e.getX(), e.getY(), Graphics.TOP | Graphics.LEFT, 0);
                e.draw(g, painter, ox, oy, (byte) 0);
                break;
            default:
                ((unnamed.Mover) ref.target).paint(g, painter, ox, oy, (byte) 0);
                break;
            }
        }
        for (int i = 0; i < animations.size(); i++) {
            ((AnimationLayer) animations.elementAt(i)).paint(g, painter, ox, oy);
        }
    }

    private void drawTile(Graphics g, TileEntry tile, int ox, int oy) {
        Frame f = tile.resolve();
        f.image = tileSheet.image;
        painter.draw(g, f, null, null, ox, oy, tile.posX, tile.posY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Everything standing on the map, sorted by the y it stands on, nearest drawn last.
     */
    public Vector sceneRefs() {
        Vector refs = new Vector();
        refs.addElement(new ElementRef((byte) 1, player, true));
        if (player.follower != null) {
            refs.addElement(new ElementRef((byte) 4, player.follower, true));
        }
        for (int i = 0; GameDataLoader.avatars != null && i < GameDataLoader.avatars.length; i++) {
            refs.addElement(new ElementRef((byte) 2, GameDataLoader.avatars[i], true));
        }
        // The party's own entry for the player is drawn as the player.
        for (int i = 0; GameDataLoader.partyMembers != null && i < GameDataLoader.partyMembers.length; i++) {
            if (!GameDataLoader.partyMembers[i].name.equals(GameDataLoader.ownerName)) {
                refs.addElement(new ElementRef((byte) 3, GameDataLoader.partyMembers[i], true));
            }
        }
        for (int i = 0; GameDataLoader.mapEntities != null && i < GameDataLoader.mapEntities.length; i++) {
            refs.addElement(new ElementRef((byte) 5, GameDataLoader.mapEntities[i], true));
        }
        for (int i = 0; i < targets.size(); i++) {
            refs.addElement(new ElementRef((byte) 7, targets.elementAt(i), true));
        }
        for (int i = 0; tiles != null && i < tiles.length; i++) {
            if (tiles[i].flags != 0) {
                Frame f = tiles[i].resolve();
                refs.addElement(new BlockSprite(tiles[i].kind, tiles[i], tiles[i].posX, tiles[i].posY,
                        new int[] {0, 0, f.width, f.height}));
            }
        }
        for (int i = 1; i < refs.size(); i++) {
            ElementRef ref = (ElementRef) refs.elementAt(i);
            int j = i;
            while (j > 0 && ((ElementRef) refs.elementAt(j - 1)).getSortY() > ref.getSortY()) {
                j--;
            }
            refs.removeElementAt(i);
            refs.insertElementAt(ref, j);
        }
        return refs;
    }
}
