package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Holds parallel static arrays filled from server messages. Within one table, every array shares
 * the same index, so entry i is spread across all of them. Each reader consumes fields in a fixed
 * order, and a table read replaces the previous arrays for that table. A describe method may only
 * be given an index below the last count read. After a clear, the arrays are null.
 */
public final class GameDataLoader {

    public static String label2;
    public static String description2;
    public static long cacheStamp;
    public static long cacheStampB;
    public static byte isSureExitPet;
    public static byte tradeState;
    public static byte tradeKind;
    public static byte[] tradeMask;
    public static byte[] tradeBlock;
    public static byte tradeStage;
    public static GameItem[] oppBackPack;
    public static GameItem[] oppPets;
    public static String caption;
    public static byte group;
    public static String[] bpNames;
    private static short[][] mySkillIds;
    private static String[][] mySkillNames;
    private static byte[][] mySkillFlags;
    public static int[] recordIds;
    private static String[] recordNames4;
    public static byte[] recordTypes;
    private static short[] recordLevels2;
    private static short[] attackMins;
    private static short[] attackMaxes;
    private static short[] magicAttackMins;
    private static short[] magicAttackMaxes;
    private static long[] recordExps;
    private static long[] recordMaxExps;
    private static long[] recordPrices;
    private static String[] recordSkillNames;
    private static short[][] oppSkillIds;
    private static String[][] oppSkillNames;
    private static byte[] recordFlags;
    private static byte[][] oppSkillFlags;
    private static int fightPetId;
    public static byte[] petTypes2;
    public static int[] allIndices;
    public static String[] petNames;
    public static String[] petTitles2;
    public static short[] petIconA;
    public static short[] petIconB;
    public static short[] petIconColH, petIconColS, petIconColL;
    public static int[] petMaxHpA;
    public static int[] petMaxHpB;
    public static int[] petMaxMpA;
    public static int[] petMaxMpB;
    public static short[] petAttackMins;
    public static short[] petAttackMaxes;
    public static short[] petMagicAttackMins;
    public static short[] petMagicAttackMaxes;
    public static short[] petDefenseMins;
    public static short[] petDefenseMaxes;
    public static short[] petSpeeds;
    public static short[] petHitRates;
    public static short[] petDodgeRates;
    public static short[] petCrits;
    public static short[] petResists;
    public static long[] petExps2;
    public static long[] petMaxExps;
    public static long[] petNextExps;
    private static long[] petPrices;
    public static short[][] petSkillIds;
    public static String[][] petSkillNames;
    public static byte[][] petSkillFlags;
    public static byte[] petFlags;
    public static short fightPetIcon;
    public static short fightPetIconColH, fightPetIconColS, fightPetIconColL;
    public static int[] itemIds;
    public static String[] itemNames2;
    public static short[] itemLevels;
    private static short[] attackMin;
    private static short[] attackMax;
    private static short[] itemMagicAttackMins;
    private static short[] itemMagicAttackMaxes;
    private static long[] expValues;
    private static long[] expMaxValues;
    public static long[] itemPrices;
    private static String[] itemSkillNames;
    public static short[] comPetIconA;
    public static short[] comPetIconColH;
    public static short[] comPetIconColS;
    public static short[] comPetIconColL;
    public static short[][] comPetSkillIds;
    private static String[][] comPetSkillNames;
    public static byte[][] comPetSkillFlags;
    public static int[] comPetMaxHps;
    public static int[] comPetHps;
    public static int[] comPetMaxMps;
    public static int[] comPetMps;
    private static long[] pageTimes;
    public static byte[] itemFlags2;
    public static String[] mapNames;
    public static int[] mapIds;
    public static String[] mapKinds;
    public static short[] mapXs;
    public static byte[] mapYs;
    public static byte[] mapFlagsA;
    public static short[] mapFlagsB;
    public static short nowOnlinePage;
    public static byte hasNextPage;
    public static String[] mapOnlineNames;
    public static byte[] mapOnlineTypes;
    public static String[] mapOnlineLabels;
    public static short[] mapOnlineLevels;
    public static byte[] mapOnlineSubtypes;
    public static byte[] mapOnlineStates;
    public static short[] mapOnlineCounts;
    private static short[] mapOnlineHasExtraA;
    private static short[] mapOnlineExtraA;
    private static short[] mapOnlineExtraB;
    private static short[] mapOnlineExtraC;
    public static byte[] mapOnlineFactionStates;

