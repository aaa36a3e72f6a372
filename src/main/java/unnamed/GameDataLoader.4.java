package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Static store for trade, pet and profile data parsed from server packets. Every reader consumes
 * fields in the exact order they are sent, so adding, dropping or reordering a read shifts every
 * later field. All state is shared static data.
 */
public final class GameDataLoader {
    public static String statusText;
    public static String detailText;
    public static long startTime;
    public static long endTime;

    public static Vector pendingQueue = new Vector(); //-------等待队列

    ////////////////////////////////////////////////////////////////////
    /////////////////////////////////缓冲列表///////////////////////////
    ////////////////////////////////////////////////////////////////////        

    public static BufferEntry[] buffs;
    public static Vector entryList;

    ////////////////////////////////////////////////////////////////////
    /////////////////////////////////交易信息///////////////////////////
    ////////////////////////////////////////////////////////////////////        
    public static long oppTimestamp; //-------对方的时间戳
    public static long myTimestamp; //-------我的时间戳

    public static short statusFlag2;
    public static long tradeDeadline;
    public static byte tradeState;

    public static byte tradeKind;
    public static byte tradeStage;
    public static byte[] tradeMask;
    public static PetRecord[] oppPets;

    public static PetRecord[] levelRecords;
    public static short count;
    public static ItemRecord[] itemRecords2;


    public static String ownerName;
    public static short groupCount;



    public static int goodsIndex;
    public static int goodsTotal;

    public static int petTotal;
    public static String[] nameList;
    public static int[] petIds;
    public static String[] petDescriptions;
    public static String[] petTitles;
    public static String[] petExtras;
    public static short[] petLevels2;
    public static short[] petRanks;
    public static String[] petTags;


    public static byte titleIndex; //---------称号序号
    public static String titleText2;

    ////////////////////////////////////////////////////////////////////
    /////////////////////////////////个人信息///////////////////////////
    ////////////////////////////////////////////////////////////////////   
    public static String summaryName;
    public static short summaryLevel;
    public static byte summaryKind;
    public static byte summarySex;
    public static String summaryGuild;
    public static String summaryTitle;
    public static String summaryMotto;
    public static int summaryPoints;
    public static String summaryRegion;
    public static int summaryRank;
    public static String summaryNote;

    ////////////////////////////////////////////////////////////////////
    /////////////////////////////////个人行头///////////////////////////
    ////////////////////////////////////////////////////////////////////

    public static String goodsName;
    private static short goodsLevel;
    public static long goodsValue;
    public static int[] goodsIds;
    private static String[] goodsNames;
    public static byte[] goodsKinds;
    public static byte[] goodsSubkinds;
    public static short[] goodsCodes;
    public static short[] goodsSlots;
    private static String[] goodsLabelA;
    private static String[] goodsLabelB;
    private static String[] goodsLabelC;
    private static String[] goodsLabelD;
    private static String[] goodsLabelE;
    private static short[] goodsLevels;
    private static long[] goodsPrices;
    public static String[] goodsExtras;
    private static short[][] goodsSkills;
    private static boolean goodsChanged;
    private static int changeGoodId;
    private static byte changeGoodNum;
    public static long myValue;

    ////////////////////////////////////////////////////////////////////
    /////////////////////////////////交换个人行头///////////////////////////
    ////////////////////////////////////////////////////////////////////

    public static int[] altIdList;
    private static String[] oppGoodsNames;
    public static byte[] oppGoodsKinds;
    public static byte[] oppGoodsSubkinds;
    public static short[] altKeyTable;
    public static short[] oppGoodsSlots;
    private static String[] oppLabelA;
    private static String[] oppLabelB;
    private static String[] oppLabelC;
    private static String[] oppLabelD;
    private static String[] oppLabelE;
    private static short[] oppLevels;
    private static long[] oppPrices;
    public static String[] altTextTable;
    private static short[][] oppSkills;

    ////////////////////////////////////////////////////////////////////
    /////////////////////////////////交换物品///////////////////////////
    ////////////////////////////////////////////////////////////////////

