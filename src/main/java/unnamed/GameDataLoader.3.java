package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Static holder for tables decoded from a DataInputStream, so each load overwrites what the
 * previous load of that table left. Each loader reads its fields in a fixed order, and reading one
 * field too many or too few shifts everything after it. Strings use readUTF: a two-byte length
 * followed by modified UTF-8.
 */
public final class GameDataLoader {

  public static String nameText;

  public static byte level;

  public static String titleText;

  public static String descText;

  public static String hintText;

  public static MapEntity[] buffs;

  public static Vector pendingList = new Vector<>();

  public static DataEntry[] entries;

  public static short totalCount;

  public static DataRecord[] records;

  public static Vector resultList;

  public static short[] durations;

  public static short[] values;

  public static String labelText;

  public static String statusText;

  public static String[] options;

  /**
   * Parallel arrays that describe indexes together; each must be at least as long as mountIds.
   */
  public static int[] mountIds;
  public static String[] displayNames;
  public static byte[] categories;
  private static short[] mountFlags;
  private static String[] mountIcons;
  private static String[] groupNames;
  private static long[] costValues;
  private static String[] extraNotes;

  /**
   * The arrays from here to argLists are parallel and filled by loadBasic; index i in each belongs
   * to the same record.
   */
  public static byte formatA;
  public static byte formatB;
  public static int[] ids;
  public static String[] recordNames;
  public static byte[] kinds;
  public static short[] levels;
  public static String[] iconPaths;
  public static String[] soundPaths;
  private static String[] tipsA;
  private static String[] tipsB;
  private static String[] tipsC;
  public static short[] cooldowns;
  public static long[] timestamps;
  public static String[] extraTexts;
  public static short[][] argLists;

  public static int[] aliasIds;
  public static String[] aliasNames;
  public static byte[] aliasTypesA;
  public static byte[] aliasTypesB;
  public static byte[] aliasTypesC;
  public static short[] aliasValuesA;
  public static short[] aliasValuesB;
  private static short[] aliasValuesC;
  public static String[] aliasRefs;
  public static byte[] aliasFlags;

  public static int[] effectIds;
  public static String[] effectNames;
  public static byte[] effectKindsA;
  public static byte[] effectKindsB;
  public static byte[] effectKindsC;
  public static short[] effectValuesA;
  public static short[] effectValuesB;
  public static String[] effectRefs;
  public static byte[] effectFlags;

  public static int[] unitIds;
  public static String[] unitNames;
  public static byte[] unitKindsA;
  public static byte[] unitKindsB;
  public static byte[] unitKindsC;
  public static short[] unitValuesA;
  public static short[] unitValuesB;
  public static String[] unitRefs;
  public static byte[] unitFlags;

  public static int[] slotIds;
  public static String[] slotNames;
  public static byte[] slotKindsA;
  public static byte[] slotKindsB;
  public static byte[] slotKindsC;
  public static short[] slotValuesA;
  public static short[] slotValuesB;
  public static String[] slotRefs;

  public static int[] rangeIds;
  public static String[] rangeNames;
  private static byte[] rangeKinds;
  public static short[] rangeValuesA;
  public static short[] rangeValuesB;
  public static String[] rangeRefs;

  public static String[] sequenceNames;
  public static String[] sequenceRefs;
  public static byte[] sequenceKinds;
  public static short[] sequenceValuesA;
  private static short[] sequenceValuesB;
  public static int[] sequenceCodes;

  public static String[] pairNames;
  public static byte pairOpA;
  public static byte pairOpB;

  public static int[] linkIds;
  public static String[] labelTable;
  public static byte[] linkKindsA;
  public static byte[] linkKindsB;
  public static short[] linkValues;
  public static String[] infoTable;
  public static String[] extraTable;
  private static String[] linkTextsA;
  private static String[] linkTextsB;
  private static String[] linkTextsC;
  public static short[] levelTable;
  public static long[] linkTimes;
  public static String[] linkExtras;
  private static short[][] linkArgs;

  /**
   * Written by both loadLinks and loadSequence, so whichever ran last decides its value.
   */
  public static byte hasNext;