    /**
     * 读取属性数据
     */
    private static void readRecords(DataInputStream inputStream, byte isOrGold) throws IOException {
        // A count of zero or less drops all record arrays through clearRecords. A byte count
        // limits the table to at most 127 entries.
        if (isOrGold > 0) {
            recordIds = new int[isOrGold];
            recordNames4 = new String[isOrGold];
            recordTypes = new byte[isOrGold];
            recordLevels2 = new short[isOrGold];
            attackMins = new short[isOrGold];
            attackMaxes = new short[isOrGold];
            magicAttackMins = new short[isOrGold];
            magicAttackMaxes = new short[isOrGold];
            recordExps = new long[isOrGold];
            recordMaxExps = new long[isOrGold];
            recordPrices = new long[isOrGold];
            recordSkillNames = new String[isOrGold];
            recordFlags = new byte[isOrGold];

            for (int i = 0; i < isOrGold; i++) {
                int j;
                // The field order here must match the sender exactly. Moving, adding or dropping a
                // read shifts every later value in the stream.
                recordTypes[i] = inputStream.readByte();
                recordIds[i] = inputStream.readInt();
                recordNames4[i] = inputStream.readUTF();
                recordLevels2[i] = inputStream.readShort();
                attackMins[i] = inputStream.readShort();
                attackMaxes[i] = inputStream.readShort();
                magicAttackMins[i] = inputStream.readShort();
                magicAttackMaxes[i] = inputStream.readShort();
                recordExps[i] = inputStream.readLong();
                recordMaxExps[i] = inputStream.readLong();
                recordPrices[i] = inputStream.readLong();
                // A skill name follows only when this flag byte is positive. Otherwise the slot
                // stays null, and describeRecord checks for that null.
                if ((j = inputStream.readByte()) > 0) {
                    recordSkillNames[i] = inputStream.readUTF();
                }
                recordFlags[i] = inputStream.readByte();
            }
        } else {
            clearRecords();
        }
    }

    /**
     * Builds a tab-separated line for one record. A buffer passed in is cleared and reused, and
     * null makes a new one. The result is a separate string, so the buffer can be reused by the
     * next call.
     */
    public static String describeRecord(final StringBuffer buffer, final int index) {
        StringBuffer goods;
        if (buffer == null) {
            goods = new StringBuffer();
        } else {
            goods = buffer;
            Logger.clearBuffer(goods);
        }
        goods.append(recordNames4[index]);
        goods.append('\t');
        goods.append("等级:");
        goods.append(recordLevels2[index]);
        goods.append('\t');
        // The attack range is shown only when either bound is positive. For example, 0 and 0 omit
        // the part, while 0 and 15 give "攻击:0-15" followed by a tab.
        if (attackMins[index] > 0 || attackMaxes[index] > 0) {
            goods.append("攻击:");
            goods.append(attackMins[index]);
            goods.append("-");
            goods.append(attackMaxes[index]);
            goods.append('\t');
        }
        if (magicAttackMins[index] > 0 || magicAttackMaxes[index] > 0) {
            goods.append("法攻:");
            goods.append(magicAttackMins[index]);
            goods.append("-");
            goods.append(magicAttackMaxes[index]);
            goods.append('\t');
        }
        goods.append("经验:");
        goods.append(recordExps[index]);
        goods.append("/");
        goods.append(recordMaxExps[index]);
        goods.append('\t');
        goods.append("价格:");
        goods.append(formatMoney(recordPrices[index]));
        goods.append('\t');
        // The skill part comes last and has no trailing tab.
        if (recordSkillNames[index] != null) {
            goods.append("技能:");
            goods.append(recordSkillNames[index]);
        }
        return goods.toString();
    }