    public static int[] myItemIds;
    private static String[] myItemNames;
    public static byte[] myItemKinds;
    private static short[] myItemLevels;
    private static short[] myItemAttackLow;
    private static short[] myItemAttackHigh;
    private static short[] myItemMagicLow;
    private static short[] myItemMagicHigh;
    private static long[] myItemExpCur;
    private static long[] myItemExpMax;
    private static long[] myItemPrices;
    private static String[] myItemSkills;
    private static short[][] mySkillIds;
    private static String[][] mySkillNames;
    private static boolean hasItemChange;
    private static byte[] myItemFlags;
    private static byte[][] mySkillFlags;

    public static int[] changedIndices;
    public static int[] allIndices;
    private static String goodsTitle;

    /**
     * String arrays are emptied entry by entry before being released.
     */
    public static void clearPetTables() {
        petIds = null;
        if (petDescriptions != null) {
            for (int i = 0; i < petDescriptions.length; i++) {
                petDescriptions[i] = null;
            }
            petDescriptions = null;
        }
        if (petTitles != null) {
            for (int i = 0; i < petTitles.length; i++) {
                petTitles[i] = null;
            }
            petTitles = null;
        }
        if (petExtras != null) {
            for (int i = 0; i < petExtras.length; i++) {
                petExtras[i] = null;
            }
            petExtras = null;
        }
    }

    public static void clearShortTables() {
        petLevels2 = null;
        petRanks = null;
        petTags = null;
    }

    public static void readTitle2(DataInputStream in) throws IOException {
        titleIndex = in.readByte();
        // Zero or below means the title text itself follows. A positive value selects
        // Util.titleNames and no string is read, so titleNames[0] is never used.
        if (titleIndex <= 0) {
            titleText2 = in.readUTF();
        } else {
            // An index past the end of the table fails the packet with IOException.
            if (titleIndex >= Util.titleNames.length) {
                throw new IOException("title index out of range: " + titleIndex);
            }
            titleText2 = Util.titleNames[titleIndex];
        }
        Util.log(String.valueOf(titleIndex));
        Util.log(titleText2);


    }

    public static void readPlayerBase(DataInputStream in) throws IOException {
        statusFlag2 = 0;
        oppTimestamp = in.readLong();
        // Both timestamps start equal; readOppPetList later moves only myTimestamp.
        myTimestamp = oppTimestamp;
        {
            int i;
            // count restarts at 1 whenever a pet list packet is read.
            count = 1;
            i = in.readByte();
            // Each of the three sections is preceded by its own count. Zero or below skips the
            // section and leaves the old array.
            if (i > 0) {
                // readMyPets fills oppPets, and readOppPets fills levelRecords.
                readMyPets(in, (byte) i);
            }
            i = in.readByte();
            if (i > 0) {
                readOppPets(in, (byte) i);
            }

            i = in.readByte();
            if (i > 0) {
                loadAliases(in, (byte) i);
            }

        }

    }

    public static void readOppPetList(DataInputStream in) throws IOException {
        statusFlag2 = 0;
        // Only myTimestamp changes here; oppTimestamp keeps the value set by readPlayerBase.
        myTimestamp = in.readLong();
        {
            int i;
            count = 1;
            i = in.readByte();
            if (i > 0) {
                readMyPets(in, (byte) i);
            }

            byte soldOut = 0;
            i = in.readByte();
            // A count of zero or below reads nothing and leaves itemRecords2 from the previous
            // packet in place.
            if (i > 0) {
                itemRecords2 = new ItemRecord[i];
                short bId = 0;
                // One source byte, read only when the count is positive, applies to every record
                // in the list.
                soldOut = in.readByte();
                for (int j = 0; j < i; j++) {
                    itemRecords2[j] = new ItemRecord();
                    itemRecords2[j].source = soldOut;
                    itemRecords2[j].kind = in.readByte();
                    // The code is kept as the decimal text of the short, e.g. 305 becomes "305".
                    itemRecords2[j].code = String.valueOf(in.readShort());
                    itemRecords2[j].name = in.readUTF();
                    itemRecords2[j].price = in.readInt();
                    itemRecords2[j].stock = in.readInt();

                    itemRecords2[j].level = in.readShort();
                    itemRecords2[j].amount = in.readInt();
                    bId = in.readShort();
                    // with source 0 the id read is an index into the lookup table
                    if (soldOut == 0) {
                        // A negative or too large index fails the whole packet with IOException
                        // rather than storing a wrong icon.
                        if (bId < 0 || bId >= Util.idTable.length) {
                            throw new IOException("icon index out of range: " + bId);
                        }
                        itemRecords2[j].iconId = (Util.idTable[bId]);
                    } else {
                        // For any other source the value read is itself the icon id.
                        itemRecords2[j].iconId = bId;
                    }
                    itemRecords2[j].attack = in.readShort();
                    itemRecords2[j].defense = in.readShort();
                    itemRecords2[j].speed = in.readShort();
                    itemRecords2[j].quality = in.readByte();
                    itemRecords2[j].slot = in.readByte();
                    Util.log(itemRecords2[j].source + "," + itemRecords2[j].kind + "," + itemRecords2[j].code + "," + itemRecords2[j].name + ","
                            + itemRecords2[j].price + "," + itemRecords2[j].stock + "," + itemRecords2[j].level + "," + itemRecords2[j].amount + ","
                            + itemRecords2[j].iconId);
                }
            }
            i = in.readByte();
            if (i > 0) {
                loadAliases(in, (byte) i);
            }


        }

    }

