package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class GameDataLoader{
	public static String label2;
	public static String description2;
	public static boolean enabled;
	public static byte defaultType;
	public static byte level;
	public static long oppTimestamp;
	public static long myTimestamp;
	public static short statusFlag2;
	public static GameItem[] oppPets;
	public static short bonusId;
	public static short count;
	public static byte stateFlag;
	public static short extraCount;
	public static String extraText;
	public static long startTimeMs;
	public static long endTimeMs;
	public static long coinCount;
	public static long goldCount;
	public static short pageIndex;
	public static short pageCount;
	public static short mapId;
	public static byte modeFlag;
	public static String[] listLabels;
	public static int[] idTable;
	public static String[] nameTable;
	public static byte[] petTypes;
	public static byte[] petQualities;
	public static short[] petLevels;
	public static long[] petExps;
	public static int[] itemIds;
	public static String[] itemNames2;
	public static short[] itemLevels;
	public static long[] itemPrices;
	public static short hasNextPage;
	public static byte hasNextPage2;
	public static byte listState;
	public static Vector blockList;
	public static int[] achievementIds;
	public static String[] achievementNames;
	public static String[] achievementDescs;
	public static short[] achievementLevels;
	public static int[] entryIds;
	public static String[] entryNames;
	public static int[] entryInts;
	public static short[] entryShorts;
	public static String[] entryTexts;
	public static String[] namedTexts;
	public static long[] namedLongs;
	public static int recordCount;
	public static int[] recordIds2;
	public static String[] recordNames2;
	public static byte[] recordBytes;
	public static short[] recordLevels;
	public static short[] recordShorts;
	public static String[] recordTextA;
	public static String[] recordTextB;
	private static String[] recordTextC;
	private static String[] recordTextD;
	private static String[] recordTextE;
	public static long[] recordLongs;
	public static String[] recordTextF;
	public static short[][] recordSubShorts;
	public static int[] itemIdTable;
	public static String[] itemNameTable;
	public static byte[] itemBytesB;
	public static byte[] itemBytesA;
	public static short[] itemShorts;
	public static String[] timedNames;
	private static long[] timedLongs;
	public static String[] timedTexts;
	private static byte[] timedBytes;
	public static long[] timedTimes;
	public static String[] pagedNames;
	public static String[] pagedTexts;
	public static long[] pagedTimes;
	public static String[] tripleNames;
	public static String[] tripleTexts;
	public static byte[] tripleBytesA;
	public static byte[] tripleBytesB;
	public static byte[] tripleBytesC;
	public static byte[] tripleBytesD;
	public static int red;
	public static int green;
	public static String message;
	public static String statusText;
	public static short[] recordKeys;
	/**
	 * Only the achievement arrays are dropped; every other table keeps its contents.
	 */
	public static void clearHeaderLists(){
		achievementIds = null;
		achievementNames = null;
		achievementDescs = null;
		achievementLevels = null;
	}

	/**
	 * Reads a short count followed by that many MenuItem records. When isVersionValid() is true it
	 * returns before reading anything, so the stream position is left unchanged.
	 */
	public static void readBlockList(DataInputStream stream) throws IOException{
		if(isVersionValid())
			return;
		listState = 4;
		// The existing Vector is emptied rather than replaced, so other holders of it see the
		// cleared list. A null list stays null here.
		if(blockList != null)
			blockList.removeAllElements();
		short size = stream.readShort();
		Logger.log((new StringBuffer()).append("size = ").append(size).toString());
		MenuItem item;
		// A zero or negative count reads no items, but the list has already been cleared and
		// listState already set.
		for (int i = 0; i < size; i++){
			(item = new MenuItem()).readFrom(stream);
			addPendingRound(item);
		}
	}

	/**
	 * Each entry on the wire is an int, a UTF string, an int, a short and a flag byte. The UTF
	 * text follows only when the flag is positive. A count of zero or less nulls every array
	 * instead of allocating empty ones.
	 */
	public static void readEntryTable(DataInputStream stream)throws IOException{
		short size = stream.readShort();
		Logger.log((new StringBuffer()).append("size = ").append(size).toString());
		if(size <= 0){
			entryIds = null;
			entryNames = null;
			entryInts = null;
			entryShorts = null;
			entryTexts = null;
		}else{
			entryIds = new int[size];
			entryNames = new String[size];
			entryInts = new int[size];
			entryShorts = new short[size];
			entryTexts = new String[size];
			for(int i = 0; i < size; i++){
				entryIds[i] = stream.readInt();
				entryNames[i] = stream.readUTF();
				entryInts[i] = stream.readInt();
				entryShorts[i] = stream.readShort();
				byte hasText;
				// Without a positive flag, entryTexts[i] stays null and the log line prints "null"
				// for it.
				if((hasText = stream.readByte()) > 0)
					entryTexts[i] = stream.readUTF();
				Logger.log(new StringBuffer().append(entryIds[i]).append(",").append(entryNames[i]).append(",").append(entryInts[i]).append(",").append(entryShorts[i]).append(",").append(entryTexts[i]).toString());
			}

		}
	}

	/**
	 * The count is a signed byte, so it is at most 127. A wire byte of 200 reads as -56 and clears
	 * both arrays.
	 */
	public static void readNamedLongs(DataInputStream stream)throws IOException{
		byte size;
		Logger.log((new StringBuffer()).append("size = ").append(size = stream.readByte()).toString());
		if(size <= 0){
			namedTexts = null;
			namedLongs = null;
		}else{
			namedTexts = new String[size];
			namedLongs = new long[size];
			for(int i = 0; i < size; i++){
				namedTexts[i] = stream.readUTF();
				namedLongs[i] = stream.readLong();
				Logger.log((new StringBuffer()).append(namedTexts[i]).append(",").append(namedLongs[i]).toString());
			}

		}
	}
	public static void readRecordTable2(DataInputStream stream) throws IOException{
		byte size = stream.readByte();
		// recordCount is read before the size check, so it is updated even when the table comes
		// back empty.
		recordCount = stream.readInt();
		if(size <= 0){
			recordIds2 = null;
			recordBytes = null;
			recordLevels = null;
			recordShorts = null;
			recordLongs = null;
			recordSubShorts = null;
			// String arrays are nulled slot by slot before the reference is dropped. Any other
			// holder of the same array sees empty slots afterwards.
			if(recordTextF != null){
				for(int i = 0; i < recordTextF.length; i++)
					recordTextF[i] = null;

				recordTextF = null;
			}
			if(recordNames2 != null){
				for(int i = 0; i < recordNames2.length; i++)
					recordNames2[i] = null;

				recordNames2 = null;
			}
			if(recordTextA != null){
				for(int i = 0; i < recordTextA.length; i++)
					recordTextA[i] = null;

				recordTextA = null;
			}
			if(recordTextB != null){
				for(int i = 0; i < recordTextB.length; i++)
					recordTextB[i] = null;

				recordTextB = null;
			}
			if(recordTextC != null){
				for(int i = 0; i < recordTextC.length; i++)
					recordTextC[i] = null;

				recordTextC = null;
			}
			if(recordTextD != null){
				for(int i = 0; i < recordTextD.length; i++)
					recordTextD[i] = null;

				recordTextD = null;
			}
			if(recordTextE != null){
				for(int i = 0; i < recordTextE.length; i++)
					recordTextE[i] = null;

				recordTextE = null;
			}
		}else{
			recordIds2 = new int[size];
			recordNames2 = new String[size];
			recordBytes = new byte[size];
			recordLevels = new short[size];
			recordTextA = new String[size];
			recordTextB = new String[size];
			recordTextC = new String[size];
			recordTextD = new String[size];
			recordTextE = new String[size];
			recordShorts = new short[size];
			recordLongs = new long[size];
			recordTextF = new String[size];
			recordSubShorts = new short[size][];
			// A byte counter is enough because size is itself a byte and is at most 127 in this
			// branch.
			for(byte i = 0; i < size; i++){
				recordIds2[i] = stream.readInt();
				recordNames2[i] = stream.readUTF();
				recordBytes[i] = stream.readByte();
				recordLevels[i] = stream.readShort();
				recordTextA[i] = stream.readUTF();
				recordTextB[i] = stream.readUTF();
				recordTextC[i] = stream.readUTF();
				recordTextD[i] = stream.readUTF();
				recordTextE[i] = stream.readUTF();
				recordShorts[i] = stream.readShort();
				recordLongs[i] = stream.readLong();
				byte hasText;
				if((hasText = stream.readByte()) > 0)
					recordTextF[i] = stream.readUTF();
				byte subCount;
				// A sub-count of zero or less leaves recordSubShorts[i] null rather than an empty
				// array, so readers must check for null.
				if((subCount = stream.readByte()) > 0){
					recordSubShorts[i] = new short[subCount];
					for(byte j = 0; j < subCount; j++)
						recordSubShorts[i][j] = stream.readShort();
				}
			}
		}
	}
	public static void readItemTable(DataInputStream stream)
			throws IOException
		{
			// The header is the size byte and then two page bytes. Both page fields are
			// overwritten even when the table is empty. hasNextPage is a short but receives a
			// signed byte here.
			byte size = stream.readByte();
			hasNextPage2 = stream.readByte();
			hasNextPage = stream.readByte();
			if(size <= 0)
			{
				itemIdTable = null;
				itemBytesB = null;
				itemBytesA = null;
				itemShorts = null;
				itemLevels2 = null;
				itemValues2 = null;
				itemSubShorts = null;
				if(itemSkillText != null)
				{
					for(int i = 0; i < itemSkillText.length; i++)
						itemSkillText[i] = null;

					itemSkillText = null;
				}
				if(itemNameTable != null)
				{
					for(int i = 0; i < itemNameTable.length; i++)
						itemNameTable[i] = null;

					itemNameTable = null;
				}
				if(itemTextA != null)
				{
					for(int i = 0; i < itemTextA.length; i++)
						itemTextA[i] = null;

					itemTextA = null;
				}
				if(itemTextB != null)
				{
					for(int i = 0; i < itemTextB.length; i++)
						itemTextB[i] = null;

					itemTextB = null;
				}
				if(itemTextC != null)
				{
					for(int i = 0; i < itemTextC.length; i++)
						itemTextC[i] = null;

					itemTextC = null;
				}
				if(itemTextD != null)
				{
					for(int i = 0; i < itemTextD.length; i++)
						itemTextD[i] = null;

					itemTextD = null;
				}
				if(itemTextE != null)
				{
					for(int i = 0; i < itemTextE.length; i++)
						itemTextE[i] = null;

					itemTextE = null;
				}
			} else
			{
				itemIdTable = new int[size];
				itemNameTable = new String[size];
				itemBytesA = new byte[size];
				itemBytesB = new byte[size];
				itemShorts = new short[size];
				itemTextA = new String[size];
				itemTextB = new String[size];
				itemTextC = new String[size];
				itemTextD = new String[size];
				itemTextE = new String[size];
				itemLevels2 = new short[size];
				itemValues2 = new long[size];
				itemSkillText = new String[size];
				itemSubShorts = new short[size][];
				itemTimes = new long[size];
				for(int i = 0; i < size; i++)
				{
					// The field order must match the sender exactly: int, UTF, two bytes, short,
					// five UTF texts, short, long value, long time, a flag byte with optional
					// text, then a sub-count byte with that many shorts.
					itemIdTable[i] = stream.readInt();
					itemNameTable[i] = stream.readUTF();
					itemBytesA[i] = stream.readByte();
					itemBytesB[i] = stream.readByte();
					itemShorts[i] = stream.readShort();
					itemTextA[i] = stream.readUTF();
					itemTextB[i] = stream.readUTF();
					itemTextC[i] = stream.readUTF();
					itemTextD[i] = stream.readUTF();
					itemTextE[i] = stream.readUTF();
					itemLevels2[i] = stream.readShort();
					itemValues2[i] = stream.readLong();
					itemTimes[i] = stream.readLong();
					byte hasText;
					if((hasText = stream.readByte()) > 0)
						itemSkillText[i] = stream.readUTF();
					byte subCount;
					if((subCount = stream.readByte()) > 0)
					{
						itemSubShorts[i] = new short[subCount];
						for(byte j = 0; j < subCount; j++)
							itemSubShorts[i][j] = stream.readShort();

					}
				}

			}
			Logger.log("\u6570\u636E\u8BFB\u53D6\u6210\u529F");
		}
	/**
	 * Builds one tab-separated line for an entry of the last readItemTable result, so that read
	 * must have been non-empty and index must lie within it. The buffer argument only holds the
	 * formatted amount and still holds it after the call. The returned text is built separately.
	 */
	public static String describeItem2(StringBuffer buffer, int index)
		{
			if(buffer == null)
				buffer = new StringBuffer();
			else
				Logger.clearBuffer(buffer);
			StringBuffer line = new StringBuffer();
			line.append(itemNameTable[index]);
			line.append("\uFF08");
			Logger.writeAmount(buffer, itemValues2[index]);
			line.append((new StringBuffer()).append(buffer.toString()).append("\uFF09").toString());
			line.append('\t');
			// A time of zero or less adds nothing.
			if(itemTimes[index] > 0L)
			{
				line.append("\u5269\u4F59\u65F6\u95F4:");
				// Values under 3600 are shown divided by 60, others divided by 3600, both
				// truncated. For example, 1800 shows 30 and 5400 shows 1.
				line.append(itemTimes[index] / 3600L <= 0L ? ((new StringBuffer()).append(itemTimes[index] / 60L).append("\u5206\u949F").toString()) : ((new StringBuffer()).append(itemTimes[index] / 3600L).append("\u5C0F\u65F6").toString()));
				line.append('\t');
				Logger.log((new StringBuffer()).append("\u5269\u4F59\u65F6\u95F4:").append(itemTimes[index]).toString());
			}
			// readUTF never yields null, so these texts exist for every filled entry. Only empty
			// strings are skipped.
			if(!itemTextA[index].equals(""))
			{
				line.append(itemTextA[index]);
				line.append('\t');
			}
			if(!itemTextB[index].equals(""))
			{
				line.append(itemTextB[index]);
				line.append('\t');
			}
			if(itemLevels2[index] > 0)
			{
				line.append("\u7B49\u7EA7:");
				line.append(itemLevels2[index]);
				line.append('\t');
			}
			// This is null when the entry's flag byte was not positive.
			if(itemSkillText[index] != null)
			{
				line.append(itemSkillText[index]);
				line.append('\t');
			}
			return line.toString();
		}
	/**
	 * Same header as readItemTable: a size byte and then two page bytes, always read before the
	 * size check.
	 */
	public static void readTimedTable(DataInputStream stream) throws IOException{
		byte size = stream.readByte();
		hasNextPage2 = stream.readByte();
		hasNextPage = stream.readByte();
		if(size <= 0){
			timedNames = null;
			timedLongs = null;
			timedTexts = null;
			timedBytes = null;
			timedTimes = null;
		}else{
			timedNames = new String[size];
			timedLongs = new long[size];
			timedTexts = new String[size];
			timedBytes = new byte[size];
			timedTimes = new long[size];
			for(int i = 0; i < size; i++){
				timedNames[i] = stream.readUTF();
				timedLongs[i] = stream.readLong();
				timedTexts[i] = stream.readUTF();
				timedBytes[i] = stream.readByte();
				timedTimes[i] = stream.readLong();
			}

		}
	}
	private static String[] petIcons;
	private static String[] petModels;
	private static String[] petSkills;
	private static String[] petTraits;
	private static String[] petTitles3;
	private static short[] petFlags2;
	private static String[] petExtraText;
	private static short[][] petSkillLevels;
	private static long[] petUnused;


	/**
	 * Unlike the other tables, the two page bytes come after the entries and after the trailing
	 * block of longs, and they are read on both branches.
	 */
	public static void readSkillTable(DataInputStream stream)
			throws IOException
		{
			byte size;
			if((size = stream.readByte()) > 0)
			{
				idTable = new int[size];
				nameTable = new String[size];
				petTypes = new byte[size];
				petQualities = new byte[size];
				petLevels = new short[size];
				petIcons = new String[size];
				petModels = new String[size];
				petSkills = new String[size];
				petTraits = new String[size];
				petTitles3 = new String[size];
				petFlags2 = new short[size];
				petExps = new long[size];
				petExtraText = new String[size];
				petSkillLevels = new short[size][];
				petUnused = new long[size];
				for(int i = 0; i < size; i++)
				{
					idTable[i] = stream.readInt();
					nameTable[i] = stream.readUTF();
					petTypes[i] = stream.readByte();
					petQualities[i] = stream.readByte();
					petLevels[i] = stream.readShort();
					petIcons[i] = stream.readUTF();
					petModels[i] = stream.readUTF();
					petSkills[i] = stream.readUTF();
					petTraits[i] = stream.readUTF();
					petTitles3[i] = stream.readUTF();
					petFlags2[i] = stream.readShort();
					petExps[i] = stream.readLong();
					byte hasText;
					if((hasText = stream.readByte()) > 0)
						petExtraText[i] = stream.readUTF();
					byte subCount;
					if((subCount = stream.readByte()) > 0)
					{
						petSkillLevels[i] = new short[subCount];
						for(byte j = 0; j < subCount; j++)
							petSkillLevels[i][j] = stream.readShort();

					}
				}

				// the per-entry times follow after all entries
				for(int i = 0; i < size; i++)
					petUnused[i] = stream.readLong();

			} else
			if(size <= 0)
				clearPetTable();
			hasNextPage2 = stream.readByte();
			hasNextPage = stream.readByte();
		}
		/**
		 * Reads the arrays filled by readSkillTable, so that read must have been non-empty and
		 * index must lie within it. A passed buffer is cleared but not written to; the result is a
		 * fresh string.
		 */
		public static String describeSavedSkill(short skillType, StringBuffer buffer, int index)
		{
			if(buffer == null)
				new StringBuffer();
			else
				Logger.clearBuffer(buffer);
			StringBuffer line = new StringBuffer();
			// type 59 also shows the stored time
			if(skillType == 0x3b && petUnused[index] > 0L){
				line.append("\u4fdd\u5b58\u65f6\u95f4:");
				// Same 3600/60 split: 7200 shows 2, and 600 shows 10.
				line.append(petUnused[index] / 3600L <= 0L ? ((new StringBuffer()).append(petUnused[index] / 60L).append("\u5206\u949f").toString()) : ((new StringBuffer()).append(petUnused[index] / 3600L).append("\u5c0f\u65f6").toString()));
				line.append('\t');
				Logger.log((new StringBuffer()).append("\u4fdd\u5b58\u65f6\u95f4:").append(petUnused[index]).toString());
			}
			if(!petIcons[index].equals("")){
				line.append(petIcons[index]);
				line.append('\t');
			}
			if(!petModels[index].equals("")){
				line.append(petModels[index]);
				line.append('\t');
			}
			if(petFlags2[index] > 0){
				line.append("\u7b49\u7ea7:");
				line.append(petFlags2[index]);
				line.append('\t');
			}
			if(petExtraText[index] != null){
				line.append(petExtraText[index]);
				line.append('\t');
			}
			return line.toString();
		}
	public static void readPagedList(DataInputStream stream)
			throws IOException
		{
			byte size = stream.readByte();
			hasNextPage2 = stream.readByte();
			hasNextPage = stream.readByte();
			// Only hasNextPage2 is logged, even though both page bytes were read.
			Logger.log((new StringBuffer()).append("hasNextPage=").append(hasNextPage2).toString());
			if(size <= 0)
			{
				pagedNames = null;
				pagedLongs = null;
				pagedTexts = null;
				pagedTimes = null;
			} else
			{
				pagedNames = new String[size];
				pagedLongs = new long[size];
				pagedTexts = new String[size];
				pagedTimes = new long[size];
				for(int i = 0; i < size; i++)
				{
					pagedNames[i] = stream.readUTF();
					pagedLongs[i] = stream.readLong();
					pagedTexts[i] = stream.readUTF();
					pagedTimes[i] = stream.readLong();
				}
			}
		}
	private static long[] pageTimes;


	/**
	 * Returns null when itemIds is null or empty, and the empty buffer's text when itemNames2 is
	 * null. Otherwise the text is written into buffer, so a passed buffer is overwritten.
	 */
	public static String describeUnit(StringBuffer buffer, int index, byte mode)
	{
		if(itemIds != null && itemIds.length > 0)
		{
			if(buffer == null)
				buffer = new StringBuffer();
			else
				Logger.clearBuffer(buffer);
			if(itemNames2 == null)
				return buffer.toString();
			buffer.append(itemNames2[index]);
			buffer.append('\t');
			buffer.append("\u4EF7\u683C:");
			buffer.append(formatMoney(itemPrices[index]));
			buffer.append('\t');
			// Modes 0 and 1 use different labels for the same pageTimes value, with the same
			// 3600/60 split. Any other mode shows no time.
			if(mode == 0)
			{
				buffer.append("\u5269\u4F59\u65F6\u95F4:");
				buffer.append(pageTimes[index] / 3600L <= 0L ? ((new StringBuffer()).append(pageTimes[index] / 60L).append("\u5206\u949F").toString()) : ((new StringBuffer()).append(pageTimes[index] / 3600L).append("\u5C0F\u65F6").toString()));
				buffer.append('\t');
			} else
			if(mode == 1)
			{
				buffer.append("\u4FDD\u5B58\u65F6\u95F4:");
				buffer.append(pageTimes[index] / 3600L <= 0L ? ((new StringBuffer()).append(pageTimes[index] / 60L).append("\u5206\u949F").toString()) : ((new StringBuffer()).append(pageTimes[index] / 3600L).append("\u5C0F\u65F6").toString()));
				buffer.append('\t');
			}
			buffer.append("\u7B49\u7EA7:");
			buffer.append(itemLevels[index]);
			buffer.append('\t');
			// The range is shown when either bound is positive, so 0-15 appears but 0-0 does not.
			// The same applies to the magic range below.
			if(attackMin[index] > 0 || attackMax[index] > 0)
			{
				buffer.append("\u653B\u51FB:");
				buffer.append(attackMin[index]);
				buffer.append("-");
				buffer.append(attackMax[index]);
				buffer.append('\t');
			}
			if(itemMagicAttackMins[index] > 0 || itemMagicAttackMaxes[index] > 0)
			{
				buffer.append("\u6CD5\u653B:");
				buffer.append(itemMagicAttackMins[index]);
				buffer.append("-");
				buffer.append(itemMagicAttackMaxes[index]);
				buffer.append('\t');
			}
			buffer.append("\u7ECF\u9A8C:");
			buffer.append(expValues[index]);
			buffer.append("/");
			buffer.append(expMaxValues[index]);
			buffer.append('\t');
			// The skill is appended last, with no trailing tab.
			if(itemSkillNames[index] != null)
			{
				buffer.append("\u6280\u80FD:");
				buffer.append(itemSkillNames[index]);
			}
			return buffer.toString();
		} else
		{
			return null;
		}
	}

	private static String[] itemTextA;
	private static String[] itemTextB;
	private static String[] itemTextC;
	private static String[] itemTextD;
	private static String[] itemTextE;
	private static short[] itemLevels2;
	private static long[] itemValues2;
	private static String[] itemSkillText;
	private static short[][] itemSubShorts;
	private static long[] itemTimes;
	private static long[] pagedLongs;
	private static String[] itemSkillNames;

	public static void readTripleTable(DataInputStream stream)
			throws IOException
		{
			// This header differs from the others: a page short first, then a short size, then a
			// page byte.
			hasNextPage = stream.readShort();
			short size = stream.readShort();
			hasNextPage2 = stream.readByte();
			if(size <= 0)
			{
				tripleNames = null;
				tripleTexts = null;
				tripleBytesA = null;
				tripleBytesB = null;
				tripleBytesC = null;
				tripleBytesD = null;
			} else
			{
				tripleNames = new String[size];
				tripleTexts = new String[size];
				tripleBytesA = new byte[size];
				tripleBytesB = new byte[size];
				tripleBytesC = new byte[size];
				tripleBytesD = new byte[size];
				for(int i = 0; i < size; i++)
				{
					tripleNames[i] = stream.readUTF();
					tripleTexts[i] = stream.readUTF();
					tripleBytesA[i] = stream.readByte();
					tripleBytesB[i] = stream.readByte();
					tripleBytesC[i] = stream.readByte();
					tripleBytesD[i] = stream.readByte();
					Logger.log((new StringBuffer()).append(tripleNames[i]).append(",").append(tripleTexts[i]).append(",").append(tripleBytesA[i]).append(",").append(tripleBytesB[i]).append(",").append(tripleBytesC[i]).append(",").append(tripleBytesD[i]).toString());
				}

			}
		}

	/**
	 * Only 1, 2 and 3 have labels; any other value returns the empty string.
	 */
	public static String relationName(byte relation)
	{
		if(relation == 1)
			return "\u4E2D\u7ACB";
		if(relation == 2)
			return "\u654C\u5BF9";
		return relation != 3 ? "" : "\u4EA4\u6218";
	}

	public static void readStatusBlock(DataInputStream stream)
			throws IOException
		{
			// statusFlag2 is reset and count set to 1 before any section is read. Both timestamps
			// receive the same long.
			statusFlag2 = 0;
			oppTimestamp = myTimestamp = stream.readLong();
			count = 1;
			byte myPetCount;
			// Each count byte is always consumed, but its section is read only when the count is
			// positive, so the three sections must arrive in this order.
			if((myPetCount = stream.readByte()) > 0)
				readMyPets(stream, myPetCount);
			byte oppPetCount;
			if((oppPetCount = stream.readByte()) > 0)
				readOppPets(stream, oppPetCount);
			byte aliasCount;
			if((aliasCount = stream.readByte()) > 0)
				loadAliases(stream, aliasCount);
		}
	private static short[] attackMin;
	private static short[] attackMax;
	private static short[] itemMagicAttackMins;
	private static short[] itemMagicAttackMaxes;
	private static long[] expValues;
	private static long[] expMaxValues;

	public static void readColorValues(DataInputStream stream)
			throws IOException
		{
			red = stream.readInt();
			green = stream.readInt();
			Logger.log((new StringBuffer()).append("red:").append(red).append("  green:").append(green).toString());
		}

	public static void readMessage(DataInputStream stream)
			throws IOException
		{
			message = stream.readUTF();
			Logger.log(message);
		}
	public static void readStatusText(DataInputStream stream)
			throws IOException
		{
			// The order is a short, then a byte, then UTF text. The log tags name the short as the
			// online page.
			hasNextPage = stream.readShort();
			hasNextPage2 = stream.readByte();
			statusText = stream.readUTF();
			Logger.log(new StringBuffer().append(statusText).append(" nowOnlinePage:").append(hasNextPage).append(" hasNextPage:").append(hasNextPage2).toString());
		}

	private static short[] reqCharLevels;
	private static short[] reqEquipLevels;
	private static long[] reqMoney;
	private static long[] reqExp;
	private static String[] reqReputation;
	private static String[][] reqMaterials;
	private static short[][] reqMaterialCounts;
	private static String[] reqNote;

	/**
	 * This is gated only on recordKeys being non-null, yet it indexes every req array, so those
	 * must be filled for the same index.
	 */
	public static String describeRequirements(StringBuffer buffer, int index)
	{
		if(buffer == null)
			buffer = new StringBuffer();
		else
			Logger.clearBuffer(buffer);
		if(recordKeys == null)
			return buffer.toString();
		if(reqCharLevels[index] > 0)
		{
			buffer.append("\u4EBA\u7269\u7B49\u7EA7:");
			buffer.append(reqCharLevels[index]);
			buffer.append('\t');
		}
		if(reqEquipLevels[index] > 0)
		{
			buffer.append("\u88C5\u5907\u7B49\u7EA7:");
			buffer.append(reqEquipLevels[index]);
			buffer.append('\t');
		}
		if(reqMoney[index] > 0L)
		{
			buffer.append("\u8981\u6C42\u91D1\u94B1:");
			buffer.append(formatMoney(reqMoney[index]));
			buffer.append('\t');
		}
		if(reqExp[index] > 0L)
		{
			buffer.append("\u8981\u6C42\u7ECF\u9A8C:");
			buffer.append(reqExp[index]);
			buffer.append('\t');
		}
		// Null, empty or whitespace-only text is skipped.
		if(reqReputation[index] != null && !reqReputation[index].trim().equals(""))
		{
			buffer.append("\u8981\u6C42\u58F0\u671B:");
			buffer.append(reqReputation[index]);
			buffer.append('\t');
		}
		if(reqMaterials[index] != null)
		{
			buffer.append("\u9700\u6C42\u539F\u6599:").append('\t');
			// reqMaterialCounts[index] must be at least as long as reqMaterials[index]. Each
			// material produces "name X count" followed by a tab.
			for(byte i = 0; i < reqMaterials[index].length; i++)
				buffer.append(reqMaterials[index][i]).append(" X ").append(reqMaterialCounts[index][i]).append('\t');

		}
		// The note is appended last, with no trailing tab.
		if(reqNote[index] != null)
			buffer.append(reqNote[index]);
		return buffer.toString();
	}
}