    /**
     * Also drops the opponent skill lists that readSkills fills. The player's own skill lists are
     * left untouched.
     */
    public static void clearRecords() {
        recordTypes = null;
        recordIds = null;
        recordLevels2 = null;
        attackMins = null;
        attackMaxes = null;
        magicAttackMins = null;
        magicAttackMaxes = null;
        recordExps = null;
        recordMaxExps = null;
        recordPrices = null;
        int size;
        // Elements are nulled first, then the array reference is dropped.
        if (recordNames4 != null) {
            size = 0;
            while (size < recordNames4.length) {
                recordNames4[size] = null;
                size++;
            }
            recordNames4 = null;
        }
        if (recordSkillNames != null) {
            size = 0;
            while (size < recordSkillNames.length) {
                recordSkillNames[size] = null;
                size++;
            }
            recordSkillNames = null;
        }
        oppSkillIds = null;
        if (oppSkillNames != null) {
            size = 0;
            while (size < oppSkillNames.length) {
                oppSkillNames[size] = null;
                size++;
            }
            oppSkillNames = null;
        }
        recordFlags = null;
        if (oppSkillFlags != null) {
            size = 0;
            while (size < oppSkillFlags.length) {
                oppSkillFlags[size] = null;
                size++;
            }
            oppSkillFlags = null;
        }
    }

    // Reads the opponent's skill lists first, then the player's own.
    private static void readSkills(DataInputStream inputStream, byte b1, byte b2) throws IOException {
        // b1 and b2 give the number of opponent and own entries. Each entry starts with its own
        // skill count byte. An entry whose count is zero or less keeps null inner arrays, so
        // readers must check for null. An outer count of zero or less keeps whatever arrays were
        // there before.
        if (b1 > 0) {
            oppSkillIds = new short[b1][];
            oppSkillNames = new String[b1][];
            oppSkillFlags = new byte[b1][];

            for (int i = 0; i < b1; i++) {
                byte b = inputStream.readByte();
                Logger.log("opp skillCount:" + b);
                if (b > 0) {
                    oppSkillIds[i] = new short[b];
                    oppSkillNames[i] = new String[b];
                    oppSkillFlags[i] = new byte[b];
                    byte b3;
                    for (b3 = 0; b3 < b; b3++) {
                        // Each skill is a short id, a UTF name and a flag byte, always in that
                        // order.
                        oppSkillIds[i][b3] = inputStream.readShort();
                        oppSkillNames[i][b3] = inputStream.readUTF();
                        oppSkillFlags[i][b3] = inputStream.readByte();
                        Logger.log(oppSkillIds[i][b3] + "," + oppSkillNames[i][b3]);
                    }
                }
            }
        }
        if (b2 > 0) {
            mySkillIds = new short[b2][];
            mySkillNames = new String[b2][];
            mySkillFlags = new byte[b2][];

            for (int i = 0; i < b2; i++) {
                byte b = inputStream.readByte();
                Logger.log("my skillCount:" + b);
                if (b > 0) {
                    mySkillIds[i] = new short[b];
                    mySkillNames[i] = new String[b];
                    mySkillFlags[i] = new byte[b];
                    byte b4;
                    for (b4 = 0; b4 < b; b4++) {
                        mySkillIds[i][b4] = inputStream.readShort();
                        mySkillNames[i][b4] = inputStream.readUTF();
                        mySkillFlags[i][b4] = inputStream.readByte();
                        Logger.log(mySkillIds[i][b4] + "," + mySkillNames[i][b4]);
                    }
                }
            }
        }
    }

    /**
     * All base records come first, then all pet blocks, both in the same index order. Interleaving
     * the two passes would misread the stream.
     */
    public static void readRecordTable(final DataInputStream dataInputStream) throws IOException {
        short itemSize = dataInputStream.readShort();
        Logger.log(itemSize + "");
        if (itemSize > 0) {
            allocItemArrays(itemSize);

            for (int i = 0; i < itemSize; i++) {
                readItemRecord(dataInputStream, (byte) 0, i);
            }
            // 读宠物技能信息
            for (int i = 0; i < itemSize; i++) {
                readPetSkills(dataInputStream, i);
            }
        } else {
            // A count of zero or less drops all item arrays.
            clearItems();
        }
    }