    private static void readOppPets(DataInputStream in, byte b) throws IOException {
        Util.log("oppData:");
        byte b2 = 0;
        levelRecords = new PetRecord[b];
        for (int f = 0; f < b; f++) {
            levelRecords[f] = new PetRecord();
            levelRecords[f].type = in.readByte();
            levelRecords[f].kind = in.readByte();
            levelRecords[f].name = in.readUTF();
            levelRecords[f].description = in.readUTF();
            levelRecords[f].hp = in.readInt();
            levelRecords[f].maxHp = in.readInt();
            levelRecords[f].mp = in.readInt();
            levelRecords[f].maxMp = in.readInt();

            // Record layout depends on type. Type 0 carries a level and one byte passed to init;
            // any other type carries level, attack, defense and speed.
            if (levelRecords[f].type == 0) {
                b2 = 0;
                levelRecords[f].level = in.readShort();
                b2 = in.readByte();
                levelRecords[f].init(b2);
            } else {
                // Any non-zero type is stored as 1, so readers of levelRecords see only 0 or 1;
                // readMyPets keeps the raw value.
                levelRecords[f].type = (byte) 1;
                levelRecords[f].level = in.readShort();
                levelRecords[f].attack = in.readShort();
                levelRecords[f].defense = in.readShort();
                levelRecords[f].speed = in.readShort();
            }
            Util.log(levelRecords[f].type + "," + levelRecords[f].level);
        }

    }

    private static void readMyPets(DataInputStream in, byte b) throws IOException {
        byte b2 = 0;
        oppPets = new PetRecord[b];
        for (int f = 0; f < b; f++) {
            oppPets[f] = new PetRecord();
            oppPets[f].type = in.readByte();
            oppPets[f].kind = in.readByte();
            oppPets[f].name = in.readUTF();
            oppPets[f].description = in.readUTF();
            oppPets[f].hp = in.readInt();
            oppPets[f].maxHp = in.readInt();
            oppPets[f].mp = in.readInt();
            oppPets[f].maxMp = in.readInt();
            if (oppPets[f].type == 0) {
                b2 = 0;
                oppPets[f].level = in.readShort();
                b2 = in.readByte();
                oppPets[f].init(b2);
            } else {
                oppPets[f].level = in.readShort();
                oppPets[f].attack = in.readShort();
                oppPets[f].defense = in.readShort();
                oppPets[f].speed = in.readShort();
            }
            Util.log(oppPets[f].type + "," + oppPets[f].level);
        }
    }

    public static void readSummary2(DataInputStream in) throws IOException {
        summaryName = in.readUTF();
        {in.readUTF();
        }
        summaryLevel = in.readShort();
        summaryKind = in.readByte();
        summarySex = in.readByte();
        summaryGuild = in.readUTF();
        summaryTitle = in.readUTF();
        summaryMotto = in.readUTF();
        summaryPoints = in.readInt();
        summaryRegion = in.readUTF();
        summaryRank = in.readInt();
        summaryNote = in.readUTF();
        Util.log("*** " + summaryName + " , " + summaryGuild);

    }