  public static byte[] pairAsOut;
  public static byte[] pairBsOut;
  public static byte[] pairCsOut;
  public static byte[] pairDsOut;
  private static String[] pairNamesOut;
  public static short[] pairValuesOut;
  private static byte[] pairAs;
  private static byte[] pairBs;
  private static byte[] pairCs;
  private static byte[] pairDs;
  private static short[] pairValues;
  public static String[] pairNamesIn;

  public static byte[] stepAOut;
  public static byte[] stepBOut;
  public static byte[] stepCOut;
  public static byte[] stepDOut;
  private static String[] stepNamesOut;
  public static short[] stepValuesOut;
  private static byte[] stepA;
  private static byte[] stepB;
  private static byte[] stepC;
  private static byte[] stepD;
  private static short[] stepValues;
  public static String[] stepNamesIn;

  public static int[] petIds;
  public static String[] petDescriptions;
  public static String[] petTitles;
  public static String[] scoreTagsB;
  public static String[] petExtras;


  /**
   * Builds a tab-separated line for the first entry whose category matches, or returns null when
   * none does. Every included field is followed by a tab, so a non-empty result ends with one.
   */
  public static String describe(StringBuffer buffer, int category, boolean showCost) {
    int i = 0;
    for (; i < mountIds.length; i++) {
      if (categories[i] == category) {
        // buffer is scratch space for the formatted cost. A caller-supplied buffer is reset and
        // overwritten, even when showCost is false.
        if (buffer == null) {
          buffer = new StringBuffer();
        } else {
          // buffer 存在时，复用 buffer
          Logger.resetBuffer(buffer);
        }
        StringBuffer sb = new StringBuffer();
        if (showCost) {
          sb.append(displayNames[i]);
          sb.append("（");
          // The cost text is whatever buffer holds after Logger.formatValue, so the reset above
          // keeps earlier contents out of it.
          Logger.formatValue(buffer, costValues[i]);
          sb.append(buffer.toString()).append("）");
          sb.append('\t');
        }
        // Icon and group are skipped when null or empty.
        if (mountIcons[i] != null && mountIcons[i].length() > 0) {
          sb.append(mountIcons[i]);
          sb.append('\t');
        }
        if (groupNames[i] != null && groupNames[i].length() > 0) {
          sb.append(groupNames[i]);
          sb.append('\t');
        }
        // The level part appears only for a positive mountFlags value.
        if (mountFlags[i] > 0) {
          sb.append("等级:");
          sb.append(mountFlags[i]);
          sb.append('\t');
        }
        // extraNotes is only checked for null, so an empty note still adds a lone tab.
        if (showCost && extraNotes[i] != null) {
          sb.append(extraNotes[i]);
          sb.append('\t');
        }
        return sb.toString();
      }
    }
    return null;
  }

 
  public static void loadBasic(DataInputStream input) throws IOException {
    int i;
    byte len;
    byte len2;
    // The count is a signed byte, so at most 127 records. Zero, or a byte of 0x80 or more (read as
    // negative), clears the table instead. formatA and formatB are read, and so replaced, only
    // when records follow.
    if ((len = input.readByte()) > 0) {
      formatA = input.readByte();
      formatB = input.readByte();
      ids = new int[len];
      recordNames = new String[len];
      kinds = new byte[len];
      levels = new short[len];
      iconPaths = new String[len];
      soundPaths = new String[len];
      tipsA = new String[len];
      tipsB = new String[len];
      tipsC = new String[len];
      cooldowns = new short[len];
      timestamps = new long[len];
      extraTexts = new String[len];
      argLists = new short[len][];
      // Field order must match the stream exactly: id, name, kind, level, icon, sound, three tips,
      // cooldown, timestamp, then the optional text and argument list.
      for (i = 0; i < len; i++) {
        ids[i] = input.readInt();
        recordNames[i] = input.readUTF();
        kinds[i] = input.readByte();
        levels[i] = input.readShort();
        iconPaths[i] = input.readUTF();
        soundPaths[i] = input.readUTF();
        tipsA[i] = input.readUTF();
        tipsB[i] = input.readUTF();
        tipsC[i] = input.readUTF();
        cooldowns[i] = input.readShort();
        timestamps[i] = input.readLong();
        // The optional text is present only when its flag byte is positive; otherwise
        // extraTexts[i] stays null.
        if ((len2 = input.readByte()) > 0) {
          extraTexts[i] = input.readUTF();
        }
        // A zero or negative argument count leaves argLists[i] null rather than an empty array.
        if ((len2 = input.readByte()) > 0) {
          argLists[i] = new short[len2];
          for (byte j = 0; j < len2; j++) {
            argLists[i][j] = input.readShort();
          }
        }
      }
    } else {
      clearBasic();
    }
  }
  