    /**
     * Same layout as readRecordTable, followed by one long per entry after both passes. A paging
     * trailer always ends the message.
     */
    public static void readPagedTable(final DataInputStream dataInputStream) throws IOException {
        short itemSize = dataInputStream.readShort();  // 宠物数量
        Logger.log("size=" + itemSize);
        if (itemSize > 0) { // 读取所有的宠物信息
            allocItemArrays(itemSize);

            // pageTimes is allocated here rather than in allocItemArrays, so readRecordTable never
            // touches it.
            pageTimes = new long[itemSize];
            for (int i = 0; i < itemSize; i++) {  // 读取宠物信息
                readItemRecord(dataInputStream, (byte) 0, i);
            }

            for (int i = 0; i < itemSize; i++) { // 读取宠物技能信息
                readPetSkills(dataInputStream, i);
            }

            for (int i = 0; i < itemSize; i++) {
                pageTimes[i] = dataInputStream.readLong();
            }
        } else {
            clearItems();
            pageTimes = null;
        }

        // The two paging bytes are read whatever the count, so the sender must include them even
        // for an empty table. The current page arrives as a byte and is widened to a short.
        nowOnlinePage = dataInputStream.readByte();   // 当前页
        hasNextPage = dataInputStream.readByte();  // 是否还有下页
        Logger.log("hasNextPage=" + hasNextPage);
        Logger.log("nowOnlinePage=" + nowOnlinePage);
    }

    public static void clearItemData() {
        clearItems();
    }

    /**
     * 读取请求的宠物信息
     *
     * @param dataInputStream
     * @throws IOException
     */
    public static void readRolePets(DataInputStream dataInputStream) throws IOException {
        // Reads the role's pet list. A count of zero or less drops the pet arrays through
        // clearPets.
        byte index = 0;
        short petSize = dataInputStream.readShort();
        Logger.log("readRolePet size:" + petSize);
        if (petSize > 0) {
            petTypes2 = new byte[petSize];
            allIndices = new int[petSize];
            petNames = new String[petSize];
            petTitles2 = new String[petSize];
            petIconA = new short[petSize];
            petIconB = new short[petSize];
            petIconColH = new short[petSize];
            petIconColS = new short[petSize];
            petIconColL = new short[petSize];
            petMaxHpA = new int[petSize];
            petMaxHpB = new int[petSize];
            petMaxMpA = new int[petSize];
            petMaxMpB = new int[petSize];
            petAttackMins = new short[petSize];
            petAttackMaxes = new short[petSize];
            petMagicAttackMins = new short[petSize];
            petMagicAttackMaxes = new short[petSize];
            petDefenseMins = new short[petSize];
            petDefenseMaxes = new short[petSize];
            petSpeeds = new short[petSize];
            petHitRates = new short[petSize];
            petDodgeRates = new short[petSize];
            petCrits = new short[petSize];
            petResists = new short[petSize];
            petExps2 = new long[petSize];
            petMaxExps = new long[petSize];
            petNextExps = new long[petSize];
            petPrices = new long[petSize];
            petSkillIds = new short[petSize][];
            petSkillNames = new String[petSize][];
            petSkillFlags = new byte[petSize][];
            petFlags = new byte[petSize];

            for (int i = 0; i < petSize; i++) { // 解析宠物信息,包括id,名字,描述,头像图片id/
                petTypes2[i] = dataInputStream.readByte();
                allIndices[i] = dataInputStream.readInt();
                petNames[i] = dataInputStream.readUTF();
                petTitles2[i] = dataInputStream.readUTF();
                petIconA[i] = dataInputStream.readShort();
                petIconB[i] = dataInputStream.readShort();
                Logger.log("readRolePet rolePetIcon:" + petIconB[i]);
                petIconColH[i] = dataInputStream.readShort();
                petIconColS[i] = dataInputStream.readShort();
                petIconColL[i] = dataInputStream.readShort();

                petMaxHpA[i] = dataInputStream.readInt();
                petMaxHpB[i] = dataInputStream.readInt();
                petMaxMpA[i] = dataInputStream.readInt();
                petMaxMpB[i] = dataInputStream.readInt();
                petAttackMins[i] = dataInputStream.readShort();
                petAttackMaxes[i] = dataInputStream.readShort();
                petMagicAttackMins[i] = dataInputStream.readShort();
                petMagicAttackMaxes[i] = dataInputStream.readShort();

                petDefenseMins[i] = dataInputStream.readShort();
                petDefenseMaxes[i] = dataInputStream.readShort();
                petSpeeds[i] = dataInputStream.readShort();
                petHitRates[i] = dataInputStream.readShort();
                petDodgeRates[i] = dataInputStream.readShort();
                petCrits[i] = dataInputStream.readShort();
                petResists[i] = dataInputStream.readShort();
                petExps2[i] = dataInputStream.readLong();
                petMaxExps[i] = dataInputStream.readLong();
                petPrices[i] = dataInputStream.readLong();
                // index is reused as the skill count byte. A count of zero or less leaves the
                // inner skill arrays null, which describePet2 checks.
                index = dataInputStream.readByte();
                if (index > 0) {
                    petSkillIds[i] = new short[index];
                    petSkillNames[i] = new String[index];
                    petSkillFlags[i] = new byte[index];
                    for (byte j = 0; j < index; j++) {
                        petSkillIds[i][j] = dataInputStream.readShort();
                        petSkillNames[i][j] = dataInputStream.readUTF();
                        petSkillFlags[i][j] = dataInputStream.readByte();
                    }
                }
                // Type 1 entries carry an extra block. The two ints are skipped but must still be
                // consumed to stay aligned. If more than one entry has type 1, the last one's id
                // and icon values remain.
                if (petTypes2[i] == 1) { // 表明是出战宠物
                    fightPetId = allIndices[i];
                    dataInputStream.readInt();
                    dataInputStream.readInt();
                    fightPetIcon = dataInputStream.readShort();
                    fightPetIconColH = dataInputStream.readShort();
                    fightPetIconColS = dataInputStream.readShort();
                    fightPetIconColL = dataInputStream.readShort();
                    // index is reused again, this time as the count handed to loadAliases.
                    index = dataInputStream.readByte();
                    loadAliases(dataInputStream, index);
                    Logger.log("fightPetId:" + fightPetId);
                }
                // Every pet ends with one flag byte, read after the optional type 1 block.
                petFlags[i] = dataInputStream.readByte();
            }
        } else {
            clearPets();
        }
    }