    public static void readStatus(DataInputStream in) throws IOException {
        // Field order must match the sender; goodsTitle is only used for logging in this class.
        currentIndex = in.readByte();
        myLevel = in.readByte();
        goodsTitle = in.readUTF();
        goodsName = in.readUTF();
        goodsLevel = in.readShort();
        Util.log(currentIndex + "," + myLevel + "," + goodsTitle + "," + goodsName + "," + goodsLevel);
    }

    public static long lastTime;
    /**
     * Both stay -1 until a status or trade packet has been read.
     */
    public static byte currentIndex = (byte) -1;
    public static byte myLevel = (byte) -1;

    ///////////////////////////////////////////////////////////////////
    //////////////////////对方交易信息读取与刷新////////////////////////////

    public static void readTradeInfoA(DataInputStream in) throws IOException {
        lastTime = in.readLong();
        myLevel = in.readByte();
        myValue = in.readLong();
        currentIndex = in.readByte();
        goodsValue = in.readLong();
        Util.log(lastTime + "," + myLevel + "," + myValue + "," + currentIndex + "," + goodsValue);
        // The other side's list precedes this side's in the stream, so these two calls cannot be
        // swapped.
        readOppGoodsList(in); readGoodsList(in);
        toggleItemState();

    }

    public static void readTradeInfoB(DataInputStream in) throws IOException {
        lastTime = in.readLong();
        myLevel = in.readByte();
        myValue = in.readLong();
        currentIndex = in.readByte();
        goodsValue = in.readLong();
        Util.log(lastTime + "," + myLevel + "," + myValue + "," + currentIndex + "," + goodsValue);
        byte b = in.readByte();

        Util.log("OppTradePet size:" + b); //--------对方宝宝数量
        readRecords(in, b);
        byte myCount = in.readByte();
        Util.log("MyTradePet size:" + myCount); //--------我方宝宝数量
        readMyItems(in, myCount);

        // The skill section follows both record lists and takes both counts, so it can only be
        // read once both are known.
        readSkills(in, b, myCount);
        b = in.readByte();
        // Only exactly 1 marks a change; any other byte value counts as none.
        if (b == 1) {
            hasItemChange = true;
        } else {
            hasItemChange = false;
        }
        // Must run after readMyItems and the flag byte above, since it reads both myItemIds and
        // hasItemChange.
        computeChangedIndices();
    }

    public static void readTradeSimple(DataInputStream in) throws IOException {
        myLevel = in.readByte();
        currentIndex = in.readByte();
        Util.log(myLevel + "," + currentIndex);
    }

    /**
     * Type 0 searches this side's goods and any other value searches the other side's. The chosen
     * list must be loaded, because a cleared list is null and the loop would throw
     * NullPointerException.
     */
    public static boolean hasMatchingEntry(byte type, int index) {
        if(type==0)  //本地
        {
         for(byte i=0;i<goodsCodes.length;i++)
         {
            if(goodsCodes[i]==index&&isBasicType(goodsKinds[i]))
             return true;
         }
         return false;
           
        }
        else  //在他人
        {
         for(byte i=0;i<altKeyTable.length;i++)
         {
            if(altKeyTable[i]==index&&isBasicType(oppGoodsKinds[i]))
             return true;
         }
         return false;           
        }
    }