  // 清空一级表数据
  public static void clearBasic() {
    // formatA and formatB keep their values. String slots are nulled before each array is dropped,
    // so any other holder of the same array sees null entries.
    int i;
    ids = null;
    kinds = null;
    levels = null;
    cooldowns = null;
    timestamps = null;
    argLists = null;
    if (extraTexts != null) {
      for (i = 0; i < extraTexts.length; i++) {
        extraTexts[i] = null;
      }
      extraTexts = (String[]) null;
    }
    if (recordNames != null) {
      for (i = 0; i < recordNames.length; i++) {
        recordNames[i] = null;
      }
      recordNames = (String[]) null;
    }
    if (iconPaths != null) {
      for (i = 0; i < iconPaths.length; i++) {
        iconPaths[i] = null;
      }
      iconPaths = (String[]) null;
    }
    if (soundPaths != null) {
      for (i = 0; i < soundPaths.length; i++) {
        soundPaths[i] = null;
      }
      soundPaths = (String[]) null;
    }
    if (tipsA != null) {
      for (i = 0; i < tipsA.length; i++) {
        tipsA[i] = null;
      }
      tipsA = (String[]) null;
    }
    if (tipsB != null) {
      for (i = 0; i < tipsB.length; i++) {
        tipsB[i] = null;
      }
      tipsB = (String[]) null;
    }
    if (tipsC != null) {
      for (i = 0; i < tipsC.length; i++) {
        tipsC[i] = null;
      }
      tipsC = (String[]) null;
    }
  }
  
  /**
   * Unlike loadBasic, the record count comes from the caller instead of the stream; zero or
   * negative clears the table.
   */
  private static void loadAliases(DataInputStream input, byte len) throws IOException {
    int i;
    if (len > 0) {
      aliasIds = new int[len];
      aliasNames = new String[len];
      aliasTypesA = new byte[len];
      aliasTypesB = new byte[len];
      aliasTypesC = new byte[len];
      aliasValuesA = new short[len];
      aliasValuesC = new short[len];
      aliasRefs = new String[len];
      aliasValuesB = new short[len];
      aliasFlags = new byte[len];
      for (i = 0; i < len; i++) {
        aliasIds[i] = input.readInt();
        aliasNames[i] = input.readUTF();
        aliasTypesA[i] = input.readByte();
        aliasTypesB[i] = input.readByte();
        aliasTypesC[i] = input.readByte();
        // The three values are read in the order A, B, C, whatever order the arrays were allocated
        // in.
        aliasValuesA[i] = input.readShort();
        aliasValuesB[i] = input.readShort();
        aliasValuesC[i] = input.readShort();
        // Records with id 1 carry no ref or flag on the stream; the name doubles as the ref and
        // the flag is forced to 1. Any other id reads both, so the id decides how many bytes the
        // record occupies.
        if (aliasIds[i] != 1) {
          aliasRefs[i] = input.readUTF();
          aliasFlags[i] = input.readByte();
        } else {
          aliasRefs[i] = aliasNames[i];
          aliasFlags[i] = 1;
        }
        Logger.log(aliasNames[i] + ","+ aliasTypesA[i]);
      }   
    } else {
      clearAliases();
    }
  }
  
  // 清空别名列表
  private static void clearAliases() {
    int i;
    aliasIds = null;
    aliasTypesA = null;
    aliasTypesB = null;
    aliasTypesC = null;
    aliasValuesA = null;
    aliasValuesC = null;
    if (aliasNames != null) {
      for (i = 0; i < aliasNames.length; i++) {
        aliasNames[i] = null;
      }
      aliasNames = (String[]) null;
    }
    if (aliasRefs != null) {
      for (i = 0; i < aliasRefs.length; i++) {
        aliasRefs[i] = null;
      }
    }
    aliasRefs = (String[]) null;
    aliasFlags = null;
  }
  