    /**
     * Unlike the other describe methods, this one shows no level.
     */
    public static String describePet2(final StringBuffer buffer, final int index) {
        StringBuffer goods;
        if (buffer == null) {
            goods = new StringBuffer();
        } else {
            goods = buffer;
            Logger.clearBuffer(goods);
        }
        goods.append(petNames[index]);
        goods.append('\t');
        if (petAttackMins[index] > 0 || petAttackMaxes[index] > 0) {
            goods.append("攻击:");
            goods.append(petAttackMins[index]);
            goods.append("-");
            goods.append(petAttackMaxes[index]);
            goods.append('\t');
        }
        if (petMagicAttackMins[index] > 0 || petMagicAttackMaxes[index] > 0) {
            goods.append("法攻:");
            goods.append(petMagicAttackMins[index]);
            goods.append("-");
            goods.append(petMagicAttackMaxes[index]);
            goods.append('\t');
        }
        goods.append("经验:");
        goods.append(petExps2[index]);
        goods.append("/");
        goods.append(petMaxExps[index]);
        goods.append('\t');
        goods.append("价格:");
        goods.append(formatMoney(petPrices[index]));
        goods.append('\t');
        // An empty or missing skill list adds nothing, not even the label.
        if (petSkillNames[index] != null && petSkillNames[index].length > 0) {
            byte skillName;
            // The first name gets the "技能:" prefix and each later one a comma. A tab follows the
            // last name. For example, skills A and B give "技能:A,B" followed by a tab.
            for (skillName = 0; skillName < petSkillNames[index].length; skillName = (byte) (skillName + 1)) {
                goods.append((skillName == 0 ? "技能:" : ",") + petSkillNames[index][skillName]);
                if (skillName == petSkillNames[index].length - 1) {
                    goods.append('\t');
                }
            }
        }
        return goods.toString();
    }