    private static void readGoodsList(DataInputStream in) throws IOException {
        byte b = in.readByte();

        // A count of zero or below clears the list instead of reading entries.
        if (b > 0) {
            goodsIds = new int[b];

            goodsNames = new String[b];
            goodsKinds = new byte[b];
            goodsSubkinds = new byte[b];
            goodsCodes = new short[b];
            goodsSlots = new short[b];
            goodsLabelA = new String[b];
            goodsLabelB = new String[b];
            goodsLabelC = new String[b];
            goodsLabelD = new String[b];
            goodsLabelE = new String[b];
            goodsLevels = new short[b];
            goodsPrices = new long[b];
            goodsExtras = new String[b];
            goodsSkills = new short[b][];

            // Counts come from a signed byte, so there are at most 127 entries and the byte index
            // cannot wrap.
            for (byte i = (byte) 0; i < b; i++) {
                goodsIds[i] = in.readInt();
                goodsNames[i] = in.readUTF();
                goodsKinds[i] = in.readByte();
                goodsSubkinds[i] = in.readByte();
                // The code arrives as one signed byte and is widened, so it always lies in
                // -128..127 although the field is a short. hasMatchingEntry compares against this
                // value.
                goodsCodes[i] = in.readByte();
                goodsSlots[i] = in.readShort();
                goodsLabelA[i] = in.readUTF();
                goodsLabelB[i] = in.readUTF();
                goodsLabelC[i] = in.readUTF();
                goodsLabelD[i] = in.readUTF();
                goodsLabelE[i] = in.readUTF();
                goodsLevels[i] = in.readShort();
                goodsPrices[i] = in.readLong();
                // A flag byte precedes the optional text. When it is zero or negative no string
                // follows and the entry stays null, which describeGoods checks for.
                byte inByte = in.readByte();
                if (inByte > 0) {
                    goodsExtras[i] = in.readUTF();
                }
                inByte = in.readByte();
                // A zero or negative skill count reads nothing further and leaves this row null.
                if (inByte > 0) {
                    goodsSkills[i] = new short[inByte];
                    for (byte j = (byte) 0; j < inByte; j++) {
                        goodsSkills[i][j] = in.readShort();
                    }
                }

            }

        } else {
            clearGoodsList();
            // Runs after the other side's list has been read in readTradeInfoA, so oppGoodsSlots
            // holds the current data here.
            GameCanvas.preloadIds(oppGoodsSlots);
            GameCanvas.preloadIds(goodsSlots);
        }

        b = in.readByte();
        // Only the value 1 is followed by an int id and a byte amount. For any other value those
        // bytes are absent, and the fields reset to -1 and 0.
        if (b == 1) {
            goodsChanged = true;
            changeGoodId = in.readInt();
            changeGoodNum = in.readByte();
        } else {
            goodsChanged = false;
            changeGoodId = -1;
            changeGoodNum = 0;

        }
        Util.log("myGoodIsChange=" + goodsChanged);
        Util.log("changeGoodId=" + changeGoodId);
        Util.log("changeGoodNum=" + changeGoodNum);
    }

    /**
     * Only the arrays are set to null; goodsChanged, changeGoodId and changeGoodNum keep their
     * values. String arrays are emptied slot by slot before being dropped.
     */
    public static void clearGoodsList() {
        goodsIds = null;
          goodsSubkinds = null;
        goodsKinds = null;
        goodsCodes = null;
        goodsSlots = null;
        goodsIds = null;
        goodsSubkinds = null;
        goodsCodes = null;
        goodsSlots = null;
        goodsLevels = null;
        goodsPrices = null;
        goodsSkills = null;
        {
            if (goodsExtras != null) {
                for (int i = 0; i < goodsExtras.length; i++) {
                    goodsExtras[i] = null;
                }
                goodsExtras = null;
            }

        }

        if (goodsNames != null) {
            for (int i = 0; i < goodsNames.length; i++) {
                goodsNames[i] = null;
            }
            goodsNames = null;
        }
        if (goodsLabelA != null) {
            for (int i = 0; i < goodsLabelA.length; i++) {
                goodsLabelA[i] = null;
            }
            goodsLabelA = null;
        }
        if (goodsLabelB != null) {
            for (int i = 0; i < goodsLabelB.length; i++) {
                goodsLabelB[i] = null;
            }
            goodsLabelB = null;
        }
        if (goodsLabelC != null) {
            for (int i = 0; i < goodsLabelC.length; i++) {
                goodsLabelC[i] = null;
            }
            goodsLabelC = null;
        }
        if (goodsLabelD != null) {
            for (int i = 0; i < goodsLabelD.length; i++) {
                goodsLabelD[i] = null;
            }
            goodsLabelD = null;
        }
        if (goodsLabelE != null) {
            for (int i = 0; i < goodsLabelE.length; i++) {
                goodsLabelE[i] = null;
            }
            goodsLabelE = null;
        }
    }

