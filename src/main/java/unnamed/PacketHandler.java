/*
 * Routes each received DataBlock by its short id. handle recurses through batches, puts
 * client-made text straight onto the canvas and logs every other packet's id and length. It then
 * gives a DataInputStream over the packet bytes to the matching static loader on GameDataLoader or
 * GameData, or to the canvas's upgrade panel. Ids the switch lacks fall to handleWorld, which
 * builds map objects onto the canvas or GameDataLoader fields; an id neither knows is only logged.
 * Every reader starts at byte 0 of the packet, so a packet's layout must match its reader's order
 * of reads exactly.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Hands each packet that NetworkManager received to the code that reads it. A batch (8192) is
 * unpacked and each of its entries handled in turn; 8193 is a text the client made itself
 * (NetworkManager.queueText: a marker byte, then the text as UTF) and is shown on the canvas. Every
 * other id names one GameDataLoader table: the ids run from 8200 in the order the loaders stand in
 * GameDataLoader, and the game server stand-in sends the same numbers. From 8290 on they name the
 * equipment menu's: the upgrade panel's reply and the menus and items it shows.
 */
public final class PacketHandler {
    /**
     * Only a batch's entries are handled; its own data bytes are never read.
     */
    public static final short BATCH = 8192;
    /**
     * The one packet the canvas shows directly instead of passing it to a loader.
     */
    public static final short TEXT = 8193;
    public static final short LOAD_ITEM_TABLE2 = 8200;
    public static final short LOAD_SLOT_TABLE = 8201;
    public static final short LOAD_ROLE_BASE = 8202;
    public static final short LOAD_ROLE_INFO = 8203;
    public static final short LOAD_ROLE_LIST = 8204;
    public static final short MERGE_ROLE_LIST = 8205;
    public static final short LOAD_PROP_TABLE = 8206;
    public static final short LOAD_BUFF_TABLE = 8207;
    public static final short LOAD_TASK_TABLE = 8208;
    public static final short LOAD_TITLE_TABLE = 8209;
    public static final short LOAD_PET_TABLE = 8210;
    public static final short LOAD_MOUNT_TABLE = 8211;
    public static final short LOAD_BASIC = 8212;
    public static final short LOAD_EFFECTS = 8213;
    public static final short LOAD_SLOTS = 8214;
    public static final short LOAD_RANGES = 8215;
    public static final short LOAD_COSTS = 8216;
    public static final short LOAD_PAIR = 8217;
    public static final short LOAD_LINKS = 8218;
    public static final short LOAD_SEQUENCE = 8219;
    public static final short LOAD_PAIRS = 8220;
    public static final short LOAD_STEPS = 8221;
    public static final short LOAD_SCORES = 8222;
    public static final short READ_CHOSEN_TITLE = 8223;
    public static final short READ_PLAYER_BASE = 8224;
    public static final short READ_OPP_PET_LIST = 8225;
    public static final short READ_PERSONAL_INFO = 8226;
    public static final short READ_STATUS = 8227;
    public static final short READ_TRADE_INFO_A = 8228;
    public static final short READ_TRADE_INFO_B = 8229;
    public static final short READ_TRADE_SIMPLE = 8230;
    public static final short READ_RECORD_TABLE = 8231;
    public static final short READ_PAGED_TABLE = 8232;
    public static final short READ_ROLE_PETS = 8233;
    public static final short READ_MAP_ONLINE = 8234;
    public static final short READ_STAGES = 8235;
    public static final short READ_CARDS = 8236;
    public static final short READ_SERVERS = 8237;
    public static final short READ_MAP_CHANGE = 8238;
    public static final short READ_RANKS = 8239;
    public static final short READ_ITEMS = 8240;
    public static final short READ_GUILDS = 8241;
    public static final short READ_FRIENDS = 8242;
    public static final short READ_ROUND = 8243;
    public static final short READ_PLAYERS = 8244;
    public static final short READ_CHATS = 8245;
    public static final short READ_MAILS = 8246;
    public static final short READ_SHOPS = 8247;
    public static final short READ_WELCOME = 8248;
    public static final short READ_EVENTS = 8249;
    public static final short READ_ANNOUNCEMENT = 8250;
    public static final short READ_PRICES = 8251;
    public static final short READ_TASKS = 8252;
    public static final short READ_ACHIEVEMENTS = 8253;
    public static final short READ_BLOCK_LIST = 8254;
    public static final short READ_ENTRY_TABLE = 8255;
    public static final short READ_NAMED_LONGS = 8256;
    public static final short READ_RECORD_TABLE2 = 8257;
    public static final short READ_ITEM_TABLE = 8258;
    public static final short READ_TIMED_TABLE = 8259;
    public static final short READ_SKILL_TABLE = 8260;
    public static final short READ_PAGED_LIST = 8261;
    public static final short READ_TRIPLE_TABLE = 8262;
    public static final short READ_STATUS_BLOCK = 8263;
    public static final short READ_COLOR_VALUES = 8264;
    public static final short READ_MESSAGE = 8265;
    public static final short READ_STATUS_TEXT = 8266;
    public static final short LOAD_EQUIP_TABLE = 8267;
    public static final short LOAD_REQUIREMENT_TABLE = 8268;
    public static final short READ_SELECTED_ITEM = 8269;
    public static final short READ_SERVER_TITLE = 8270;
    public static final short READ_STATUS_TABLE = 8271;
    public static final short READ_MATERIAL_TABLE = 8272;
    public static final short READ_REWARD_TABLE = 8273;
    public static final short READ_HEADER = 8274;
    public static final short READ_QUESTION = 8275;
    public static final short READ_PACKET_CACHE = 8276;
    public static final short READ_MAP_ENTRIES = 8277;
    public static final short READ_SERVER_MAP_RESOURCES = 8278;
    public static final short READ_ITEM_TEXTS = 8279;
    public static final short READ_TASK_TEXTS = 8280;
    public static final short READ_MESSAGE_TEXT = 8281;
    public static final short READ_DETAIL = 8282;
    public static final short READ_SUMMARY = 8283;
    public static final short READ_ROWS = 8284;
    /**
     * 8285 to 8289 have no case here or in handleWorld, so a packet with one of those ids is
     * logged as having no loader.
     */
    public static final short LOAD_UPGRADE = 8290;
    public static final short READ_MENUS = 8291;
    public static final short READ_EQUIP_ITEMS = 8292;
    /**
     * The world of the map entered, from 8300: the tile map, the tile sheet and its tiles, map
     * objects, party members, other players and the points they walk, targets, the player, the
     * auto-path setting, and effects (an animation drawn at screen points).
     */
    public static final short MAP = 8300;
    public static final short TILE_SHEET = 8301;
    public static final short TILES = 8302;
    public static final short MAP_ENTITIES = 8303;
    public static final short PARTY = 8304;
    public static final short AVATARS = 8305;
    public static final short AVATAR_POINTS = 8306;
    public static final short TARGETS = 8307;
    public static final short PLAYER = 8308;
    public static final short AUTO_PATH = 8309;
    public static final short EFFECT = 8310;
    /**
     * The one canvas every packet acts on: world packets store their results on it, and text and
     * upgrade replies are shown through it.
     */
    private com.prirotor.kjava.main.GameCanvas canvas;