    /**
     * The fight pet id and icon fields set by readRolePets are not reset here.
     */
    public static void clearPets() {
        petTypes2 = null;
        allIndices = null;
        petIconA = null;
        petIconB = null;
        petIconColH = null;
        petIconColS = null;
        petIconColL = null;
        petMaxHpA = null;
        petMaxHpB = null;
        petMaxMpA = null;
        petMaxMpB = null;
        petAttackMins = null;
        petAttackMaxes = null;
        petMagicAttackMins = null;
        petMagicAttackMaxes = null;
        petDefenseMins = null;
        petDefenseMaxes = null;
        petSpeeds = null;
        petHitRates = null;
        petDodgeRates = null;
        petCrits = null;
        petResists = null;
        petExps2 = null;
        petMaxExps = null;
        petNextExps = null;
        petPrices = null;
        petSkillIds = null;
        int size;
        if (petSkillNames != null) {
            size = 0;
            while (size < petSkillNames.length) {
                petSkillNames[size] = null;
                size++;
            }
            petSkillNames = null;
        }
        if (petSkillFlags != null) {
            size = 0;
            while (size < petSkillFlags.length) {
                petSkillFlags[size] = null;
                size++;
            }
            petSkillFlags = null;
        }
        if (petNames != null) {
            size = 0;
            while (size < petNames.length) {
                petNames[size] = null;
                size++;
            }
            petNames = null;
        }
        if (petTitles2 != null) {
            size = 0;
            while (size < petTitles2.length) {
                petTitles2[size] = null;
                size++;
            }
            petTitles2 = null;
        }
        petFlags = null;
    }

    /**
     * Shared by readRecordTable and readPagedTable, so both tables use the same arrays, and each
     * read replaces the other's data.
     */
    private static void allocItemArrays(final short n) {
        itemIds = new int[n];
        itemNames2 = new String[n];
        itemLevels = new short[n];
        attackMin = new short[n];
        attackMax = new short[n];
        itemMagicAttackMins = new short[n];
        itemMagicAttackMaxes = new short[n];
        expValues = new long[n];
        expMaxValues = new long[n];
        itemPrices = new long[n];
        itemSkillNames = new String[n];
        comPetIconA = new short[n];
        comPetIconColH = new short[n];
        comPetIconColS = new short[n];
        comPetIconColL = new short[n];
        comPetSkillIds = new short[n][];
        comPetSkillNames = new String[n][];
        comPetSkillFlags = new byte[n][];
        comPetMaxHps = new int[n];
        comPetHps = new int[n];
        comPetMaxMps = new int[n];
        comPetMps = new int[n];
        itemFlags2 = new byte[n];
    }

    /**
     * Same field order as a record in readRecords, but with no leading type byte.
     */
    private static void readItemRecord(final DataInputStream dataInputStream, final byte b, final int n) throws IOException {

        itemIds[n] = dataInputStream.readInt();
        itemNames2[n] = dataInputStream.readUTF();
        itemLevels[n] = dataInputStream.readShort();
        attackMin[n] = dataInputStream.readShort();
        attackMax[n] = dataInputStream.readShort();
        itemMagicAttackMins[n] = dataInputStream.readShort();
        itemMagicAttackMaxes[n] = dataInputStream.readShort();
        expValues[n] = dataInputStream.readLong();
        expMaxValues[n] = dataInputStream.readLong();
        itemPrices[n] = dataInputStream.readLong();
        byte b2;
        // A skill name follows only when this byte is positive. Otherwise the slot stays null,
        // which describeItem checks.
        if ((b2 = dataInputStream.readByte()) > 0) {
            itemSkillNames[n] = dataInputStream.readUTF();
        }
        itemFlags2[n] = dataInputStream.readByte();
    }

