package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class GameDataLoader {
    public static short[] globalShorts;
    public static byte[] globalBytes;
    public static byte[] secondGlobalBytes;
    public static int firstGlobalInt;
    public static int secondGlobalInt;
    public static int thirdGlobalInt;
    public static int fourthGlobalInt;
    public static int fifthGlobalInt;
    public static int sixthGlobalInt;
    public static int seventhGlobalInt;
    public static int eighthGlobalInt;
    public static int ninthGlobalInt;
    public static int tenthGlobalInt;
    public static int eleventhGlobalInt;
    public static String globalText;
    public static String[] globalTexts;
    public static int questionId;
    public static byte questionType;
    public static String questionDesc;
    public static String[] questionOptions;
    public static short questionParam;
    public static boolean questionReceived;
    private static Vector packetCache;
    private static Vector mapEntries;
    public static Vector serverMapResources;
    public static String[] itemFirstTexts;
    public static String[] itemSecondTexts;
    public static String[] itemThirdTexts;
    public static String[] itemFourthTexts;
    public static short itemCount;
    private static String[] taskFirstTexts;
    public static String[] taskSecondTexts;
    private static short[] taskStates;
    public static String[] taskStateTexts;
    public static String[] taskThirdTexts;
    public static short taskCount;
    public static byte taskDoneColor;
    public static int[] taskStateColors;
    public static short itemPage;
    public static byte itemCursor;
    public static short taskPage;
    public static byte taskCursor;
    public static String messageText;
    public static short[] viewCodes;
    public static short detailCode;
    public static int detailId;
    public static String detailName;
    public static boolean detailEnabled;
    public static byte detailLevel;
    public static String[] detailFirstTexts;
    public static String[] detailSecondTexts;
    public static String[] detailThirdTexts;
    public static short summaryCode;
    public static int summaryId;
    public static String summaryName;
    public static int[] summaryByteValues;
    public static int[] summaryShortValues;
    public static int[] summaryExtraByteValues;
    public static String[] summaryTexts;
    public static String[] firstGroupTitles;
    public static String[] firstGroupTexts;
    public static String[] firstGroupNotes;
    public static String[] secondGroupTitles;
    public static String[] secondGroupTexts;
    public static String[] firstOptionalTexts;
    public static short[] firstOptionalValues;
    public static int[] secondGroupColors;
    public static String[] thirdGroupTitles;
    public static String[] thirdGroupTexts;
    public static String[] thirdGroupNotes;
    public static String[] thirdGroupExtras;
    public static String[] thirdGroupDetails;
    public static String[] secondOptionalTexts;
    public static short[] secondOptionalValues;
    public static int[] thirdGroupColors;
    public static String[] fourthGroupTitles;
    public static String[] fourthGroupTexts;
    public static String[] fourthGroupNotes;
    public static String[] fourthGroupExtras;
    public static String[] fourthGroupDetails;
    public static String[] thirdOptionalTexts;
    public static short[] thirdOptionalValues;
    public static int[] fourthGroupColors;
    public static byte rowListType;
    public static String[] rowFirstTexts;
    public static String[] rowSecondTexts;
    public static int[] rowCategoryIndexes;
    public static String[] rowCategoryNames;
    public static String[] rowThirdTexts;
    public static int[] rowColors;
    private static String[] categoryNames;

    public static void readQuestion(final DataInputStream dataInputStream) throws IOException {
        questionId = dataInputStream.readInt();
        questionDesc = dataInputStream.readUTF();
        final byte optionCount = dataInputStream.readByte();
        if (optionCount > 0) {
            questionOptions = new String[optionCount];
            for (int i = 0; i < optionCount; ++i) {
                questionOptions[i] = dataInputStream.readUTF();
            }
        }
        else {
            if (questionOptions != null) {
                for (int j = 0; j < questionOptions.length; ++j) {
                    questionOptions[j] = null;
                }
            }
            questionOptions = null;
        }
        // the extra value is only sent for question type 0
        if ((GameDataLoader.questionType = dataInputStream.readByte()) == 0) {
            GameDataLoader.questionParam = dataInputStream.readShort();
        }
        GameDataLoader.questionReceived = true;
        DebugLog.log(new StringBuffer().append("questionID=").append(GameDataLoader.questionId).toString());
        DebugLog.log(new StringBuffer().append("questionType=").append(GameDataLoader.questionType).toString());
        DebugLog.log(new StringBuffer().append("questionDec=").append(GameDataLoader.questionDesc).toString());
        DebugLog.log(new StringBuffer().append("flag=").append(optionCount).toString());
    }

    public static void readPacketCache(final DataInputStream dataInputStream) throws IOException {
        final short packetId = dataInputStream.readShort();
        final short removedId = dataInputStream.readShort();
        if (GameDataLoader.packetCache == null) {
            GameDataLoader.packetCache = new Vector();
        }
        if (GameDataLoader.packetCache.size() > 0) {
            boolean found = false;
            RawPacketData rawPacketData = null;
            for (byte index = (byte)(GameDataLoader.packetCache.size() - 1); index >= 0; --index) {
                rawPacketData = (RawPacketData)GameDataLoader.packetCache.elementAt(index);
                if (rawPacketData != null && rawPacketData.packetId == packetId) {
                    found = true;
                    break;
                }
            }
            // the payload is only read when the packet is not cached yet
            if (!found) {
                final byte[] payload = readPayload(dataInputStream);
                GameDataLoader.packetCache.addElement(new RawPacketData(packetId, payload));
            }
            if (removedId >= 0) {
                for (byte index = (byte)(GameDataLoader.packetCache.size() - 1); index >= 0; --index) {
                    rawPacketData = (RawPacketData)GameDataLoader.packetCache.elementAt(index);
                    if (rawPacketData != null && rawPacketData.packetId == removedId) {
                        GameDataLoader.packetCache.removeElementAt(index);
                    }
                }
            }
        }
        else {
            final byte[] payload = readPayload(dataInputStream);
            GameDataLoader.packetCache.addElement(new RawPacketData(packetId, payload));
        }
        for (byte index = (byte)(GameDataLoader.packetCache.size() - 1); index >= 0; --index) {
            GameDataLoader.packetCache.elementAt(index);
        }
    }

    private static byte[] readPayload(final DataInputStream dataInputStream) throws IOException {
        final int length = dataInputStream.readInt();
        if (length < 0) {
            throw new IOException("invalid payload length: " + length);
        }
        final byte[] payload = new byte[length];
        dataInputStream.read(payload);
        return payload;
    }

    public static byte[] getCachedPacket(final short packetId) {
        if (GameDataLoader.packetCache != null && GameDataLoader.packetCache.size() > 0) {
            RawPacketData rawPacketData = null;
            for (byte index = (byte)(GameDataLoader.packetCache.size() - 1); index >= 0; --index) {
                rawPacketData = (RawPacketData)GameDataLoader.packetCache.elementAt(index);
                if (rawPacketData != null && rawPacketData.packetId == packetId) {
                    try {
                        return GzipDecoder.decompress(rawPacketData.payload);
                    }
                    catch (IOException ex) {}
                }
            }
            return null;
        }
        return null;
    }

    public static void readMapEntries(final DataInputStream dataInputStream) throws IOException {
        final short count;
        if ((count = dataInputStream.readShort()) > 0) {
            if (GameDataLoader.mapEntries == null) {
                GameDataLoader.mapEntries = new Vector();
            }
            for (short n = 0; n < count; ++n) {
                final int id = dataInputStream.readInt();
                final byte[] data = readPayload(dataInputStream);
                GameDataLoader.mapEntries.addElement(new MapEntry(id, data));
            }
        }
    }

    public static void readServerMapResources(final DataInputStream dataInputStream) throws IOException {
        // first the ids to drop, then the resources to add
        final short removeCount;
        if ((removeCount = dataInputStream.readShort()) > 0) {
            if (GameDataLoader.serverMapResources == null) {
                GameDataLoader.serverMapResources = new Vector();
            }
            for (short n = 0; n < removeCount; ++n) {
                final int id = dataInputStream.readInt();
                for (int index = GameDataLoader.serverMapResources.size() - 1; index >= 0; --index) {
                    if (((MapEntry)GameDataLoader.serverMapResources.elementAt(index)).id == id) {
                        GameDataLoader.serverMapResources.removeElementAt(index);
                        break;
                    }
                }
            }
        }
        final short addCount;
        if ((addCount = dataInputStream.readShort()) > 0) {
            if (GameDataLoader.serverMapResources == null) {
                GameDataLoader.serverMapResources = new Vector();
            }
            MapEntry mapEntry = null;
            for (short n = 0; n < addCount; ++n) {
                final int id = dataInputStream.readInt();
                final byte[] data = readPayload(dataInputStream);
                boolean found = false;
                for (int i = 0; i < GameDataLoader.serverMapResources.size(); ++i) {
                    if ((mapEntry = (MapEntry)GameDataLoader.serverMapResources.elementAt(i)) != null && mapEntry.id == id) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    GameDataLoader.serverMapResources.addElement(new MapEntry(id, data));
                }
            }
        }
        if (GameDataLoader.serverMapResources != null) {
            long totalSize = 0L;
            for (int index = GameDataLoader.serverMapResources.size() - 1; index >= 0; --index) {
                totalSize += ((MapEntry)GameDataLoader.serverMapResources.elementAt(index)).data.length;
            }
            DebugLog.log(new StringBuffer().append("CacheServerMapResSize: ").append(totalSize).toString());
            DebugLog.log(new StringBuffer().append("CacheServerMapResCount: ").append(GameDataLoader.serverMapResources.size()).toString());
            return;
        }
        DebugLog.log("CacheServerMapResSize: 0");
        DebugLog.log("CacheServerMapResCount: 0");
    }

    public static void clearCaches() {
        if (GameDataLoader.packetCache != null) {
            GameDataLoader.packetCache.removeAllElements();
            GameDataLoader.packetCache = null;
        }
        if (GameDataLoader.serverMapResources != null) {
            GameDataLoader.serverMapResources.removeAllElements();
            GameDataLoader.serverMapResources = null;
        }
        if (GameDataLoader.mapEntries != null) {
            GameDataLoader.mapEntries.removeAllElements();
            GameDataLoader.mapEntries = null;
        }
    }

    public static void readItems(final DataInputStream dataInputStream) throws IOException {
        if (GameDataLoader.itemCount > 0) {
            GameDataLoader.itemFirstTexts = new String[GameDataLoader.itemCount];
            GameDataLoader.itemSecondTexts = new String[GameDataLoader.itemCount];
            GameDataLoader.itemThirdTexts = new String[GameDataLoader.itemCount];
            GameDataLoader.itemFourthTexts = new String[GameDataLoader.itemCount];
            for (int i = 0; i < GameDataLoader.itemCount; ++i) {
                GameDataLoader.itemFirstTexts[i] = dataInputStream.readUTF();
                GameDataLoader.itemSecondTexts[i] = dataInputStream.readUTF();
                GameDataLoader.itemThirdTexts[i] = dataInputStream.readUTF();
                GameDataLoader.itemFourthTexts[i] = dataInputStream.readUTF();
            }
        }
    }

    public static void clearItems() {
        GameDataLoader.itemFirstTexts = null;
        GameDataLoader.itemSecondTexts = null;
        GameDataLoader.itemThirdTexts = null;
        GameDataLoader.itemFourthTexts = null;
        GameDataLoader.itemCursor = 0;
        GameDataLoader.itemPage = 1;
    }

    public static void readTasks(final DataInputStream dataInputStream) throws IOException {
        if (GameDataLoader.taskCount > 0) {
            GameDataLoader.taskFirstTexts = new String[GameDataLoader.taskCount];
            GameDataLoader.taskSecondTexts = new String[GameDataLoader.taskCount];
            GameDataLoader.taskStates = new short[GameDataLoader.taskCount];
            GameDataLoader.taskThirdTexts = new String[GameDataLoader.taskCount];
            GameDataLoader.taskStateTexts = new String[GameDataLoader.taskCount];
            GameDataLoader.taskStateColors = new int[GameDataLoader.taskCount];
            for (int i = 0; i < GameDataLoader.taskCount; ++i) {
                GameDataLoader.taskFirstTexts[i] = dataInputStream.readUTF();
                GameDataLoader.taskSecondTexts[i] = dataInputStream.readUTF();
                // state 1 means completed
                if (1 == (GameDataLoader.taskStates[i] = dataInputStream.readShort())) {
                    GameDataLoader.taskStateTexts[i] = "\u5df2\u5b8c\u6210";
                    GameDataLoader.taskStateColors[i] = ActionMenu.getColor(GameDataLoader.taskDoneColor);
                }
                else {
                    GameDataLoader.taskStateTexts[i] = "\u672a\u5b8c\u6210";
                    GameDataLoader.taskStateColors[i] = ActionMenu.getColor(11);
                }
                GameDataLoader.taskThirdTexts[i] = dataInputStream.readUTF();
            }
        }
    }

    public static void clearTasks2() {
        GameDataLoader.taskFirstTexts = null;
        GameDataLoader.taskSecondTexts = null;
        GameDataLoader.taskStates = null;
        GameDataLoader.taskThirdTexts = null;
        GameDataLoader.taskStateTexts = null;
        GameDataLoader.taskStateColors = null;
        GameDataLoader.taskCursor = 0;
        GameDataLoader.taskPage = 1;
    }

    public static void readMessage(final DataInputStream dataInputStream) throws IOException {
        GameDataLoader.messageText = dataInputStream.readUTF();
    }

    public static void readDetail(final DataInputStream dataInputStream) throws IOException {
        GameDataLoader.viewCodes[1] = (GameDataLoader.detailCode = dataInputStream.readShort());
        GameDataLoader.detailId = dataInputStream.readInt();
        GameDataLoader.detailName = dataInputStream.readUTF();
        GameDataLoader.detailEnabled = (dataInputStream.readByte() == 1);
        GameDataLoader.detailLevel = dataInputStream.readByte();
        final short count;
        if ((count = dataInputStream.readShort()) > 0) {
            GameDataLoader.detailFirstTexts = new String[count];
            GameDataLoader.detailSecondTexts = new String[count];
            GameDataLoader.detailThirdTexts = new String[count];
        }
        // empty strings are stored as null
        String utf = null;
        for (int i = 0; i < count; ++i) {
            utf = dataInputStream.readUTF();
            GameDataLoader.detailFirstTexts[i] = ((utf.length() > 0) ? utf : null);
        }
        for (int j = 0; j < count; ++j) {
            utf = dataInputStream.readUTF();
            GameDataLoader.detailSecondTexts[j] = ((utf.length() > 0) ? utf : null);
        }
        for (int k = 0; k < count; ++k) {
            utf = dataInputStream.readUTF();
            GameDataLoader.detailThirdTexts[k] = ((utf.length() > 0) ? utf : null);
        }
    }

    public static void readSummary(final DataInputStream dataInputStream) throws IOException {
        GameDataLoader.viewCodes[0] = (GameDataLoader.summaryCode = dataInputStream.readShort());
        GameDataLoader.summaryId = dataInputStream.readInt();
        GameDataLoader.summaryName = dataInputStream.readUTF();
        // each list is sent as a count followed by its values; a count of 0 clears it
        short count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.summaryByteValues = new int[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.summaryByteValues[i] = dataInputStream.readByte();
            }
        }
        else {
            GameDataLoader.summaryByteValues = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.summaryShortValues = new int[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.summaryShortValues[i] = dataInputStream.readShort();
            }
        }
        else {
            GameDataLoader.summaryShortValues = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.summaryTexts = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.summaryTexts[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.summaryTexts = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.summaryExtraByteValues = new int[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.summaryExtraByteValues[i] = dataInputStream.readByte();
            }
        }
        else {
            GameDataLoader.summaryExtraByteValues = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.firstGroupTitles = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.firstGroupTitles[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.firstGroupTitles = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.firstGroupTexts = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.firstGroupTexts[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.firstGroupTexts = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.firstGroupNotes = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.firstGroupNotes[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.firstGroupNotes = null;
        }
        // titles default to empty strings when only texts or notes were sent
        if (GameDataLoader.firstGroupTitles == null && (GameDataLoader.firstGroupTexts != null || GameDataLoader.firstGroupNotes != null)) {
            if (GameDataLoader.firstGroupTexts != null) {
                GameDataLoader.firstGroupTitles = new String[GameDataLoader.firstGroupTexts.length];
            }
            else {
                GameDataLoader.firstGroupTitles = new String[GameDataLoader.firstGroupNotes.length];
            }
            for (int i = 0; i < GameDataLoader.firstGroupTitles.length; ++i) {
                GameDataLoader.firstGroupTitles[i] = "";
            }
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.secondGroupTitles = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.secondGroupTitles[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.secondGroupTitles = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.secondGroupTexts = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.secondGroupTexts[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.secondGroupTexts = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.secondGroupColors = new int[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.secondGroupColors[i] = ActionMenu.getColor(dataInputStream.readByte());
            }
        }
        else {
            GameDataLoader.secondGroupColors = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.thirdGroupTitles = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.thirdGroupTitles[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.thirdGroupTitles = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.thirdGroupTexts = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.thirdGroupTexts[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.thirdGroupTexts = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.thirdGroupNotes = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.thirdGroupNotes[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.thirdGroupNotes = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.thirdGroupExtras = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.thirdGroupExtras[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.thirdGroupExtras = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.thirdGroupDetails = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.thirdGroupDetails[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.thirdGroupDetails = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.thirdGroupColors = new int[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.thirdGroupColors[i] = ActionMenu.getColor(dataInputStream.readByte());
            }
        }
        else {
            GameDataLoader.thirdGroupColors = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.fourthGroupTitles = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.fourthGroupTitles[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.fourthGroupTitles = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.fourthGroupTexts = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.fourthGroupTexts[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.fourthGroupTexts = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.fourthGroupNotes = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.fourthGroupNotes[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.fourthGroupNotes = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.fourthGroupExtras = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.fourthGroupExtras[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.fourthGroupExtras = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.fourthGroupDetails = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.fourthGroupDetails[i] = dataInputStream.readUTF();
            }
        }
        else {
            GameDataLoader.fourthGroupDetails = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.fourthGroupColors = new int[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.fourthGroupColors[i] = ActionMenu.getColor(dataInputStream.readByte());
            }
        }
        else {
            GameDataLoader.fourthGroupColors = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.firstOptionalTexts = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.firstOptionalTexts[i] = dataInputStream.readUTF();
                if (GameDataLoader.firstOptionalTexts[i].length() == 0) {
                    GameDataLoader.firstOptionalTexts[i] = null;
                }
            }
        }
        else {
            GameDataLoader.firstOptionalTexts = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.firstOptionalValues = new short[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.firstOptionalValues[i] = dataInputStream.readShort();
            }
        }
        else {
            GameDataLoader.firstOptionalValues = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.secondOptionalTexts = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.secondOptionalTexts[i] = dataInputStream.readUTF();
                if (GameDataLoader.secondOptionalTexts[i].length() == 0) {
                    GameDataLoader.secondOptionalTexts[i] = null;
                }
            }
        }
        else {
            GameDataLoader.secondOptionalTexts = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.secondOptionalValues = new short[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.secondOptionalValues[i] = dataInputStream.readShort();
            }
        }
        else {
            GameDataLoader.secondOptionalValues = null;
        }
        count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.thirdOptionalTexts = new String[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.thirdOptionalTexts[i] = dataInputStream.readUTF();
                if (GameDataLoader.thirdOptionalTexts[i].length() == 0) {
                    GameDataLoader.thirdOptionalTexts[i] = null;
                }
            }
        }
        else {
            GameDataLoader.thirdOptionalTexts = null;
        }
        count = dataInputStream.readShort();
        if (count == 0) {
            GameDataLoader.thirdOptionalValues = null;
            return;
        }
        GameDataLoader.thirdOptionalValues = new short[count];
        for (int i = 0; i < count; ++i) {
            GameDataLoader.thirdOptionalValues[i] = dataInputStream.readShort();
        }
    }

    public static void readRows(final DataInputStream dataInputStream) throws IOException {
        final short count = dataInputStream.readShort();
        DebugLog.log(new StringBuffer().append("size = ").append(count).toString());
        GameDataLoader.rowListType = dataInputStream.readByte();
        if (count > 0) {
            GameDataLoader.rowFirstTexts = new String[count];
            GameDataLoader.rowSecondTexts = new String[count];
            GameDataLoader.rowCategoryIndexes = new int[count];
            GameDataLoader.rowCategoryNames = new String[count];
            GameDataLoader.rowThirdTexts = new String[count];
            GameDataLoader.rowColors = new int[count];
            for (int i = 0; i < count; ++i) {
                GameDataLoader.rowFirstTexts[i] = dataInputStream.readUTF();
                GameDataLoader.rowSecondTexts[i] = dataInputStream.readUTF();
                GameDataLoader.rowCategoryIndexes[i] = dataInputStream.readInt();
                final int categoryIndex = GameDataLoader.rowCategoryIndexes[i];
                if (GameDataLoader.categoryNames == null || categoryIndex < 0 || categoryIndex >= GameDataLoader.categoryNames.length) {
                    throw new IOException("invalid category index: " + categoryIndex);
                }
                GameDataLoader.rowCategoryNames[i] = GameDataLoader.categoryNames[categoryIndex];
                GameDataLoader.rowThirdTexts[i] = dataInputStream.readUTF();
                final byte colorIndex = dataInputStream.readByte();
                GameDataLoader.rowColors[i] = ActionMenu.getColor(colorIndex);
                DebugLog.log(new StringBuffer().append(GameDataLoader.rowListType).append(",").append(GameDataLoader.rowFirstTexts[i]).append(",").append(GameDataLoader.rowSecondTexts[i]).append(",").append(GameDataLoader.rowCategoryIndexes[i]).append(",").append(GameDataLoader.rowThirdTexts[i]).append(",").append(colorIndex).toString());
            }
            return;
        }
        GameDataLoader.rowFirstTexts = null;
        GameDataLoader.rowSecondTexts = null;
        GameDataLoader.rowCategoryIndexes = null;
        GameDataLoader.rowCategoryNames = null;
        GameDataLoader.rowThirdTexts = null;
        GameDataLoader.rowColors = null;
    }
}