    private static void readOppGoodsList(DataInputStream in) throws IOException {
        byte b = in.readByte();

        if (b > 0) {
            altIdList = new int[b];

            oppGoodsNames = new String[b];
            oppGoodsKinds = new byte[b];
            oppGoodsSubkinds = new byte[b];
            altKeyTable = new short[b];
            oppGoodsSlots = new short[b];
            oppLabelA = new String[b];
            oppLabelB = new String[b];
            oppLabelC = new String[b];
            oppLabelD = new String[b];
            oppLabelE = new String[b];
            oppLevels = new short[b];
            oppPrices = new long[b];
            altTextTable = new String[b];
            oppSkills = new short[b][];

            for (byte i = (byte) 0; i < b; i++) {
                altIdList[i] = in.readInt();
                oppGoodsNames[i] = in.readUTF();
                oppGoodsKinds[i] = in.readByte();
                oppGoodsSubkinds[i] = in.readByte();
                // Read as one signed byte like goodsCodes, so the stored key always lies in
                // -128..127.
                altKeyTable[i] = in.readByte();
                oppGoodsSlots[i] = in.readShort();
                oppLabelA[i] = in.readUTF();
                oppLabelB[i] = in.readUTF();
                oppLabelC[i] = in.readUTF();
                oppLabelD[i] = in.readUTF();
                oppLabelE[i] = in.readUTF();
                oppLevels[i] = in.readShort();
                oppPrices[i] = in.readLong();
                byte inByte = in.readByte();
                if (inByte > 0) {
                    altTextTable[i] = in.readUTF();
                }
                inByte = in.readByte();
                if (inByte > 0) {
                    oppSkills[i] = new short[inByte];
                    for (byte j = (byte) 0; j < inByte; j++) {
                        oppSkills[i][j] = in.readShort();
                    }
                }

            }

        } else {
            clearOppGoodsList();
        }


    }

    /**
     * Counterpart of clearGoodsList for the other side's goods list.
     */
    public static void clearOppGoodsList() {
        altIdList = null;
          oppGoodsSubkinds = null;
        oppGoodsKinds = null;
        altKeyTable = null;
        oppGoodsSlots = null;
        altIdList = null;
        oppGoodsSubkinds = null;
        altKeyTable = null;
        oppGoodsSlots = null;
        oppLevels = null;
        oppPrices = null;
        oppSkills = null;
        {
            if (altTextTable != null) {
                for (int i = 0; i < altTextTable.length; i++) {
                    altTextTable[i] = null;
                }
                altTextTable = null;
            }

        }

        if (oppGoodsNames != null) {
            for (int i = 0; i < oppGoodsNames.length; i++) {
                oppGoodsNames[i] = null;
            }
            oppGoodsNames = null;
        }
        if (oppLabelA != null) {
            for (int i = 0; i < oppLabelA.length; i++) {
                oppLabelA[i] = null;
            }
            oppLabelA = null;
        }
        if (oppLabelB != null) {
            for (int i = 0; i < oppLabelB.length; i++) {
                oppLabelB[i] = null;
            }
            oppLabelB = null;
        }
        if (oppLabelC != null) {
            for (int i = 0; i < oppLabelC.length; i++) {
                oppLabelC[i] = null;
            }
            oppLabelC = null;
        }
        if (oppLabelD != null) {
            for (int i = 0; i < oppLabelD.length; i++) {
                oppLabelD[i] = null;
            }
            oppLabelD = null;
        }
        if (oppLabelE != null) {
            for (int i = 0; i < oppLabelE.length; i++) {
                oppLabelE[i] = null;
            }
            oppLabelE = null;
        }

    }