    /**
     * Reads one pet block: four icon shorts, a skill list, then four ints for max HP, HP, max MP
     * and MP. It is called only after allocItemArrays has sized the arrays.
     */
    private static void readPetSkills(final DataInputStream dataInputStream, final int n) throws IOException {
        comPetIconA[n] = dataInputStream.readShort();
        comPetIconColH[n] = dataInputStream.readShort();
        comPetIconColS[n] = dataInputStream.readShort();
        comPetIconColL[n] = dataInputStream.readShort();
        Logger.log("comPetIcon:" + comPetIconA[n] + ",comPetIconColH:" + comPetIconColH[n] + ",comPetIconColS:" + comPetIconColS[n] + ",comPetIconColL:" + comPetIconColL[n]);

        byte b = dataInputStream.readByte();
        Logger.log("skillCount:" + b);
        // A skill count of zero or less leaves this entry's skill arrays null, but the HP and MP
        // ints still follow.
        if (b > 0) {
            comPetSkillIds[n] = new short[b];
            comPetSkillNames[n] = new String[b];
            comPetSkillFlags[n] = new byte[b];

            byte size;
            for (size = 0; size < b; size++) {
                comPetSkillIds[n][size] = dataInputStream.readShort();
                comPetSkillNames[n][size] = dataInputStream.readUTF();
                comPetSkillFlags[n][size] = dataInputStream.readByte();
                Logger.log(comPetSkillIds[n][size] + "," + comPetSkillNames[n][size]);
            }
        }

        comPetMaxHps[n] = dataInputStream.readInt();
        comPetHps[n] = dataInputStream.readInt();
        comPetMaxMps[n] = dataInputStream.readInt();
        comPetMps[n] = dataInputStream.readInt();
        Logger.log("comPetMaxHp:" + comPetMaxHps[n] + ",comPetHp:" + comPetHps[n] + ",comPetMaxMp:" + comPetMaxMps[n] + ",comPetMp:" + comPetMps[n]);
    }

    /**
     * Price comes before level here, unlike describeRecord, where price follows experience.
     */
    public static String describeItem(final StringBuffer buffer, final int index) {
        StringBuffer goods;
        if (buffer == null) {
            goods = new StringBuffer();
        } else {
            goods = buffer;
            Logger.clearBuffer(goods);
        }

        goods.append(itemNames2[index]);
        goods.append('\t');

        goods.append("价格:");
        goods.append(formatMoney(itemPrices[index]));
        goods.append('\t');
        goods.append("等级:");
        goods.append(itemLevels[index]);
        goods.append('\t');
        if (attackMin[index] > 0 || attackMax[index] > 0) {
            goods.append("攻击:");
            goods.append(attackMin[index]);
            goods.append("-");
            goods.append(attackMax[index]);
            goods.append('\t');
        }
        if (itemMagicAttackMins[index] > 0 || itemMagicAttackMaxes[index] > 0) {
            goods.append("法攻:");
            goods.append(itemMagicAttackMins[index]);
            goods.append("-");
            goods.append(itemMagicAttackMaxes[index]);
            goods.append('\t');
        }
        goods.append("经验:");
        goods.append(expValues[index]);
        goods.append("/");
        goods.append(expMaxValues[index]);
        goods.append('\t');
        if (itemSkillNames[index] != null) {
            goods.append("技能:");
            goods.append(itemSkillNames[index]);
        }
        return goods.toString();
    }

    /**
     * Drops every array allocItemArrays creates. pageTimes is not one of them, so readPagedTable
     * clears it itself.
     */
    private static void clearItems() {
        itemIds = null;
        itemLevels = null;
        attackMin = null;
        attackMax = null;
        itemMagicAttackMins = null;
        itemMagicAttackMaxes = null;
        expValues = null;
        expMaxValues = null;
        itemPrices = null;
        itemSkillNames = null;
        int i;
        if (null != null) {
            i = 0;
            while (i < itemSkillNames.length) {
                itemSkillNames[i] = null;
                ++i;
            }
            itemSkillNames = null;
        }
        if (itemNames2 != null) {
            i = 0;
            while (i < itemNames2.length) {
                itemNames2[i] = null;
                ++i;
            }
            itemNames2 = null;
        }
        comPetIconA = null;
        comPetIconColH = null;
        comPetIconColS = null;
        comPetIconColL = null;
        comPetSkillIds = null;
        if (comPetSkillNames != null) {
            i = 0;
            while (i < comPetSkillNames.length) {
                comPetSkillNames[i] = null;
                ++i;
            }
            comPetSkillNames = null;
        }
        if (comPetSkillFlags != null) {
            i = 0;
            while (i < comPetSkillFlags.length) {
                comPetSkillFlags[i] = null;
                ++i;
            }
            comPetSkillFlags = null;
        }
        comPetMaxHps = null;
        comPetHps = null;
        comPetMaxMps = null;
        comPetMps = null;
        itemFlags2 = null;
    }