  /**
   * The record count comes from the caller; zero or negative clears the effect table.
   */
  public static void loadEffects(DataInputStream input, byte len) throws IOException {
    int i;
    if (len > 0) {
      effectIds = new int[len];
      effectNames = new String[len];
      effectKindsA = new byte[len];
      effectKindsB = new byte[len];
      effectKindsC = new byte[len];
      effectValuesA = new short[len];
      effectValuesB = new short[len];
      effectRefs = new String[len];
      effectFlags = new byte[len];
      for (i = 0; i < len; i++) {
        effectIds[i] = input.readInt();
        effectNames[i] = input.readUTF();
        effectKindsA[i] = input.readByte();
        effectKindsB[i] = input.readByte();
        effectKindsC[i] = input.readByte();
        effectValuesA[i] = input.readShort();
        effectValuesB[i] = input.readShort();
        // As with aliases, id 1 means no ref or flag on the stream; the name is reused as the ref
        // and the flag is set to 1.
        if (effectIds[i] != 1) {
          effectRefs[i] = input.readUTF();
          effectFlags[i] = input.readByte();
        } else {
          effectRefs[i] = effectNames[i];
          effectFlags[i] = 1;
        }
        Logger.log(effectNames[i] + "," + effectKindsA[i]);
      }
    } else {
      clearEffects();
    }
  }
  
  private static void clearEffects() {
    int i;
    effectIds = null;
    effectKindsA = null;
    effectKindsB = null;
    effectKindsC = null;
    effectValuesA = null;
    effectValuesB = null;
    if (effectNames != null) {
      for (i = 0; i < effectNames.length; i++) {
        effectNames[i] = null;
      }
      effectNames = (String[]) null;
    }
    if (effectRefs != null) {
      for (i = 0; i < effectRefs.length; i++) {
        effectRefs[i] = null;
      }
    }
    effectRefs = (String[]) null;
    effectFlags = null;
  }
  
  public static void clearUnits() {
    int i;
    unitIds = null;
    unitKindsA = null;
    unitValuesA = null;
    unitValuesB = null;
    unitKindsB = null;
    unitKindsC = null;
    if (unitNames != null) {
      for (i = 0; i < unitNames.length; i++) {
        unitNames[i] = null;
      }
      unitNames = (String[]) null;
    }
    if (unitRefs != null) {
      for (i = 0; i < unitRefs.length; i++) {
        unitRefs[i] = null;
      }
    }
    unitRefs = (String[]) null;
    unitFlags = null;
  }
  
  public static void loadSlots(DataInputStream input) throws IOException {
    int i;
    short len;
    // A short count allows up to 32767 records; zero or negative clears the table.
    if ((len = input.readShort()) > 0) {
      slotIds = new int[len];
      slotNames = new String[len];
      slotKindsA = new byte[len];
      slotKindsB = new byte[len];
      slotKindsC = new byte[len];
      slotValuesA = new short[len];
      slotValuesB = new short[len];
      slotRefs = new String[len];
      for (i = 0; i < len; i++) {
        slotIds[i] = input.readInt();
        slotNames[i] = input.readUTF();
        slotKindsA[i] = input.readByte();
        slotKindsB[i] = input.readByte();
        slotKindsC[i] = input.readByte();
        slotValuesA[i] = input.readShort();
        slotValuesB[i] = input.readShort();
        // Slot records with id 1 omit the ref string, which then copies the name. Unlike aliases
        // and effects, there is no flag field here.
        if (slotIds[i] != 1) {
          slotRefs[i] = input.readUTF();
        } else {
          slotRefs[i] = slotNames[i];
        }
        Logger.log(slotNames[i] + "," + slotKindsA[i]);
      }
    } else {
      clearSlots();
    }
  }
  
  public static void clearSlots() {
    int i;
    slotIds = null;
    slotKindsA = null;
    slotKindsB = null;
    slotKindsC = null;
    slotValuesA = null;
    slotValuesB = null;
    if (slotNames != null) {
      for (i = 0; i < slotNames.length; i++) {
        slotNames[i] = null;
      }
      slotNames = (String[]) null;
    }
    if (slotRefs != null) {
      for (i = 0; i < slotRefs.length; i++) {
        slotRefs[i] = null;
      }
    slotRefs =(String[]) null;
    }
  }
  