    /**
     * Builds "name（price）" followed by tab-separated parts, and requires readGoodsList to have
     * filled entry i. buf is only scratch space for the price and holds the formatted price
     * afterwards; the returned string is built separately.
     */
    public static String describeGoods(StringBuffer buf, int i) {
        String result;
        StringBuffer strBuffer;
        if(buf==null)
        {buf=new StringBuffer();}
        else
        {Util.clear(buf);}
        strBuffer = new StringBuffer();
        strBuffer.append(goodsNames[i]);
        strBuffer.append("（");
        Util.appendAmount(buf, goodsPrices[i]);
        strBuffer.append(buf.toString() + "）");
        strBuffer.append('\t');

        // Labels come from readUTF, so they are never null after a load; an empty label is
        // skipped.
        if (!goodsLabelA[i].equals("")) {
            strBuffer.append(goodsLabelA[i]);
            strBuffer.append('\t');
        }
        if (!goodsLabelB[i].equals("")) {
            strBuffer.append(goodsLabelB[i]);
            strBuffer.append('\t');
        }
        // The level appears only when it is above zero.
        if (goodsLevels[i] > 0) {
            strBuffer.append("等级:");
            strBuffer.append(goodsLevels[i]);
            strBuffer.append('\t');
        }
        if (goodsExtras[i] != null) {
            strBuffer.append(goodsExtras[i]);
            strBuffer.append('\t');
        }

        result = strBuffer.toString();
        return result;

    }

    /**
     * Same layout as describeGoods, but taken from the other side's goods tables.
     */
    public static String describePet(StringBuffer buf, int i) {
        String result;
        StringBuffer strBuffer;
        if(buf==null)
        {buf=new StringBuffer();}
        else
        {Util.clear(buf);}
        strBuffer = new StringBuffer();
        strBuffer.append(oppGoodsNames[i]);
        strBuffer.append("（");
        Util.appendAmount(buf, oppPrices[i]);
        strBuffer.append(buf.toString() + "）");
        strBuffer.append('\t');

        if (!oppLabelA[i].equals("")) {
            strBuffer.append(oppLabelA[i]);
            strBuffer.append('\t');
        }
        if (!oppLabelB[i].equals("")) {
            strBuffer.append(oppLabelB[i]);
            strBuffer.append('\t');
        }
        if (oppLevels[i] > 0) {
            strBuffer.append("等级:");
            strBuffer.append(oppLevels[i]);
            strBuffer.append('\t');
        }
        if (altTextTable[i] != null) {
            strBuffer.append(altTextTable[i]);
            strBuffer.append('\t');
        }

        result = strBuffer.toString();
        return result;

    }

    private static void readMyItems(DataInputStream in, byte num) throws IOException {
        if (num > 0) {
            myItemIds = new int[num];
            myItemNames = new String[num];
            myItemKinds = new byte[num];
            myItemLevels = new short[num];
            myItemAttackLow = new short[num];
            myItemAttackHigh = new short[num];
            myItemMagicLow = new short[num];
            myItemMagicHigh = new short[num];
            myItemExpCur = new long[num];
            myItemExpMax = new long[num];
            myItemPrices = new long[num];
            myItemSkills = new String[num];
            myItemFlags = new byte[num];
            for (byte i = (byte) 0; i < num; i++) {
                // The kind byte precedes the id in these records, unlike the goods lists where the
                // id comes first.
                myItemKinds[i] = in.readByte();
                myItemIds[i] = in.readInt();
                myItemNames[i] = in.readUTF();
                myItemLevels[i] = in.readShort();
                myItemAttackLow[i] = in.readShort();
                myItemAttackHigh[i] = in.readShort();
                myItemMagicLow[i] = in.readShort();
                myItemMagicHigh[i] = in.readShort();
                myItemExpCur[i] = in.readLong();
                myItemExpMax[i] = in.readLong();
                myItemPrices[i] = in.readLong();
                byte inByte = in.readByte();
                if (inByte > 0) {
                    myItemSkills[i] = in.readUTF();
                }
                myItemFlags[i] = in.readByte();

            }
        } else {
            // A count of zero or below drops all item tables, including the skill tables.
            clearMyItems();
        }
    }

