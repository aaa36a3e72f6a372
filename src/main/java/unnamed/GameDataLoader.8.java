package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class GameDataLoader {
	public static boolean loaded = false;
	public static String label2;
	public static long lastTime;

	public static String notes;

	public static short count;

	public static AnimatedSprite[] itemRecords;

	public static AnimatedSprite[] itemRecords2;

	public static String[] itemNames;

	public static int counter;
	public static byte flagAb;
	public static short countAc;
	public static byte typeByte;
	public static byte grade;
	public static String description;
	public static int minValue;
	public static int maxValue;
	public static int costValue;
	public static int mpMax;
	public static Vector itemList;
	public static String[] bpNames;
	public static int[] idTable;
	public static String[] nameTable;
	private static String[] petIcons;

	private static String[] petModels;

	private static String[] petSkills;

	private static String[] petTraits;

	private static String[] petTitles3;
	private static short[] petFlags2;
	private static String[] petExtraText;
	private static short[][] petSkillLevels;
	public static int[] linkIds;
	public static String[] labelTable;
	public static String[] infoTable;
	public static String[] extraTable;
	private static String[] linkTextsA;
	private static String[] linkTextsB;
	private static String[] linkTextsC;
	public static short[] levelTable;
	public static String[] linkExtras;
	private static short[][] linkArgs;
	public static int[] goodsIds;
	private static String[] goodsNames;
	public static short[] goodsCodes;
	private static String[] goodsNotes;
	public static String[] goodsExtras;
	private static String[] goodsInfos;
	private static String[] goodsExtraTexts;
	private static String[] goodsTails;
	private static String[] goodsTags;
	private static short[] goodsLevels;
	public static String[] altTextTable;
	private static short[][] goodsEffectLists;

	private static boolean goodsChanged;

	private static int changeGoodId;

	private static byte changeGoodNum;

	public static int[] altIdList;
	private static String[] altNameList;
	public static short[] altKeyTable;
	private static String[] equipNotes;
	private static String[] equipInfos;
	private static String[] equipExtraTexts;
	private static String[] equipTails;
	private static String[] equipTags;
	private static short[] equipLevels;
	private static short[][] equipEffectLists;
	public static int[] itemIdTable;
	public static String[] itemNameTable;
	private static String[] itemTextA;
	private static String[] itemTextB;
	private static String[] itemTextC;
	private static String[] itemTextD;
	private static String[] itemTextE;
	private static short[] itemLevels2;
	private static String[] itemSkillText;
	private static short[][] itemSubShorts;

	public static short[] recordKeys;
	public static String[] recordNames3;
	private static byte[] recordTypes;
	private static short[] recordValueA;
	private static short[] recordValueB;
	private static long[] recordPriceA;
	private static long[] recordPriceB;
	private static String[] recordTextA;
	private static String[][] recordSubNames;
	private static short[][] recordSubValuesA;
	private static short[][] recordSubValuesB;
	private static String[] recordTextB;

	public static int selectedId;
	public static String selectedName;
	private static String selectedTitle;
	public static short[] selectedEffects;
	private static String selectedNote;
	private static String selectedInfo;
	private static String selectedExtra;
	private static String selectedTail;
	private static String selectedTag;
	private static short requiredLevel;
	private static byte selectedState;
	private static String selectedDescription;
	public static int[] equipIds;
	public static String[] equipNames;
	private static String[] equipTitles;
	public static short[] equipFlags;
	public static short[][] equipEffects;
	private static short[] equipAttackMin;
	private static short[] equipAttackMax;
	private static short[] equipMagicMin;
	private static short[] equipMagicMax;
	private static short[] equipDefMin;
	private static short[] equipDefMax;
	private static short[] equipHp;
	private static short[] equipMp;
	private static short[] equipSpeed;
	private static short[] equipIceRes;
	private static short[] equipFireRes;
	private static short[] equipThunderRes;
	public static long[] equipPrices;
	private static String[] equipDescs;
	private static String[][] equipMaterialNames;
	private static short[][] equipMaterialIds;
	private static short[][] equipMaterialCounts;
	public static String serverTitle;
	public static byte statusFlag;
	public static String[] statusKeys;
	public static String[] statusValues;
	public static String[] materials;
	public static byte materialFlag;
	public static int[] rewardIds;
	public static String[] rewardNames;
	public static String[] rewardDescs;
	public static String[] rewardExtras;
	public static short rewardLevel;

	/**
	 * 加载装备表
	 */
	public static void loadEquipTable(final DataInputStream dis)
	        throws IOException {
		// The table is sent as a signed short count followed by that many records. A count of zero
		// or below clears every equipment array instead of allocating empty ones.
		short size = dis.readShort();
		Util.log(new StringBuffer("size = ").append(size).toString());
		if (size > 0) {
			equipIds = new int[size];
			equipNames = new String[size];
			equipTitles = new String[size];
			equipFlags = new short[size];
			equipEffects = new short[size][];
			equipAttackMin = new short[size];
			equipAttackMax = new short[size];
			equipMagicMin = new short[size];
			equipMagicMax = new short[size];
			equipDefMin = new short[size];
			equipDefMax = new short[size];
			equipHp = new short[size];
			equipMp = new short[size];
			equipSpeed = new short[size];
			equipIceRes = new short[size];
			equipFireRes = new short[size];
			equipThunderRes = new short[size];
			equipPrices = new long[size];
			equipMaterialNames = new String[size][];
			equipMaterialIds = new short[size][];
			equipMaterialCounts = new short[size][];
			equipDescs = new String[size];
			// The read order below is the wire format and must match the sender exactly: id, name,
			// title, flags, HP, MP, speed, attack min/max, magic min/max, defence min/max, ice,
			// fire and thunder resistance, then an 8-byte price. Reordering any read shifts every
			// later field.
			for (short i = 0; i < size; i++) {
				equipIds[i] = dis.readInt();
				equipNames[i] = dis.readUTF();
				equipTitles[i] = dis.readUTF();
				equipFlags[i] = dis.readShort();
				equipHp[i] = dis.readShort();
				equipMp[i] = dis.readShort();
				equipSpeed[i] = dis.readShort();
				equipAttackMin[i] = dis.readShort();
				equipAttackMax[i] = dis.readShort();
				equipMagicMin[i] = dis.readShort();
				equipMagicMax[i] = dis.readShort();
				equipDefMin[i] = dis.readShort();
				equipDefMax[i] = dis.readShort();
				equipIceRes[i] = dis.readShort();
				equipFireRes[i] = dis.readShort();
				equipThunderRes[i] = dis.readShort();
				equipPrices[i] = dis.readLong();
				Util.log(new StringBuffer()
				        .append(equipIds[i]).append(",")
				        .append(equipNames[i]).append(",")
				        .append(equipTitles[i]).append(",")
				        .append(equipFlags[i]).append(",")
				        .append(equipHp[i]).append(",")
				        .append(equipMp[i]).append(",")
				        .append(equipAttackMin[i]).append(",")
				        .append(equipAttackMax[i]).append(",")
				        .append(equipMagicMin[i]).append(",")
				        .append(equipMagicMax[i]).append(",")
				        .append(equipDefMin[i]).append(",")
				        .append(equipDefMax[i]).append(",")
				        .append(equipIceRes[i]).append(",")
				        .append(equipFireRes[i]).append(",")
				        .append(equipThunderRes[i]).append(",")
				        .append(equipPrices[i]).toString());

				// Each material is a UTF name, a short id and a short count. A count of zero or
				// below leaves this record's three material slots null, which describeEquip checks
				// for.
				byte matCount = dis.readByte();
				if (matCount > 0) {
					equipMaterialNames[i] = new String[matCount];
					equipMaterialIds[i] = new short[matCount];
					equipMaterialCounts[i] = new short[matCount];
					for (byte j = 0; j < matCount; j++) {
						equipMaterialNames[i][j] = dis.readUTF();
						equipMaterialIds[i][j] = dis.readShort();
						equipMaterialCounts[i][j] = dis.readShort();
					}
				}
				// The effect list is a byte count and then that many shorts. With no effects,
				// equipEffects[i] stays null.
				byte count = dis.readByte();
				if (count > 0) {
					Util.log(new StringBuffer().append(i).append(" count = ")
					        .append(count).toString());
					equipEffects[i] = new short[count];
					for (byte j = 0; j < count; j++) {
						equipEffects[i][j] = dis.readShort();
						Util.log(new StringBuffer().append("s = ").append(
						        equipEffects[i][j]).toString());
					}
				}
				// The description is read last, after both variable-length lists.
				equipDescs[i] = dis.readUTF();

			}
		} else {
			clearEquipTable();
		}
	}

	/**
	 * 描述 指定的装备
	 */
	public static String describeEquip(StringBuffer sb, final int i) {
		// When a buffer is supplied, its current contents are logged and the new text is appended
		// after them.
		if (sb == null) {
			sb = new StringBuffer();
		} else {
			Util.log(sb);
		}
		if (equipTitles[i].trim().length() > 0) {
			sb.append(equipTitles[i]);
			sb.append('\t');
		}
		if (equipHp[i] > 0) {
			sb.append("\u589e\u52a0HP:");
			sb.append(equipHp[i]);
			sb.append('\t');
		}
		if (equipMp[i] > 0) {
			sb.append("\u589e\u52a0MP:");
			sb.append(equipMp[i]);
			sb.append('\t');
		}
		if (equipAttackMin[i] > 0) {
			sb.append("\u653b\u51fb:");
			sb.append(equipAttackMin[i]);
			sb.append("-");
			sb.append(equipAttackMax[i]);
			sb.append('\t');
		}
		if (equipMagicMin[i] > 0) {
			sb.append("\u9b54\u653b:");
			sb.append(equipMagicMin[i]);
			sb.append("-");
			sb.append(equipMagicMax[i]);
			sb.append('\t');
		}
		if (equipDefMin[i] > 0) {
			sb.append("\u9632\u5fa1:");
			sb.append(equipDefMin[i]);
			sb.append("-");
			sb.append(equipDefMax[i]);
			sb.append('\t');
		}
		if (equipIceRes[i] > 0) {
			sb.append("\u51b0\u6297:");
			sb.append(equipIceRes[i]);
			sb.append('\t');
		}
		if (equipFireRes[i] > 0) {
			sb.append("\u706b\u6297:");
			sb.append(equipFireRes[i]);
			sb.append('\t');
		}
		if (equipThunderRes[i] > 0) {
			sb.append("\u96f7\u6297:");
			sb.append(equipThunderRes[i]);
			sb.append('\t');
		}
		if (equipSpeed[i] > 0) {
			sb.append("\u901f\u5ea6:");
			sb.append(equipSpeed[i]);
			sb.append('\t');
		}
		if (equipPrices[i] > 0) {
			sb.append("\u9700\u6c42\u94f6\u4e24:");
			sb.append(Util.log(new StringBuffer(), equipPrices[i]));
			sb.append('\t');
		}
		// Material names and counts are parallel arrays. Each entry prints as name, " X ", count,
		// for example "Ore X 3".
		if (equipMaterialNames[i] != null) {
			sb.append("\u9700\u6c42\u6750\u6599:");
			sb.append('\t');
			for (byte j = 0; j < equipMaterialNames[i].length; j++) {
				sb.append(equipMaterialNames[i][j]);
				sb.append(" X ");
				sb.append(equipMaterialCounts[i][j]);
				sb.append('\t');
			}
		}

		if (equipDescs[i] != null && equipDescs[i].trim().length() > 0) {
			sb.append(equipDescs[i]);
		}
		return sb.toString();
	}

	/**
	 * 清除装备表
	 */
	private static void clearEquipTable() {
		equipIds = null;
		equipFlags = null;
		equipEffects = null;
		equipAttackMin = null;
		equipAttackMax = null;
		equipMagicMin = null;
		equipMagicMax = null;
		equipDefMin = null;
		equipDefMax = null;
		equipHp = null;
		equipMp = null;
		equipSpeed = null;
		equipIceRes = null;
		equipFireRes = null;
		equipThunderRes = null;
		equipPrices = null;
		equipMaterialIds = null;
		equipMaterialCounts = null;
		if (equipNames != null) {
			for (short i = 0; i < equipNames.length; i++) {
				equipNames[i] = null;
			}
			equipNames = null;
		}
		if (equipMaterialNames != null) {
			for (short i = 0; i < equipMaterialNames.length; i++) {
				equipMaterialNames[i] = null;
			}
			equipMaterialNames = null;
		}
		if (equipDescs != null) {
			for (short i = 0; i < equipDescs.length; i++) {
				equipDescs[i] = null;
			}
			equipDescs = null;
		}
		if (equipTitles != null) {
			for (short i = 0; i < equipTitles.length; i++) {
				equipTitles[i] = null;
			}
			equipTitles = null;
		}
	}

	/**
	 * 通过 id 选择一个物品
	 */
	public static void selectEntry(int id, final int type) {
		int ix = id;
		if (type == 0) {
			for (byte i = 0; i < goodsIds.length; i++) {
				if (goodsCodes[i] == id) {
					ix = i;
				}
			}
		} else {
			for (byte i = 0; i < altIdList.length; i++) {
				if (altKeyTable[i] == id) {
					ix = i;
				}
			}
		}

		selectedId = type == 0 ? goodsIds[ix] : altIdList[ix];
		selectedName = type == 0 ? goodsNames[ix]
		        : altNameList[ix];
		selectedTitle = type == 0 ? goodsNames[ix]
		        : altNameList[ix];
		selectedNote = type == 0 ? goodsNotes[ix]
		        : equipNotes[ix];
		selectedInfo = type == 0 ? goodsInfos[ix]
		        : equipInfos[ix];
		selectedExtra = type == 0 ? goodsExtraTexts[ix]
		        : equipExtraTexts[ix];
		selectedTail = type == 0 ? goodsTails[ix]
		        : equipTails[ix];
		selectedTag = type == 0 ? goodsTags[ix]
		        : equipTags[ix];
		// selectedEffects is replaced only when the chosen entry has at least one effect.
		// Otherwise it keeps whatever an earlier selection or clearSelected left.
		byte num = 0;
		if ((type == 0 ? goodsEffectLists[ix]
		        : equipEffectLists[ix]) != null) {
			num = (byte) (type == 0 ? goodsEffectLists[ix].length
			        : equipEffectLists[ix].length);
		}
		if (num > 0) {
			selectedEffects = new short[num];
			for (byte i = 0; i < num; i++) {
				selectedEffects[i] = type == 0 ? goodsEffectLists[ix][i]
				        : equipEffectLists[ix][i];
			}
		}
		requiredLevel = type == 0 ? goodsLevels[ix]
		        : equipLevels[ix];
		// A state of -1 makes describeSelected omit the state line.
		selectedState = -1;
		selectedDescription = type == 0 ? goodsExtras[ix]
		        : altTextTable[ix];
	}

	/**
	 * 复制物品.
	 */
	public static void copyFromItem(final ConfigEntry item) {
		selectedId = item.id;
		selectedName = item.name;
		selectedTitle = item.name;
		selectedNote = item.description.trim();
		selectedInfo = item.iconPath.trim();
		selectedExtra = item.soundPath.trim();
		selectedTail = item.extraA.trim();
		selectedTag = item.extraB.trim();
		byte num = 0;
		if (item.ids != null) {
			num = (byte) item.ids.length;
		}
		if (num > 0) {
			selectedEffects = new short[num];
			for (byte i = 0; i < num; i++) {
				selectedEffects[i] = item.ids[i];
			}
		}
		requiredLevel = item.width;
		selectedState = item.sizeCode;
		selectedDescription = item.extraInfo;
	}

	/**
	 * The pet tables are parallel arrays indexed by i. This method fills the same selected fields
	 * that selectEntry fills.
	 */
	public static void selectFromTable(final int i) {
		selectedId = idTable[i];
		selectedName = nameTable[i];
		selectedTitle = nameTable[i];
		selectedNote = petIcons[i];
		selectedInfo = petModels[i];
		selectedExtra = petSkills[i];
		selectedTail = petTraits[i];
		selectedTag = petTitles3[i];
		byte num = 0;
		if (petSkillLevels[i] != null) {
			num = (byte) petSkillLevels[i].length;
		}
		if (num > 0) {
			selectedEffects = new short[num];
			for (byte j = 0; j < num; j++) {
				selectedEffects[j] = petSkillLevels[i][j];
			}
		}
		requiredLevel = petFlags2[i];
		selectedState = -1;
		selectedDescription = petExtraText[i];
	}

	/**
	 * The link tables are parallel arrays indexed by i. The state is forced to -1, so no state
	 * line is shown.
	 */
	public static void selectFromInfoTable(final int i) {
		selectedId = linkIds[i];
		selectedName = labelTable[i];
		selectedTitle = labelTable[i];
		selectedNote = infoTable[i];
		selectedInfo = extraTable[i];
		selectedExtra = linkTextsA[i];
		selectedTail = linkTextsB[i];
		selectedTag = linkTextsC[i];
		byte num = 0;
		if (linkArgs[i] != null) {
			num = (byte) linkArgs[i].length;
		}
		if (num > 0) {
			selectedEffects = new short[num];
			for (byte j = 0; j < num; j++) {
				selectedEffects[j] = linkArgs[i][j];
			}
		}
		requiredLevel = levelTable[i];
		selectedState = -1;
		selectedDescription = linkExtras[i];
	}

	/**
	 * The item tables are parallel arrays indexed by i. Like the other selectors, this keeps the
	 * previous selectedEffects when the entry has no sub-values.
	 */
	public static void selectFromIdTable(final int i) {
		selectedId = itemIdTable[i];
		selectedName = itemNameTable[i];
		selectedTitle = itemNameTable[i];
		selectedNote = itemTextA[i];
		selectedInfo = itemTextB[i];
		selectedExtra = itemTextC[i];
		selectedTail = itemTextD[i];
		selectedTag = itemTextE[i];
		byte num = 0;
		if (itemSubShorts[i] != null) {
			num = (byte) itemSubShorts[i].length;
		}
		if (num > 0) {
			selectedEffects = new short[num];
			for (byte j = 0; j < num; j++) {
				selectedEffects[j] = itemSubShorts[i][j];
			}
		}
		requiredLevel = itemLevels2[i];
		selectedState = -1;
		selectedDescription = itemSkillText[i];
	}

	public static void loadItemTable2(final DataInputStream dis)
	        throws IOException {
		// The count is a single signed byte, so at most 127 records are read. Zero or below clears
		// the tables.
		byte size = dis.readByte();
		Util.log(new StringBuffer("size = ").append(size).toString());
		if (size > 0) {
			recordKeys = new short[size];
			recordNames3 = new String[size];
			recordTypes = new byte[size];
			recordValueA = new short[size];
			recordValueB = new short[size];
			recordPriceA = new long[size];
			recordPriceB = new long[size];

			recordTextA = new String[size];
			recordSubNames = new String[size][];
			recordSubValuesA = new short[size][];
			recordSubValuesB = new short[size][];
			recordTextB = new String[size];

			// The wire order per record is key, name, type, value A, value B, price A, price B,
			// text A, text B, and then the sub-attribute list. Both texts come before the list.
			for (byte i = 0; i < size; i++) {
				// read and assign
				recordKeys[i] = dis.readShort();
				recordNames3[i] = dis.readUTF();
				recordTypes[i] = dis.readByte();
				recordValueA[i] = dis.readShort();
				recordValueB[i] = dis.readShort();
				recordPriceA[i] = dis.readLong();
				recordPriceB[i] = dis.readLong();
				recordTextA[i] = dis.readUTF();
				recordTextB[i] = dis.readUTF();

				Util.log(new StringBuffer().append(recordKeys[i]).append(",")
				        .append(recordNames3[i]).append(",").append(
				                recordTypes[i]).append(",").append(
				                recordValueA[i]).append(",").append(
				                recordValueB[i]).append(",").append(
				                recordPriceA[i]).append(",").append(
				                recordPriceB[i]).append(",").append(
				                recordTextA[i]).append(",").append(
				                recordTextB[i]).toString());

				// sub attributes
				byte num = dis.readByte();
				Util.log(new StringBuffer().append("num = ").append(num)
				        .toString());

				// Each sub-attribute is a UTF name followed by two shorts. Records with a count of
				// zero or below keep null sub arrays.
				if (num > 0) {
					recordSubNames[i] = new String[num];
					recordSubValuesA[i] = new short[num];
					recordSubValuesB[i] = new short[num];
					for (byte j = 0; j < num; j++) {
						recordSubNames[i][j] = dis.readUTF();
						recordSubValuesA[i][j] = dis.readShort();
						recordSubValuesB[i][j] = dis.readShort();
						Util.log(new StringBuffer().append(recordSubNames[i])
						        .append(",").append(recordSubValuesA[i])
						        .append(",").append(recordSubValuesB[i])
						        .toString());
					}
				}
			}
		} else {
			clearItemTable();
		}
	}

	/**
	 * Sub-name arrays are emptied entry by entry before the outer array is dropped.
	 */
	private static void clearItemTable() {

		recordKeys = null;
		recordValueA = null;

		recordPriceA = null;
		recordPriceB = null;
		recordSubValuesA = null;
		recordSubValuesB = null;
		recordValueB = null;
		if (recordNames3 != null) {
			for (byte i = 0; i < recordNames3.length; i++) {
				recordNames3[i] = null;
			}
			recordNames3 = null;
		}
		if (recordTextB != null) {
			for (byte i = 0; i < recordTextB.length; i++) {
				recordTextB[i] = null;
			}
			recordTextB = null;
		}
		recordTypes = null;
		if (recordSubNames != null) {
			for (byte i = 0; i < recordSubNames.length; i++) {
				// records without sub attributes have no array
				if (recordSubNames[i] != null) {
					for (byte j = 0; j < recordSubNames[i].length; j++) {
						recordSubNames[i][j] = null;
					}
				}
			}
			recordSubNames = null;
		}
	}

	/**
	 * The field order is id, name, title, one short that is read and discarded to keep the stream
	 * aligned, level, state byte, five texts, effects and description.
	 */
	public static void readSelectedItem(final DataInputStream dis)
	        throws IOException {
		selectedId = dis.readInt();
		selectedName = dis.readUTF();
		selectedTitle = dis.readUTF();
		dis.readShort();
		requiredLevel = dis.readShort();
		selectedState = dis.readByte();
		selectedNote = dis.readUTF();
		selectedInfo = dis.readUTF();
		selectedExtra = dis.readUTF();
		selectedTail = dis.readUTF();
		selectedTag = dis.readUTF();
		// With a count of zero or below, no effect shorts follow and the previous selectedEffects
		// is kept.
		byte num = dis.readByte();
		if (num > 0) {
			selectedEffects = new short[num];
			for (byte i = 0; i < num; i++) {
				selectedEffects[i] = dis.readShort();
			}
		}
		selectedDescription = dis.readUTF();
	}

	/**
	 * 描述所选择的物品
	 */
	public static String describeSelected(StringBuffer sb) {
		if (sb == null) {
			sb = new StringBuffer();
		} else {
			Util.log(sb);
		}
		if (selectedTitle != null && selectedTitle.trim().length() > 0) {
			sb.append(selectedTitle);
			sb.append('\t');
		}

		if (selectedNote != null && selectedNote.trim().length() > 0) {
			sb.append(selectedNote);
			sb.append('\t');
		}
		if (selectedInfo != null && selectedInfo.trim().length() > 0) {
			sb.append(selectedInfo);
			sb.append('\t');
		}
		if (selectedTag != null && selectedTag.trim().length() > 0) {
			sb.append(selectedTag);
			sb.append('\t');
		}
		if (selectedExtra != null && selectedExtra.trim().length() > 0) {
			sb.append(selectedExtra);
			sb.append('\t');
		}
		if (selectedTail != null && selectedTail.trim().length() > 0) {
			sb.append(selectedTail);
			sb.append('\t');
		}
		if (requiredLevel > 0) {
			sb.append("\u8981\u6c42\u7b49\u7ea7:");
			sb.append(requiredLevel);
			sb.append('\t');
		}
		// Only positive states are printed. State 1 gets the first label, and any other positive
		// value gets the second.
		if (selectedState > 0) {
			final byte state = selectedState;
			String sequence;
			if (state == 1) {
				sequence = "\u5df2\u7ed1\u5b9a";
			} else {
				sequence = "\u88c5\u5907\u7ed1\u5b9a";
			}
			sb.append("\u72b6\u6001:");
			sb.append(sequence);
			sb.append('\t');
		}
		if (selectedDescription != null && !selectedDescription.equals("")) {
			sb.append(selectedDescription);
		}
		return sb.toString();
	}

	/**
	 * 清除所选的物品
	 */
	public static void clearSelected() {
		selectedName = null;
		selectedTitle = null;
		selectedEffects = null;
	}

	/**
	 * 读取当前服务器名称
	 */
	public static void readServerTitle(final DataInputStream dis)
	        throws IOException {
		serverTitle = dis.readUTF();
		Util.log(serverTitle);
	}

	/**
	 * 读取状态表
	 */
	public static void readStatusTable(final DataInputStream dis)
	        throws IOException {
		// The flag byte is present on the wire only when the count is positive. An empty table
		// resets the flag to 0 without reading it.
		byte size = dis.readByte();
		if (size > 0) {
			statusFlag = dis.readByte();

			statusKeys = new String[size];
			statusValues = new String[size];
			for (short i = 0; i < size; i++) {
				statusKeys[i] = dis.readUTF();
				statusValues[i] = dis.readUTF();
				Util.log(new StringBuffer().append(statusKeys[i]).append(" , ")
				        .append(statusValues[i]).toString());
			}
		} else {
			statusFlag = 0;
			if (statusKeys != null) {
				statusKeys = null;
			}
			if (statusValues != null) {
				statusValues = null;
			}
		}
	}

	/**
	 * 读取材料表
	 */
	public static void readMaterialTable(final DataInputStream dis)
	        throws IOException {
		// The flag is always read before the count, even when the table is empty.
		materialFlag = dis.readByte();
		short size = dis.readShort();
		if (size > 0) {
			materials = new String[size];
			for (int i = 0; i < size; i++) {
				materials[i] = dis.readUTF();
				Util.log(materials[i]);
			}
		} else {
			if (materials != null) {
				for (int i = 0; i < materials.length; i++) {
					materials[i] = null;
				}
			}
			materials = null;
		}
	}

	public static void clearMaterials() {
		if (materials != null) {
			for (int i = 0; i < materials.length; i++) {
				materials[i] = null;
			}
			materials = null;
		}
	}

	/**
	 * 读取奖励表
	 */
	public static void readRewardTable(final DataInputStream dis)
	        throws IOException {
		// This writes the same materialFlag that readMaterialTable sets, so whichever table is
		// read last decides the flag.
		materialFlag = dis.readByte();
		rewardLevel = dis.readShort();
		short size = dis.readShort();
		if (size > 0) {
			rewardIds = new int[size];
			rewardNames = new String[size];
			rewardDescs = new String[size];
			rewardExtras = new String[size];
			for (int i = 0; i < size; i++) {
				rewardIds[i] = dis.readInt();
				rewardNames[i] = dis.readUTF();
				rewardDescs[i] = dis.readUTF();
				rewardExtras[i] = dis.readUTF();
			}
		} else {
			clearRewards();
		}
	}

	public static void clearRewards() {
		if (rewardIds != null) {
			rewardIds = null;
		}
		if (rewardNames != null) {
			for (int i = 0; i < rewardNames.length; i++) {
				rewardNames[i] = null;
			}
			rewardNames = null;
		}
		if (rewardDescs != null) {
			for (int i = 0; i < rewardDescs.length; i++) {
				rewardDescs[i] = null;
			}
			rewardDescs = null;
		}
		if (rewardExtras != null) {
			for (int i = 0; i < rewardExtras.length; i++) {
				rewardExtras[i] = null;
			}
			rewardExtras = null;
		}
	}

	/**
	 * 切换已变更物品的状态
	 */
	private static void toggleItemState() {
		if (!goodsChanged) {
			return;
		}
		if (changeGoodId < 0) {
			return;
		}
		if (itemList == null || itemList.size() <= 0) {
			return;
		}
		ConfigEntry item = null;
		for (int i = 0; i < itemList.size(); i++) {
			item = (ConfigEntry) itemList.elementAt(i);
			if (changeGoodId == item.id) {
				if (item.slotCount > 0) {
					item.slotCount = 0;
					break;
				} else {
					item.slotCount = changeGoodNum;
				}
				break;
			}
		}
	}

	/**
	 * Every entry's slotCount is zeroed. changeGoodId is set to -1 so that toggleItemState does
	 * nothing until a new change is recorded.
	 */
	public static void resetItemStates() {
		if (itemList == null || itemList.size() <= 0) {
			return;
		}
		ConfigEntry item = null;
		for (int i = 0; i < itemList.size(); i++) {
			item = (ConfigEntry) itemList.elementAt(i);
			item.slotCount = 0;
		}
		goodsChanged = false;
		changeGoodId = -1;
		changeGoodNum = 0;
	}

	public static void readHeader(final DataInputStream dis) throws IOException {
		// The colour table is replaced only when the count is positive. Otherwise the existing
		// Painter2.colors is kept.
		byte size = dis.readByte();
		if (size > 0) {
			Painter2.colors = new int[size];
			for (byte i = 0; i < size; i++) {
				Painter2.colors[i] = dis.readInt();
			}
		}
		notes = dis.readUTF();
		Menu.selectedMode = dis.readByte();
		// One byte is read and discarded to keep the following reads aligned.
		dis.readByte();
		AuctionPanel.infoTitle = dis.readUTF();
		AuctionPanel.infoText = dis.readUTF();
		// Menu.mode starts equal to the mode that was just read.
		Menu.mode = Menu.selectedMode;
		// Set only after every header field has been read. If a read throws IOException, loaded
		// keeps its previous value.
		loaded = true;
	}

}