  // 范围表
  public static void loadRanges(DataInputStream input) throws IOException {
    int i;
    short len;
    if ((len = input.readShort()) > 0) {
      rangeIds = new int[len];
      rangeNames = new String[len];
      rangeKinds = new byte[len];
      rangeValuesA = new short[len];
      rangeValuesB = new short[len];
      rangeRefs = new String[len];
      for (i = 0; i < len; i++) {
        rangeIds[i] = input.readInt();
        rangeNames[i] = input.readUTF();
        rangeKinds[i] = input.readByte();
        rangeValuesA[i] = input.readShort();
        rangeValuesB[i] = input.readShort();
        // Range records always carry a ref, with no id-based exception.
        rangeRefs[i] = input.readUTF();
      }
    } else {
      clearRanges();
    }
  }
  
  // 清空范围表
  public static void clearRanges() {
    int i;
    rangeIds = null;
    if (rangeNames != null) {
      for (i = 0; i < rangeNames.length; i++) {
        rangeNames[i] = null;
      }
      rangeNames = (String[]) null;
    }
    rangeKinds = null;
    rangeValuesA = null;
    rangeValuesB = null;
    if (rangeRefs != null) {
      for (i = 0; i < rangeRefs.length; i++) {
        rangeRefs[i] = null;
      }
      rangeRefs = (String[]) null;
    }
  }

  // 消耗表
  public static void loadCosts(DataInputStream input) throws IOException {
    int i;
    short len;
    if ((len = input.readShort()) > 0) {
      sequenceNames = new String[len];
      sequenceRefs = new String[len];
      sequenceKinds = new byte[len];
      sequenceValuesA = new short[len];
      sequenceValuesB = new short[len];
      sequenceCodes = new int[len];
      byte kind = 0;
      for (i = 0; i < len; i++) {
        sequenceNames[i] = input.readUTF();
        sequenceRefs[i] = input.readUTF();
        sequenceKinds[i] = input.readByte();
        sequenceValuesA[i] = input.readShort();
        sequenceValuesB[i] = input.readShort();
        kind = input.readByte();
        // Only the value mapped by ActionMenu.getKind is kept; the raw kind byte is used just for
        // the log line.
        sequenceCodes[i] = ActionMenu.getKind(kind);
        Logger.log(new StringBuffer(String.valueOf(sequenceNames[i])).append(",").append(sequenceRefs[i])
                .append(",").append(sequenceKinds[i]).append(",").append(sequenceValuesA[i])
                .append(",").append(kind).toString());
      }
    } else {
      clearCosts();
    }
  }
  
  // 清空消耗表
  public static void clearCosts() {
    int i;
    sequenceKinds = null;
    sequenceValuesA = null;
    sequenceValuesB = null;
    if (sequenceNames != null) {
      for (i = 0; i < sequenceNames.length; i++) {
        sequenceNames[i] = null;
      }
      sequenceNames = (String[]) null;
    }
    if (sequenceRefs != null) {
      for (i = 0; i < sequenceRefs.length; i++) {
        sequenceRefs[i] = null;
      }
      sequenceRefs = (String[]) null;
    }
    sequenceCodes = null;
  }
  
  public static void loadPair(DataInputStream input) throws  IOException {
      // Fixed layout with no count prefix: four strings, then two op bytes.
      pairNames =new String[4];
      pairNames[0] =input.readUTF();
      pairNames[1] =input.readUTF();
      pairNames[2] =input.readUTF();
      pairNames[3] =input.readUTF();
      pairOpA =input.readByte();
      pairOpB =input.readByte();
      Logger.log(pairNames[0]+","+pairNames[1]+","+pairNames[2]+","+pairNames[3]+",op1="+pairOpA+",op2="+pairOpB);      
  }
  