    public PacketHandler(com.prirotor.kjava.main.GameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Batches are handled depth-first in entry order, so a nested batch finishes before the next
     * entry. An IOException from any reader leaves this method, and the batch's remaining entries
     * are then never handled.
     */
    public final void handle(DataBlock packet) throws IOException {
        short id = packet.getId();
        if (id == BATCH) {
            for (int i = 0; i < packet.entries.size(); ++i) {
                this.handle((DataBlock) packet.entries.elementAt(i));
            }
            return;
        }
        // Made only after the batch check, over the whole data array, so each reader begins at the
        // packet's first byte.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.data));
        if (id == TEXT) {
            // The marker byte is read only to step past it; its value is not checked.
            in.readByte();
            this.canvas.showMessage(in.readUTF());
            return;
        }
        // Logs each table packet before it is read. For example, id 8212 with 40 data bytes logs
        // "table|8212|40". Batches and text packets return before this line and are not logged.
        Logger.log(new StringBuffer("table|").append(id).append("|").append(packet.data.length).toString());
        // Each case hands the same stream to one reader and ignores any bytes that reader leaves
        // unread.
        switch (id) {
        case LOAD_ITEM_TABLE2:
            GameDataLoader.loadItemTable2(in);
            break;
        case LOAD_SLOT_TABLE:
            GameDataLoader.loadSlotTable(in);
            break;
        case LOAD_ROLE_BASE:
            GameDataLoader.loadRoleBase(in);
            break;
        case LOAD_ROLE_INFO:
            GameDataLoader.loadRoleInfo(in);
            break;
        case LOAD_ROLE_LIST:
            GameDataLoader.loadRoleList(in);
            break;
        case MERGE_ROLE_LIST:
            GameDataLoader.mergeRoleList(in);
            break;
        case LOAD_PROP_TABLE:
            GameDataLoader.loadPropTable(in);
            break;
        case LOAD_BUFF_TABLE:
            GameDataLoader.loadBuffTable(in);
            break;
        case LOAD_TASK_TABLE:
            GameDataLoader.loadTaskTable(in);
            break;
        case LOAD_TITLE_TABLE:
            GameDataLoader.loadTitleTable(in);
            break;
        case LOAD_PET_TABLE:
            GameDataLoader.loadPetTable(in);
            break;
        case LOAD_MOUNT_TABLE:
            GameDataLoader.loadMountTable(in);
            break;
        case LOAD_BASIC:
            GameDataLoader.loadBasic(in);
            break;
        case LOAD_EFFECTS:
            // The loader takes its record count from its caller: the count byte leads the packet.
            GameDataLoader.loadEffects(in, in.readByte());
            break;
        case LOAD_SLOTS:
            GameDataLoader.loadSlots(in);
            break;
        case LOAD_RANGES:
            GameDataLoader.loadRanges(in);
            break;
        case LOAD_COSTS:
            GameDataLoader.loadCosts(in);
            break;
        case LOAD_PAIR:
            GameDataLoader.loadPair(in);
            break;
        case LOAD_LINKS:
            GameDataLoader.loadLinks(in);
            break;
        case LOAD_SEQUENCE:
            GameDataLoader.loadSequence(in);
            break;
        case LOAD_PAIRS:
            GameDataLoader.loadPairs(in);
            break;
        case LOAD_STEPS:
            GameDataLoader.loadSteps(in);
            break;
        case LOAD_SCORES:
            GameDataLoader.loadScores(in);
            break;
        case READ_CHOSEN_TITLE:
            GameDataLoader.readChosenTitle(in);
            break;
        case READ_PLAYER_BASE:
            GameDataLoader.readPlayerBase(in);
            break;
        case READ_OPP_PET_LIST:
            GameDataLoader.readOppPetList(in);
            break;
        case READ_PERSONAL_INFO:
            GameDataLoader.readPersonalInfo(in);
            break;
        case READ_STATUS:
            GameDataLoader.readStatus(in);
            break;
        case READ_TRADE_INFO_A:
            GameDataLoader.readTradeInfoA(in);
            break;
        case READ_TRADE_INFO_B:
            GameDataLoader.readTradeInfoB(in);
            break;
        case READ_TRADE_SIMPLE:
            GameDataLoader.readTradeSimple(in);
            break;
        case READ_RECORD_TABLE:
            GameDataLoader.readRecordTable(in);
            break;
        case READ_PAGED_TABLE:
            GameDataLoader.readPagedTable(in);
            break;
        case READ_ROLE_PETS:
            GameDataLoader.readRolePets(in);
            break;
        case READ_MAP_ONLINE:
            GameDataLoader.readMapOnline(in);
            break;
        case READ_STAGES:
            GameDataLoader.readStages(in);
            break;
        case READ_CARDS:
            GameDataLoader.readCards(in);
            break;
        case READ_SERVERS:
            GameDataLoader.readServers(in);
            break;
        case READ_MAP_CHANGE:
            GameDataLoader.readMapChange(in);
            break;
        case READ_RANKS:
            GameDataLoader.readRanks(in);
            break;
        case READ_ITEMS:
            GameDataLoader.readItems(in);
            break;
        case READ_GUILDS:
            GameDataLoader.readGuilds(in);
            break;
        case READ_FRIENDS:
            GameDataLoader.readFriends(in);
            break;
        case READ_ROUND:
            GameDataLoader.readRound(in);
            break;
        case READ_PLAYERS:
            GameDataLoader.readPlayers(in);
            break;
        case READ_CHATS:
            GameDataLoader.readChats(in);
            break;
        case READ_MAILS:
            GameDataLoader.readMails(in);
            break;
        case READ_SHOPS:
            GameDataLoader.readShops(in);
            break;
        case READ_WELCOME:
            GameDataLoader.readWelcome(in);
            break;
        case READ_EVENTS:
            GameDataLoader.readEvents(in);
            break;
        case READ_ANNOUNCEMENT:
            GameDataLoader.readAnnouncement(in);
            break;
        case READ_PRICES:
            GameDataLoader.readPrices(in);
            break;
        case READ_TASKS:
            GameDataLoader.readTasks(in);
            break;
        case READ_ACHIEVEMENTS:
            GameDataLoader.readAchievements(in);
            break;
        case READ_BLOCK_LIST:
            GameDataLoader.readBlockList(in);
            break;
        case READ_ENTRY_TABLE:
            GameDataLoader.readEntryTable(in);
            break;
        case READ_NAMED_LONGS:
            GameDataLoader.readNamedLongs(in);
            break;
        case READ_RECORD_TABLE2:
            GameDataLoader.readRecordTable2(in);
            break;
        case READ_ITEM_TABLE:
            GameDataLoader.readItemTable(in);
            break;
        case READ_TIMED_TABLE:
            GameDataLoader.readTimedTable(in);
            break;
        case READ_SKILL_TABLE:
            GameDataLoader.readSkillTable(in);
            break;
        case READ_PAGED_LIST:
            GameDataLoader.readPagedList(in);
            break;
        case READ_TRIPLE_TABLE:
            GameDataLoader.readTripleTable(in);
            break;
        case READ_STATUS_BLOCK:
            GameDataLoader.readStatusBlock(in);
            break;
        case READ_COLOR_VALUES:
            GameDataLoader.readColorValues(in);
            break;
        case READ_MESSAGE:
            GameDataLoader.readMessage(in);
            break;
        case READ_STATUS_TEXT:
            GameDataLoader.readStatusText(in);
            break;
        case LOAD_EQUIP_TABLE:
            GameDataLoader.loadEquipTable(in);
            break;
        case LOAD_REQUIREMENT_TABLE:
            GameDataLoader.loadRequirementTable(in);
            break;
        case READ_SELECTED_ITEM:
            GameDataLoader.readSelectedItem(in);
            break;
        case READ_SERVER_TITLE:
            GameDataLoader.readServerTitle(in);
            break;
        case READ_STATUS_TABLE:
            GameDataLoader.readStatusTable(in);
            break;
        case READ_MATERIAL_TABLE:
            GameDataLoader.readMaterialTable(in);
            break;
        case READ_REWARD_TABLE:
            GameDataLoader.readRewardTable(in);
            break;
        case READ_HEADER:
            GameDataLoader.readHeader(in);
            break;
        case READ_QUESTION:
            GameDataLoader.readQuestion(in);
            break;
        case READ_PACKET_CACHE:
            GameDataLoader.readPacketCache(in);
            break;
        case READ_MAP_ENTRIES:
            GameDataLoader.readMapEntries(in);
            break;
        case READ_SERVER_MAP_RESOURCES:
            GameDataLoader.readServerMapResources(in);
            break;
        case READ_ITEM_TEXTS:
            GameDataLoader.readItemTexts(in);
            break;
        case READ_TASK_TEXTS:
            GameDataLoader.readTaskTexts(in);
            break;
        case READ_MESSAGE_TEXT:
            GameDataLoader.readMessageText(in);
            break;
        case READ_DETAIL:
            GameDataLoader.readDetail(in);
            break;
        case READ_SUMMARY:
            GameDataLoader.readSummary(in);
            break;
        case READ_ROWS:
            GameDataLoader.readRows(in);
            break;
        case LOAD_UPGRADE:
            // the reply to the upgrade request (4247): the panel takes it and shows it again
            this.canvas.equip.upgradeView.load(in);
            this.canvas.equip.upgradeView.show(false);
            // Cleared only after load and show return. If load throws, waiting stays true.
            this.canvas.waiting = false;
            break;
        case READ_MENUS:
            // Both equipment-menu tables go to GameData rather than to GameDataLoader.
            GameData.readMenus(in);
            break;
        case READ_EQUIP_ITEMS:
            GameData.readItems(in);
            break;
        default:
            // handleWorld returns false only for an id it has no case for, and only then is the
            // miss logged.
            if (!this.handleWorld(id, in)) {
                Logger.log(new StringBuffer("no loader for packet|").append(id).toString());
            }
        }
    }

    /**
     * Returns true when the id is a world id. Most cases read their whole record and then replace
     * the old value. AVATAR_POINTS adds to an existing avatar, and EFFECT appends to the canvas's
     * list.
     */
    private boolean handleWorld(short id, DataInputStream in) throws IOException {
        int count;
        switch (id) {
        case MAP:
            com.prirotor.kjava.main.GameCanvas.tileMap.readFrom(in);
            // The scene is taken from tileMap after readFrom has filled it, so these two steps
            // must stay in this order.
            canvas.scene = com.prirotor.kjava.main.GameCanvas.tileMap.scene;
            return true;
        case TILE_SHEET:
            // Java evaluates arguments left to right, so the first short read becomes the first
            // constructor argument.
            TintedSprite sheet = new TintedSprite(in.readShort(), in.readShort(), in.readShort());
            // The count byte includes index 0, which the loop skips and leaves null. A count of 3
            // reads two chunks, into indexes 1 and 2. readByte is signed, so the count must be 0
            // to 127.
            byte[][] chunks = new byte[in.readByte()][];
            for (int i = 1; i < chunks.length; i++) {
                // Each chunk is a short length followed by that many bytes. readFully throws
                // EOFException if the packet ends first.
                in.readFully(chunks[i] = new byte[in.readShort()]);
            }
            // The image is built from the chunks before any frame is read.
            sheet.buildImage(chunks, false);
            sheet.frames = new Frame[in.readShort()];
            for (int i = 0; i < sheet.frames.length; i++) {
                // Each frame is four shorts, passed in the order they are read.
                sheet.frames[i] = new Frame(in.readShort(), in.readShort(), in.readShort(), in.readShort());
            }
            // The sheet reaches the canvas only after all its frames are filled.
            canvas.tileSheet = sheet;
            return true;
        case TILES:
            // Each list is filled before the canvas's painting sees it.
            TileEntry[] tiles = new TileEntry[in.readShort()];
            for (int i = 0; i < tiles.length; i++) {
                (tiles[i] = new TileEntry()).readFrom(in, false);
                // Each tile is bound to whatever sheet the canvas holds now. A TILES packet that
                // arrives before TILE_SHEET therefore binds its tiles to the older sheet, or to
                // null.
                tiles[i].sheet = canvas.tileSheet;
            }
            canvas.tiles = tiles;
            return true;
        case MAP_ENTITIES:
            MapEntity[] entities = new MapEntity[in.readShort()];
            // The blockers list is emptied first, so afterwards it holds only this packet's
            // entities with oBlocking 1. If a load throws partway through, blockers keep the
            // entities added so far while mapEntities keeps the old array.
            com.prirotor.kjava.main.GameCanvas.painter.blockers.removeAllElements();
            for (int i = 0; i < entities.length; i++) {
                MapEntity e = entities[i] = new MapEntity();
                e.load(in);
                // Animations are looked up by the decimal text of oAnim: an oAnim of 12 uses the
                // key "12".
                e.oAnims = com.prirotor.kjava.main.GameCanvas.spriteStore.load(String.valueOf(e.oAnim));
                if (e.oBlocking == 1) {
                    com.prirotor.kjava.main.GameCanvas.painter.blockers.addElement(e);
                }
            }
            GameDataLoader.mapEntities = entities;
            return true;
        case PARTY:
            Monster[] party = new Monster[in.readByte()];
            for (int i = 0; i < party.length; i++) {
                (party[i] = new Monster()).load(canvas, in);
                // type becomes the member's place in the packet, 0 for the first member.
                party[i].type = (byte) i;
            }
            GameDataLoader.partyMembers = party;
            return true;
        case AVATARS:
            Avatar[] avatars = new Avatar[in.readByte()];
            for (int i = 0; i < avatars.length; i++) {
                (avatars[i] = new Avatar()).readFrom(in);
            }
            GameDataLoader.avatars = avatars;
            return true;
        case AVATAR_POINTS:
            // Avatar.updateState takes the last queued point first, so points go in at the front.
            Avatar avatar = GameDataLoader.avatars[in.readByte()];
            count = in.readByte();
            for (int i = 0; i < count; i++) {
                // If points A then B are sent, A goes to the front and then B goes in front of it,
                // leaving the queue [B, A]. Since the last point is taken first, A is walked
                // first, in the order sent. Each point is read as x then y.
                avatar.positionQueue.insertElementAt(new short[] {in.readShort(), in.readShort()}, 0);
            }
            return true;
        case TARGETS:
            // A fresh Vector replaces the canvas's targets whole. Each target is an int followed
            // by three shorts.
            java.util.Vector targets = new java.util.Vector();
            count = in.readByte();
            for (int i = 0; i < count; i++) {
                targets.addElement(new ChatEntry(in.readInt(), in.readShort(), in.readShort(), in.readShort()));
            }
            canvas.targets = targets;
            return true;
        case PLAYER:
            // The fields are read in a fixed order that the packet must follow: names first as
            // UTF, then three sprite bytes, position, tick, the companion's four shorts.
            GameDataLoader.ownerName = in.readUTF();
            GameDataLoader.guildTitle = in.readUTF();
            GameDataLoader.playerSpriteType = in.readByte();
            GameDataLoader.playerSpriteSet = in.readByte();
            GameDataLoader.playerSpriteIndex = in.readByte();
            // The position is held in locals until the new player exists to receive it.
            short x = in.readShort();
            short y = in.readShort();
            GameDataLoader.lastTick = in.readByte();
            // the companion: its kind (0 for none) and the map values its sprites load with
            GameDataLoader.companionKind = in.readShort();
            GameDataLoader.companionMapX = in.readShort();
            GameDataLoader.companionMapY = in.readShort();
            GameDataLoader.companionMapSize = in.readShort();
            // Every PLAYER packet replaces the player object, and its position is set only after
            // the whole record has been read.
            canvas.player = new PlayerCharacter();
            canvas.player.setPosition(x, y);
            return true;
        case EFFECT:
            // count is assigned inside the argument list. After the animation short, the point
            // count byte sizes the layer and also bounds the loop below.
            AnimationLayer effect = new AnimationLayer(in.readShort(), count = in.readByte());
            for (int i = 0; i < count; i++) {
                effect.setPoint(i, in.readShort(), in.readShort());
            }
            // Effects are appended, so layers from earlier EFFECT packets stay in the list.
            canvas.animations.addElement(effect);
            return true;
        case AUTO_PATH:
            // The flag is one byte, and the level is a short read after it.
            GameDataLoader.autoEnabled = in.readBoolean();
            GameDataLoader.autoLevel = in.readShort();
            return true;
        // Returning false is what makes handle log the id as having no loader.
        default:
            return false;
        }
    }
}