    // collects the positions in allIndices whose id is not among myItemIds
    private static void computeChangedIndices() {
        // Returns without touching changedIndices, so the previous result stays until a packet
        // sets the change flag again.
        if (!hasItemChange) {
            return;
        }
        changedIndices = null;
        if (allIndices == null || allIndices.length <= 0) {
            return;
        }
        // With no items on this side every position counts; resetAllIndices also clears
        // hasItemChange.
        if (myItemIds == null || myItemIds.length <= 0) {
            resetAllIndices();
            return;
        }
        // When there are no more entries than ids, nothing is left over, and the result is null
        // rather than an empty array.
        if (allIndices.length <= myItemIds.length) {
            changedIndices = null;
            return;
        }

        // Sized on the rule that every id in myItemIds matches exactly one entry of allIndices, so
        // exactly that many positions remain. For example, allIndices {5,7,9,11} with myItemIds
        // {7,11} gives length 2 and the result {0,2}. If there are more unmatched entries than
        // that, idx runs past the end of the array and an ArrayIndexOutOfBoundsException is
        // thrown.
        changedIndices = new int[allIndices.length - myItemIds.length];
        boolean flag = true;
        int idx = 0;
        for (int i = 0; i < allIndices.length; i++) {
            flag = true;
            for (int j = 0; j < myItemIds.length; j++) {
                if (allIndices[i] == myItemIds[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                // Stores the position i, not the id, so the result indexes into allIndices.
                changedIndices[idx] = i;
                idx++;
            }
        }
    }

    public static void resetAllIndices() {
        changedIndices = null;
        if (allIndices == null || allIndices.length <= 0) {
            return;
        }
        // Identity list: three entries give {0,1,2}.
        changedIndices = new int[allIndices.length];
        for (int i = 0; i < allIndices.length; i++) {
            changedIndices[i] = i;
        }
        // Clearing the flag makes later computeChangedIndices calls return early until a trade
        // packet sets it again.
        hasItemChange = false;
    }

    /**
     * Unlike describeGoods, this writes straight into buf, so the caller's buffer ends up holding
     * the same text that is returned.
     */
    public static String describeItemStats(StringBuffer buf, int index) {
        String result;
        if (buf == null) {
            buf = new StringBuffer();
        } else {
            Util.clear(buf);
        }
        buf.append(myItemNames[index]);
        buf.append('\t');
        buf.append("等级:");
        buf.append(myItemLevels[index]);
        buf.append('\t');
        // The range appears when either bound is above zero, so 0-12 is still shown.
        if (myItemAttackLow[index] > 0 || myItemAttackHigh[index] > 0) {
            buf.append("攻击:");
            buf.append(myItemAttackLow[index]);
            buf.append("-");
            buf.append(myItemAttackHigh[index]);
            buf.append('\t');
        }
        if (myItemMagicLow[index] > 0 || myItemMagicHigh[index] > 0) {
            buf.append("法攻:");
            buf.append(myItemMagicLow[index]);
            buf.append("-");
            buf.append(myItemMagicHigh[index]);
            buf.append('\t');
        }
        buf.append("经验:");
        buf.append(myItemExpCur[index]);
        buf.append("/");
        buf.append(myItemExpMax[index]);
        buf.append('\t');
        buf.append("价格:");
        buf.append(formatMoney(myItemPrices[index]));
        buf.append('\t');
        // Skill text is present only when its flag byte was positive.
        if (myItemSkills[index] != null) {
            buf.append("技能:");
            buf.append(myItemSkills[index]);
        }
        result = buf.toString();
        return result;
    }

    /**
     * Also drops the skill id, name and flag tables, which readMyItems itself does not fill.
     */
    public static void clearMyItems() {
        myItemKinds = null;
        myItemIds = null;
        myItemLevels = null;
        myItemAttackLow = null;
        myItemAttackHigh = null;
        myItemMagicLow = null;
        myItemMagicHigh = null;
        myItemExpCur = null;
        myItemExpMax = null;
        myItemPrices = null;
        if (myItemNames != null) {
            for (int i = 0; i < myItemNames.length; i++) {
                myItemNames[i] = null;
            }
            myItemNames = null;
        }
        if (myItemSkills != null) {
            for (int i = 0; i < myItemSkills.length; i++) {
                myItemSkills[i] = null;
            }
            myItemSkills = null;
        }
        mySkillIds = null;
        if (mySkillNames != null) {
            for (int i = 0; i < mySkillNames.length; i++) {
                mySkillNames[i] = null;
            }
            mySkillNames = null;
        }
        myItemFlags = null;
        if (mySkillFlags != null) {
            for (int i = 0; i < mySkillFlags.length; i++) {
                mySkillFlags[i] = null;
            }
            mySkillFlags = null;
        }
    }

}