  public static void loadLinks(DataInputStream input) throws  IOException {
    byte len;
    len =input.readByte();
    // hasNext is read before the size check, so it is updated even when the list comes back empty.
    hasNext =input.readByte();
    Logger.log("hasNext:" +  hasNext + ",size:" + len);
    if (len > 0) {
      linkIds =new int[len];
      labelTable =new String[len];
      linkKindsA =new byte[len];
      linkKindsB =new byte[len];
      linkTimes =new long[len];
      linkValues =new short[len];
      infoTable =new String[len];
      extraTable =new String[len];
      linkTextsA =new String[len];
      linkTextsB =new String[len];
      linkTextsC =new String[len];
      levelTable =new short[len];      
      linkExtras =new String[len];
      linkArgs =new short[len][];
      // Record order: id, label, two kind bytes, value, info, extra, three texts, level, time,
      // then the optional text and argument list.
      for (int i=0;i<len;i++) {
        linkIds[i] =input.readInt();
        labelTable[i] =input.readUTF();
        linkKindsA[i] =input.readByte();
        linkKindsB[i] =input.readByte();
        linkValues[i] =input.readShort();
        infoTable[i] =input.readUTF();
        extraTable[i] =input.readUTF();
        linkTextsA[i] =input.readUTF();
        linkTextsB[i] =input.readUTF();
        linkTextsC[i] =input.readUTF();
        levelTable[i] =input.readShort();
        linkTimes[i] =input.readLong();
        byte b;
        // The optional text is present only when its flag byte is positive; otherwise
        // linkExtras[i] stays null.
        if ((b=input.readByte()) >0) {
          linkExtras[i] =input.readUTF();
        }
        // A zero or negative argument count leaves linkArgs[i] null.
        if ((b=input.readByte()) >0) {
          linkArgs[i] =new short[b];
          byte j=0;
          while (j<b) {
            linkArgs[i][j] =input.readShort();
            j +=1;              
          }
        }        
      }
    } else {
      clearLinks();
    }    
  }
  
  // 清空链接表
  private static void clearLinks() {
    // hasNext keeps its last value here.
    int i;
    linkIds = null;
    linkKindsB = null;
    linkKindsA = null;
    linkTimes = null;
    linkValues = null;
    levelTable = null;
    linkArgs = null;
    if (labelTable != null) {
      for (i = 0; i < labelTable.length; i++) {
        labelTable[i] = null;
      }
      labelTable = (String[]) null;
    }
    linkKindsB = null;
    if (linkExtras != null) {
      for (i = 0; i < linkExtras.length; i++) {
        linkExtras[i] = null;
      }
      linkExtras = (String[]) null;
    }
    if (infoTable != null) {
      for (i = 0; i < infoTable.length; i++) {
        infoTable[i] = null;
      }
      infoTable = (String[]) null;
    }
    if (extraTable != null) {
      for (i = 0; i < extraTable.length; i++) {
        extraTable[i] = null;
      }
      extraTable = (String[]) null;
    }
    if (linkTextsA != null) {
      for (i = 0; i < linkTextsA.length; i++) {
        linkTextsA[i] = null;
      }
      linkTextsA = (String[]) null;
    }
    if (linkTextsB != null) {
      for (i = 0; i < linkTextsB.length; i++) {
        linkTextsB[i] = null;
      }
      linkTextsB = (String[]) null;
    }
    if (linkTextsC != null) {
      for (i = 0; i < linkTextsC.length; i++) {
        linkTextsC[i] = null;
      }
      linkTextsC = (String[]) null;
    }
  }

  public static void loadSequence(DataInputStream input) throws IOException {
    byte size;
    size = input.readByte();
    hasNext=input.readByte();
    Logger.log("size = " + size);
    if (size >0) {
      allocItemArrays((short)size);
      int k=0;
      while (k<size) {
        readSkills(input, (byte)0, (byte)k);
        k+=1;
      }
      k=0;
      while (k<size) {
        loadEffects(input, (byte)k);
        k+=1;
      }
    } else {
      clearItems();
    }
  }
  
  public static void resetSequence() { //清空链表
    clearItems();
  }