    /**
     * Clears only the map list arrays. The map online arrays have their own clear method.
     */
    public static void clearStrings() {
        mapNames = null;
        mapIds = null;
        mapKinds = null;
        mapXs = null;
        mapYs = null;
        mapFlagsA = null;
        mapFlagsB = null;
    }

    /**
     * hasNextPage is read before the count is checked, so it is updated even when the list is
     * empty.
     */
    public static void readMapOnline(final DataInputStream dataInputStream) throws IOException {
        short size = dataInputStream.readShort();
        Logger.log("size:" + size);
        hasNextPage = dataInputStream.readByte(); // 是否还有下一页
        if (size > 0) {
            mapOnlineNames = new String[size];
            mapOnlineTypes = new byte[size];
            mapOnlineLabels = new String[size];
            mapOnlineLevels = new short[size];
            mapOnlineSubtypes = new byte[size];
            mapOnlineStates = new byte[size];
            mapOnlineCounts = new short[size];
            mapOnlineHasExtraA = new short[size];
            mapOnlineExtraA = new short[size];
            mapOnlineExtraB = new short[size];
            mapOnlineExtraC = new short[size];
            for (int i = 0; i < size; i++) {
                mapOnlineNames[i] = dataInputStream.readUTF();
                mapOnlineTypes[i] = dataInputStream.readByte();
                mapOnlineLabels[i] = dataInputStream.readUTF();
                mapOnlineLevels[i] = dataInputStream.readShort();
                mapOnlineSubtypes[i] = dataInputStream.readByte();
                mapOnlineStates[i] = dataInputStream.readByte();
                mapOnlineCounts[i] = dataInputStream.readShort();
                Logger.log("mapOnlineType[" + i + "] : " + mapOnlineStates[i]);

                // The three extra shorts follow only when this value is positive. Otherwise they
                // stay 0 in the fresh arrays.
                mapOnlineHasExtraA[i] = dataInputStream.readShort();
                if (mapOnlineHasExtraA[i] > 0) {
                    mapOnlineExtraA[i] = dataInputStream.readShort();
                    mapOnlineExtraB[i] = dataInputStream.readShort();
                    mapOnlineExtraC[i] = dataInputStream.readShort();
                }
                Logger.log(mapOnlineNames[i] + "," + mapOnlineTypes[i] + "," + mapOnlineLabels[i] + "," + mapOnlineLevels[i] + "," + mapOnlineSubtypes[i]);
            }
            // Whether the faction byte block is read depends on the static group value. That value
            // must agree with what the sender includes, or the stream goes out of step.
            if (group >= 1) {  // 读取门派状态
                mapOnlineFactionStates = new byte[size];
                for (int i = 0; i < size; i++) {
                    mapOnlineFactionStates[i] = dataInputStream.readByte();
                    Logger.log("mapOnlineFactionState[" + i + "] = " + mapOnlineFactionStates[i]);
                }
            }
        } else {
            // A count of zero or less drops every map online array, including the faction states.
            clearMapOnline();
        }
    }

    public static void clearMapOnline() {
        if (mapOnlineNames != null) {
            int n = 0;
            while (n < mapOnlineNames.length) {
                mapOnlineNames[n] = null;
                ++n;
            }
            mapOnlineNames = null;
        }
        if (mapOnlineLabels != null) {
            int n = 0;
            while (n < mapOnlineLabels.length) {
                mapOnlineLabels[n] = null;
                ++n;
            }
            mapOnlineLabels = null;
        }
        mapOnlineTypes = null;
        mapOnlineLevels = null;
        mapOnlineSubtypes = null;
        mapOnlineStates = null;
        mapOnlineHasExtraA = null;
        mapOnlineExtraA = null;
        mapOnlineExtraB = null;
        mapOnlineExtraC = null;
        mapOnlineFactionStates = null;
        mapOnlineCounts = null;
    }
}