  public static void loadPairs(DataInputStream input) throws IOException {
    byte size;
    size = input.readByte();
    if (size >0) {
      // Every array gets size+2 slots, but only the first size are read from the stream. A size of
      // zero or less leaves the previous arrays untouched.
      pairAs = new byte[size+2];
      pairBs = new byte[size+2];
      pairCs = new byte[size+2];
      pairDs = new byte[size+2];
      pairValues = new short[size+2];
      pairNamesIn   = new String[size+2];
      pairAsOut = new byte[size+2];
      pairBsOut = new byte[size+2];
      pairCsOut = new byte[size+2];
      pairDsOut = new byte[size+2];
      pairValuesOut = new short[size+2];
      pairNamesOut  = new String[size+2];
      int k=0;
      while (k<size+2) {
        if (k<size) {
          pairAs[k]=input.readByte();
          pairBs[k]=input.readByte();
          pairCs[k]=input.readByte();
          pairDs[k]=input.readByte();
          pairValues[k]=input.readShort();
          // A name string follows on the stream only when the value is zero or positive. A
          // negative value means no string is stored, and the name stays null.
          if (pairValues[k] >=0) {
              pairNamesIn[k]=input.readUTF();
          } else {
              pairNamesIn[k] =null;
          }
        } else {
          // 末尾两项为默认值
          pairAs[k]=(byte) k;
          pairBs[k]=-1;
          pairCs[k]=1;
          pairDs[k]=1;
          pairValues[k]=-1;
          pairNamesIn[k]=null;
        }   
        // The Out arrays are distinct arrays filled with element copies, so later writes to one
        // set do not show in the other.
        pairAsOut[k]= pairAs[k];
        pairBsOut[k]= pairBs[k];
        pairCsOut[k]= pairCs[k];
        pairDsOut[k]= pairDs[k];
        pairValuesOut[k]= pairValues[k];
        pairNamesOut[k]= pairNamesIn[k];
        Logger.log(pairAs[k]+","+pairBs[k]+", "+pairCs[k]+","+pairValues[k]+","+pairNamesIn[k]);    
        k+=1;
      }
    }
  }
  

  public static void loadSteps(DataInputStream input) throws IOException {
    byte size;
    size = input.readByte();
    if (size >0) {
      stepA = new byte[size+2];
      stepB = new byte[size+2];
      stepC = new byte[size+2];
      stepD = new byte[size+2];
      stepValues = new short[size+2];
      stepNamesIn   = new String[size+2];
      stepAOut = new byte[size+2];
      stepBOut = new byte[size+2];
      stepCOut = new byte[size+2];
      stepDOut = new byte[size+2];
      stepValuesOut = new short[size+2];
      stepNamesOut  = new String[size+2];
      int k=0;
      while (k<size+2){
        if (k<size) {
          stepA[k]=input.readByte();
          stepB[k]=input.readByte();
          stepC[k]=input.readByte();
          stepD[k]=input.readByte();
          stepValues[k]=input.readShort();
          if (stepValues[k] >=0) {
            stepNamesIn[k]=input.readUTF();
          } else {
              stepNamesIn[k] =null;
          }
        } else {
          // 末尾两项为默认值
          stepA[k]=(byte) k;
          stepB[k]=-1;
          stepC[k]=2;
          stepD[k]=1;
          stepValues[k]=-1;
          stepNamesIn[k]=null;
        }    
        stepAOut[k]=stepA[k];
        stepBOut[k]=stepB[k];
        stepCOut[k]=stepC[k];
        stepDOut[k]=stepD[k];
        stepValuesOut[k]= stepValues[k];
        stepNamesOut[k] = stepNamesIn[k];
        Logger.log(stepA[k]+","+stepB[k]+", "+stepC[k]+", "+stepDOut[k]+","+stepValues[k]+","+stepNamesIn[k]);        
        k+=1;
      }
    }
  }
  
  public static void loadScores(DataInputStream input) throws IOException {
    short size;
    // Zero or negative size leaves the previous arrays in place; nothing clears this table.
    size = input.readShort();
    if (size >0) {
      petIds = new int[size];
      petDescriptions   = new String[size];
      petTitles   = new String[size];
      scoreTagsB   = new String[size]; 
      petExtras   = new String[size];
      int k=0;
      while (k<size) {
        petIds[k]=input.readInt();
        // Each record is an int id followed by four strings, in this order.
        petDescriptions[k]= input.readUTF();
        petTitles[k]= input.readUTF();
        scoreTagsB[k]= input.readUTF();
        petExtras[k]= input.readUTF();
        Logger.log(petIds[k]+","+petDescriptions[k]+","+petTitles[k]+","+scoreTagsB[k]+","+petExtras[k]);            
        k+=1;   
      }
    }
  }
}
