package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Static store for values parsed from server messages. Each load method reads one message body
 * from a DataInputStream in a fixed field order and replaces the matching fields. Each clear
 * method drops them. All state is shared through static fields.
 */
public final class GameDataLoader {
	public static String message;
	public static String notice;
	public static long startTime;
	public static long endTime;
	public static boolean loaded;
	public static byte state;
	public static long timestamp;
	public static byte selectedIndex = -1;
	public static String caption;
	public static byte mode;
	public static String tip;
	public static String[] itemNames;
	public static short[] itemIds;
	public static byte[] itemTypes;
	public static byte[] itemLevels;
	public static String[] itemDescs;
	public static byte[] itemFlags;
	public static short[] slotIds;
	public static short[] slotValues;
	public static String guildName;
	public static String roleName;
	public static String guildPosition;
	public static String titleText;
	public static int titleColor;
	public static byte guildRank;
	public static short guildId;
	public static String factionTitle;
	public static long factionSalary;
	public static long factionContribution;
	public static long money;
	public static long gold;
	public static short roleId;
	public static short roleLevel;
	public static short roleJob;
	public static byte roleSex;
	public static byte roleCamp;
	public static byte pkMode;
	public static byte vipLevel;
	public static String teacherName;
	public static String teacherTitle;
	public static int teacherId;
	public static int hpMax;
	public static int hp;
	private static int bufferedHpMax;
	private static int bufferedHp;
	public static int mpMax;
	public static int mp;
	private static int bufferedMpMax;
	private static int bufferedMp;
	public static int nextExp;
	public static int exp;
	public static int defense;
	public static int attack;
	public static int dodge;
	public static int hit;
	public static int arenaScore;
	public static int warScore;
	public static int honor;
	public static int crit;
	public static int strength;
	public static int agility;
	public static int speed;
	public static short currentMountId;
	public static short mateLevel;
	public static byte mateJob;
	public static String mateName;
	public static String arenaRank;
	public static String arenaTitle;
	public static String warRank;
	public static String warTitle;
	public static String warLog;
	public static String warRecord;
	public static short currentMountLevel;
	public static short currentMountSpeed;
	public static short currentMountStamina;
	public static byte roleRank;
	public static byte roleState;
	public static String signature;
	public static Vector roleEntries;
	public static boolean roleEntriesUpdated;
	public static String propTip;
	public static int[] propIds;
	public static String[] propNames;
	private static short[] propCounts;
	public static byte[] propTypes;
	public static int[] skillIds;
	public static String[] skillNames;
	public static short[] skillIcons;
	public static String[] skillDescs;
	public static String propHeader;
	public static int[] buffIds;
	public static String[] buffNames;
	public static short[] buffIcons;
	public static byte[] buffTypes;
	public static String[] buffDescs;
	public static int[] taskIds;
	public static String[] taskNames;
	public static byte[] taskTypes;
	public static short[] taskLevels;
	public static short[] taskNpcs;
	public static short[] taskMaps;
	public static short[] taskXs;
	public static short[] taskYs;
	public static short[] targetNpcs;
	public static short[] targetMaps;
	public static short[] targetXs;
	public static short[] targetYs;
	public static short[] rewardExps;
	public static short[] rewardItems;
	public static short[] rewardCounts;
	public static short[] taskProgresses;
	public static short[] taskGoals;
	public static long[] rewardMoneys;
	public static String[] taskDescs;
	public static short[] titleIds;
	public static String[] titleNames;
	public static int[] petIds;
	public static String[] petNames;
	public static byte[] petTypes;
	public static byte[] petQualities;
	public static short[] petLevels;
	private static String[] petGrowths;
	private static String[] petAptitudes;
	private static String[] petAttacks;
	private static String[] petDefenses;
	private static String[] petSkillTexts;
	private static short[] petStars;
	public static long[] petExps;
	private static String[] petDescs;
	private static short[][] petSkillIds;
	private static long[] petTimes;
	public static int[] mountIds;
	public static String[] mountNames;
	public static byte[] mountTypes;
	public static short[] mountLevels;
	private static short[] mountStars;
	private static String[] mountGrowths;
	private static String[] mountAptitudes;
	private static String[] mountAttacks;
	private static String[] mountDefenses;
	private static String[] mountSkillTexts;
	private static long[] mountExps;
	private static String[] mountDescs;
	public static short[][] mountSkillIds;

	public static void loadItemTable2(DataInputStream dataInputStream) throws IOException {
		// The count is a signed byte. Zero clears the old strings and then leaves zero-length
		// arrays, not null. A negative count makes the allocation throw NegativeArraySizeException
		// before any entry is read.
		byte readByte = dataInputStream.readByte();
		if (readByte == 0) {
			clearItemTable2();
		}
		itemNames = new String[readByte];
		itemIds = new short[readByte];
		itemTypes = new byte[readByte];
		itemLevels = new byte[readByte];
		itemDescs = new String[readByte];
		itemFlags = new byte[readByte];
		for (int i = 0; i < readByte; i++) {
			itemNames[i] = dataInputStream.readUTF();
			itemIds[i] = dataInputStream.readShort();
			itemTypes[i] = dataInputStream.readByte();
			itemLevels[i] = dataInputStream.readByte();
			itemDescs[i] = dataInputStream.readUTF();
			itemFlags[i] = dataInputStream.readByte();
		}
		// Logging starts only after every entry was read. If the stream ends early, readUTF or
		// readShort throws EOFException, and the arrays already hold the partly read table.
		for (int i2 = 0; i2 < readByte; i2++) {
			Logger.log(new StringBuffer(String.valueOf(itemNames[i2])).append(",").append(itemIds[i2]).append(",").append(itemTypes[i2]).append(",")
					.append(itemLevels[i2]).append(",").append(itemDescs[i2]).toString());
		}
	}

	public static void clearItemTable2() {
		int i;
		// These two arrays keep their length; only their elements become null, so code holding
		// them still sees the old size.
		if (itemNames != null) {
			for (i = 0; i < itemNames.length; i++) {
				itemNames[i] = null;
			}
		}
		itemIds = null;
		itemTypes = null;
		itemLevels = null;
		if (itemDescs != null) {
			for (i = 0; i < itemDescs.length; i++) {
				itemDescs[i] = null;
			}
		}
	}

	public static void loadSlotTable(DataInputStream dataInputStream) throws IOException {
		// There is no zero check here, so a count of 0 gives empty arrays, never null.
		byte readByte = dataInputStream.readByte();
		slotIds = new short[readByte];
		slotValues = new short[readByte];
		Logger.log(new StringBuffer("size = ").append(readByte).toString());
		for (int i = 0; i < readByte; i++) {
			slotIds[i] = dataInputStream.readShort();
			slotValues[i] = dataInputStream.readShort();
			Logger.log(new StringBuffer(String.valueOf(slotIds[i])).append(",").append(slotValues[i]).toString());
		}
	}

	public static void clearSlotTable() {
		slotIds = null;
		slotValues = null;
	}

	/**
	 * Fields are read in this fixed order; a change on either side shifts every later field.
	 */
	public static void loadRoleBase(DataInputStream dataInputStream) throws IOException {
		roleId = dataInputStream.readShort();
		roleName = dataInputStream.readUTF();
		roleLevel = dataInputStream.readShort();
		roleJob = dataInputStream.readShort();
		roleSex = dataInputStream.readByte();
		roleCamp = dataInputStream.readByte();
		roleRank = dataInputStream.readByte();
		roleState = dataInputStream.readByte();
		Logger.log(new StringBuffer(String.valueOf(roleId)).append(",").append(roleName).append(",").append(roleLevel).append(",").append(roleJob)
				.append(",").append(roleSex).append(", ").append(roleRank).toString());
	}

	/** Applies the buffered HP/MP values, if any, and empties the buffer. */
	public static void restoreBufferValues() {
		// A bufferedHp of -1 marks an empty buffer. Only bufferedHp is tested, so all four
		// buffered values must be filled together. After this call all four are -1, so a second
		// call changes nothing.
		if (bufferedHp != -1) {
			hp = bufferedHp;
			mp = bufferedMp;
			hpMax = bufferedHpMax;
			mpMax = bufferedMpMax;
			Logger.log("更新缓冲HPMP");
		}
		bufferedHp = -1;
		bufferedMp = -1;
		bufferedHpMax = -1;
		bufferedMpMax = -1;
	}

	public static void clearRoleInfo() {
		guildName = null;
		guildPosition = null;
		titleText = null;
		// Resets titleColor to 16776960 (0xFFFF00) while the text fields are cleared. guildId,
		// guildRank and the numeric stats are left unchanged.
		titleColor = 16776960;
		factionTitle = null;
	}

	/**
	 * Reads the whole role panel in one fixed order; one extra or missing read shifts every later
	 * field. hp, mp and their maxima are written directly here, apart from the buffered values.
	 */
	public static void loadRoleInfo(DataInputStream dataInputStream) throws IOException {
		guildName = dataInputStream.readUTF();
		guildId = dataInputStream.readShort();
		guildPosition = dataInputStream.readUTF();
		guildRank = dataInputStream.readByte();
		pkMode = dataInputStream.readByte();
		titleText = dataInputStream.readUTF();
		// The colour arrives as a one-byte code and is mapped through Painter2.colorFor.
		titleColor = Painter2.colorFor(dataInputStream.readByte());
		money = dataInputStream.readLong();
		gold = dataInputStream.readLong();
		factionTitle = dataInputStream.readUTF();
		factionSalary = dataInputStream.readLong();
		factionContribution = dataInputStream.readLong();
		hp = dataInputStream.readInt();
		hpMax = dataInputStream.readInt();
		mp = dataInputStream.readInt();
		mpMax = dataInputStream.readInt();
		exp = dataInputStream.readInt();
		nextExp = dataInputStream.readInt();
		attack = dataInputStream.readInt();
		defense = dataInputStream.readInt();
		hit = dataInputStream.readInt();
		dodge = dataInputStream.readInt();
		crit = dataInputStream.readInt();
		speed = dataInputStream.readInt();
		strength = dataInputStream.readInt();
		agility = dataInputStream.readInt();
		// the mount stats are only sent when a mount id is present
		if ((currentMountId = dataInputStream.readShort()) > -1) {
			currentMountLevel = dataInputStream.readShort();
			currentMountSpeed = dataInputStream.readShort();
			currentMountStamina = dataInputStream.readShort();
		}
		// If the mount id was -1 or lower, the three mount stats were not read and keep the values
		// from an earlier load.
		mateName = dataInputStream.readUTF();
		mateLevel = dataInputStream.readShort();
		mateJob = dataInputStream.readByte();
		teacherName = dataInputStream.readUTF();
		teacherTitle = dataInputStream.readUTF();
		teacherId = dataInputStream.readInt();
		Logger.log(new StringBuffer().append(teacherName).append(",").append(teacherTitle).append(",").append(teacherId).toString());
		vipLevel = dataInputStream.readByte();
		arenaRank = dataInputStream.readUTF();
		arenaTitle = dataInputStream.readUTF();
		warRank = dataInputStream.readUTF();
		warTitle = dataInputStream.readUTF();
		arenaScore = dataInputStream.readInt();
		warScore = dataInputStream.readInt();
		honor = dataInputStream.readInt();
		signature = dataInputStream.readUTF();
		warLog = dataInputStream.readUTF();
		warRecord = dataInputStream.readUTF();
		// An empty war log is replaced with a fixed placeholder text before it is logged and kept.
		if (warLog == null || warLog.equals("")) {
			warLog = "暂无记录。";
		}
		Logger.log(new StringBuffer("roleWarLog: ").append(warLog).toString());
	}

	public static void loadRoleList(DataInputStream dataInputStream) throws IOException {
		byte size = dataInputStream.readByte();
		// A positive count replaces the list with a new Vector. roleEntries must already be
		// non-null, because the old Vector is emptied first. Zero or less empties the existing
		// Vector and keeps it.
		if (size > 0) {
			roleEntries.removeAllElements();
			roleEntries = new Vector();
			for (byte i = 0; i < size; i++) {
				ConfigEntry entry = new ConfigEntry();
				entry.read(dataInputStream);
				roleEntries.addElement(entry);
			}
		} else {
			clearRoleList();
		}
		roleEntriesUpdated = true;
	}

	public static void clearRoleList() {
		if (roleEntries != null) {
			// The size is narrowed to a byte, so this relies on at most 127 entries. The strings
			// of each entry are set to null, so any other holder of the same ConfigEntry objects
			// sees them cleared.
			byte size = (byte) roleEntries.size();
			for (byte i = (byte) (size - 1); i >= 0; i--) {
				ConfigEntry entry = (ConfigEntry) roleEntries.elementAt(i);
				if (entry != null) {
					entry.name = null;
					entry.title = null;
					entry.guildName = null;
				}
			}
			roleEntries.removeAllElements();
		}
	}

	/** Removes the entries of the listed slots, then updates entries of known slots and appends the rest. */
	public static void mergeRoleList(DataInputStream dataInputStream) throws IOException {
		// Wire order: a byte count of removed slots, then that many slot bytes, then a byte count
		// of added entries, then the entries. A count of zero or less means no list follows it.
		// roleEntries must be non-null whenever either count is positive.
		byte removedCount = dataInputStream.readByte();
		byte[] removedSlots = null;
		if (removedCount > 0) {
			removedSlots = new byte[removedCount];
			for (byte i = 0; i < removedCount; i++) {
				removedSlots[i] = dataInputStream.readByte();
			}
		}
		// Walks from the last entry down so that removeElementAt does not shift entries not yet
		// checked. An entry is dropped when its slot matches any listed slot.
		if (removedSlots != null && removedSlots.length > 0 && roleEntries.size() > 0) {
			for (byte size = (byte) (roleEntries.size() - 1); size >= 0; size--) {
				ConfigEntry dVar = (ConfigEntry) roleEntries.elementAt(size);
				if (dVar != null) {
					for (byte i2 = 0; i2 < removedSlots.length; i2++) {
						if (dVar.slot == removedSlots[i2]) {
							roleEntries.removeElementAt(size);
							break;
						}
					}
				}
			}
		}
		byte addedCount = dataInputStream.readByte();
		if (addedCount > 0) {
			Vector vector = new Vector();
			for (byte i2 = 0; i2 < addedCount; i2++) {
				ConfigEntry entry = new ConfigEntry();
				entry.read(dataInputStream);
				vector.addElement(entry);
			}
			// The new entries are walked from last to first because a matched one is taken out of
			// vector at the current index. A match copies every field into the existing object, so
			// that object keeps its identity and position in roleEntries. Example: slots [1, 2,
			// 3], removed [2], added slots 3 and 5 give [1, 3, 5], with 3 updated in place and 5
			// appended.
			for (byte size = (byte) (vector.size() - 1); size >= 0; size--) {
				ConfigEntry dVar3 = (ConfigEntry) vector.elementAt(size);
				if (dVar3 != null) {
					for (byte i2 = 0; i2 < roleEntries.size(); i2++) {
						ConfigEntry dVar = (ConfigEntry) roleEntries.elementAt(i2);
						if (dVar != null && dVar3.slot == dVar.slot) {
							dVar.id = dVar3.id;
							dVar.name = dVar3.name;
							dVar.level = dVar3.level;
							dVar.job = dVar3.job;
							dVar.sex = dVar3.sex;
							dVar.hp = dVar3.hp;
							dVar.hpMax = dVar3.hpMax;
							dVar.slot = dVar3.slot;
							dVar.mp = dVar3.mp;
							dVar.mpMax = dVar3.mpMax;
							dVar.mapId = dVar3.mapId;
							dVar.x = dVar3.x;
							dVar.y = dVar3.y;
							dVar.state = dVar3.state;
							dVar.camp = dVar3.camp;
							dVar.vip = dVar3.vip;
							dVar.icon = dVar3.icon;
							dVar.title = dVar3.title;
							dVar.guildName = dVar3.guildName;
							vector.removeElementAt(size);
						}
					}
				}
			}
			// Entries with no matching slot are appended in the order they arrived.
			byte size = (byte) vector.size();
			for (byte i2 = 0; i2 < size; i2++) {
				ConfigEntry dVar2 = (ConfigEntry) vector.elementAt(i2);
				if (dVar2 != null) {
					roleEntries.addElement(dVar2);
				}
			}
			vector.removeAllElements();
		}
		// Set on every merge, including one where both counts are zero.
		roleEntriesUpdated = true;
	}

	public static void loadPropTable(DataInputStream dataInputStream) throws IOException {
		// The header comes before the count and is kept even when the table is then cleared.
		propHeader = dataInputStream.readUTF();
		byte size = dataInputStream.readByte();
		Logger.log(propHeader);
		if (size > 0) {
			propIds = new int[size];
			propNames = new String[size];
			propCounts = new short[size];
			propTypes = new byte[size];
			for (int i = 0; i < size; i++) {
				propIds[i] = dataInputStream.readInt();
				propNames[i] = dataInputStream.readUTF();
				propCounts[i] = dataInputStream.readShort();
				propTypes[i] = dataInputStream.readByte();
				Logger.log(new StringBuffer(String.valueOf(propIds[i])).append(",").append(propNames[i]).append(",").append(propCounts[i])
						.append(",").append(propTypes[i]).toString());
			}
			return;
		}
		clearPropTable();
	}

	/**
	 * Array elements are nulled before the array is dropped, so code that kept a reference to the
	 * array sees empty slots too. propHeader is not touched.
	 */
	public static void clearPropTable() {
		int i;
		propIds = null;
		if (propNames != null) {
			for (i = 0; i < propNames.length; i++) {
				propNames[i] = null;
			}
			propNames = null;
		}
		propCounts = null;
		propTypes = null;
		propTip = null;
	}

	/**
	 * The count is a short, so up to 32767 buffs; zero or less clears the table instead of
	 * allocating.
	 */
	public static void loadBuffTable(DataInputStream dataInputStream) throws IOException {
		short size = dataInputStream.readShort();
		if (size > 0) {
			buffIds = new int[size];
			buffNames = new String[size];
			buffIcons = new short[size];
			buffTypes = new byte[size];
			buffDescs = new String[size];
			for (int i = 0; i < size; i++) {
				buffIds[i] = dataInputStream.readInt();
				buffNames[i] = dataInputStream.readUTF();
				buffIcons[i] = dataInputStream.readShort();
				buffTypes[i] = dataInputStream.readByte();
				buffDescs[i] = dataInputStream.readUTF();
				Logger.log(new StringBuffer(String.valueOf(buffIds[i])).append(",").append(buffNames[i]).append(",").append(buffIcons[i])
						.append(",").append(buffTypes[i]).append(",").append(buffDescs[i]).toString());
			}
		} else {
			clearBuffTable();
		}
		// The skill table always follows the buff table in the same stream, so it is read even
		// when the buff count is zero or negative.
		loadSkillTable(dataInputStream);
	}

	private static void clearBuffTable() {
		int i;
		buffIds = null;
		if (buffNames != null) {
			for (i = 0; i < buffNames.length; i++) {
				buffNames[i] = null;
			}
			buffNames = null;
		}
		buffIcons = null;
		buffTypes = null;
		if (buffDescs != null) {
			for (i = 0; i < buffDescs.length; i++) {
				buffDescs[i] = null;
			}
			buffDescs = null;
		}
	}

	private static void loadSkillTable(DataInputStream dataInputStream) throws IOException {
		short readShort = dataInputStream.readShort();
		if (readShort > 0) {
			skillIds = new int[readShort];
			skillNames = new String[readShort];
			skillIcons = new short[readShort];
			skillDescs = new String[readShort];
			for (int i = 0; i < readShort; i++) {
				skillIds[i] = dataInputStream.readInt();
				skillNames[i] = dataInputStream.readUTF();
				skillIcons[i] = dataInputStream.readShort();
				skillDescs[i] = dataInputStream.readUTF();
				Logger.log(new StringBuffer(String.valueOf(skillIds[i])).append(",").append(skillNames[i]).append(",").append(skillIcons[i])
						.append(",").append(skillDescs[i]).toString());
			}
			return;
		}
		clearSkillTable();
	}

	private static void clearSkillTable() {
		int i;
		skillIds = null;
		if (skillNames != null) {
			for (i = 0; i < skillNames.length; i++) {
				skillNames[i] = null;
			}
			skillNames = null;
		}
		skillIcons = null;
		if (skillDescs != null) {
			for (i = 0; i < skillDescs.length; i++) {
				skillDescs[i] = null;
			}
			skillDescs = null;
		}
	}

	/**
	 * The count is a short; zero or less clears every task array. Each task is a fixed run of
	 * fields ending in a long reward amount, then an optional description.
	 */
	public static void loadTaskTable(DataInputStream dataInputStream) throws IOException {
		short readShort = dataInputStream.readShort();
		if (readShort > 0) {
			byte b;
			taskIds = new int[readShort];
			taskNames = new String[readShort];
			taskTypes = new byte[readShort];
			taskLevels = new short[readShort];
			taskNpcs = new short[readShort];
			taskMaps = new short[readShort];
			taskXs = new short[readShort];
			taskYs = new short[readShort];
			targetNpcs = new short[readShort];
			targetMaps = new short[readShort];
			targetXs = new short[readShort];
			targetYs = new short[readShort];
			rewardExps = new short[readShort];
			rewardItems = new short[readShort];
			rewardCounts = new short[readShort];
			taskProgresses = new short[readShort];
			taskGoals = new short[readShort];
			rewardMoneys = new long[readShort];
			taskDescs = new String[readShort];
			for (int i = 0; i < readShort; i++) {
				taskIds[i] = dataInputStream.readInt();
				taskNames[i] = dataInputStream.readUTF();
				taskTypes[i] = dataInputStream.readByte();
				taskLevels[i] = dataInputStream.readShort();
				taskNpcs[i] = dataInputStream.readShort();
				taskMaps[i] = dataInputStream.readShort();
				taskXs[i] = dataInputStream.readShort();
				taskYs[i] = dataInputStream.readShort();
				targetNpcs[i] = dataInputStream.readShort();
				targetMaps[i] = dataInputStream.readShort();
				targetXs[i] = dataInputStream.readShort();
				targetYs[i] = dataInputStream.readShort();
				rewardExps[i] = dataInputStream.readShort();
				rewardItems[i] = dataInputStream.readShort();
				rewardCounts[i] = dataInputStream.readShort();
				taskProgresses[i] = dataInputStream.readShort();
				taskGoals[i] = dataInputStream.readShort();
				rewardMoneys[i] = dataInputStream.readLong();
				// The description string follows only when this flag byte is positive; otherwise
				// taskDescs[i] stays null.
				b = dataInputStream.readByte();
				if (b > 0) {
					taskDescs[i] = dataInputStream.readUTF();
				}
			}
			return;
		}
		clearTaskTable();
	}

	public static void clearTaskTable() {
		int i;
		taskIds = null;
		rewardMoneys = null;
		taskTypes = null;
		taskLevels = null;
		taskNpcs = null;
		taskMaps = null;
		taskXs = null;
		taskYs = null;
		targetNpcs = null;
		targetMaps = null;
		targetXs = null;
		targetYs = null;
		rewardExps = null;
		rewardItems = null;
		rewardCounts = null;
		taskProgresses = null;
		taskGoals = null;
		if (taskDescs != null) {
			for (i = 0; i < taskDescs.length; i++) {
				taskDescs[i] = null;
			}
			taskDescs = null;
		}
		if (taskNames != null) {
			for (i = 0; i < taskNames.length; i++) {
				taskNames[i] = null;
			}
			taskNames = null;
		}
	}

	/**
	 * The count is a byte; zero or less clears both title arrays.
	 */
	public static void loadTitleTable(DataInputStream dataInputStream) throws IOException {
		byte readByte = dataInputStream.readByte();
		if (readByte > 0) {
			titleIds = new short[readByte];
			titleNames = new String[readByte];
			for (int i = 0; i < readByte; i++) {
				titleIds[i] = dataInputStream.readShort();
				titleNames[i] = dataInputStream.readUTF();
				Logger.log(new StringBuffer(String.valueOf(titleIds[i])).append(",").append(titleNames[i]).toString());
			}
			return;
		}
		clearTitleTable();
	}

	public static void clearTitleTable() {
		int i;
		titleIds = null;
		if (titleNames != null) {
			for (i = 0; i < titleNames.length; i++) {
				titleNames[i] = null;
			}
			titleNames = null;
		}
	}

	/**
	 * The count is a byte, so at most 127 pets; zero or less clears the table.
	 */
	public static void loadPetTable(DataInputStream dataInputStream) throws IOException {
		byte b = dataInputStream.readByte();
		if (b > 0) {
			byte b2;
			petIds = new int[b];
			petNames = new String[b];
			petTypes = new byte[b];
			petQualities = new byte[b];
			petLevels = new short[b];
			petGrowths = new String[b];
			petAptitudes = new String[b];
			petAttacks = new String[b];
			petDefenses = new String[b];
			petSkillTexts = new String[b];
			petStars = new short[b];
			petExps = new long[b];
			petDescs = new String[b];
			petSkillIds = new short[b][];
			for (int i = 0; i < b; i++) {
				petIds[i] = dataInputStream.readInt();
				petNames[i] = dataInputStream.readUTF();
				petTypes[i] = dataInputStream.readByte();
				petQualities[i] = dataInputStream.readByte();
				petLevels[i] = dataInputStream.readShort();
				petGrowths[i] = dataInputStream.readUTF();
				petAptitudes[i] = dataInputStream.readUTF();
				petAttacks[i] = dataInputStream.readUTF();
				petDefenses[i] = dataInputStream.readUTF();
				petSkillTexts[i] = dataInputStream.readUTF();
				petStars[i] = dataInputStream.readShort();
				petExps[i] = dataInputStream.readLong();
				// The description and the skill list are each preceded by a byte. Zero or less
				// means that part is absent, and petDescs[i] or petSkillIds[i] stays null.
				b2 = dataInputStream.readByte();
				if (b2 > 0) {
					petDescs[i] = dataInputStream.readUTF();
				}
				b2 = dataInputStream.readByte();
				if (b2 > 0) {
					petSkillIds[i] = new short[b2];
					for (byte i2 = 0; i2 < b2; i2++) {
						petSkillIds[i][i2] = dataInputStream.readShort();
					}
				}
			}
			return;
		}
		clearPetTable();
	}

	public static void clearPetTable() {
		int i;
		petIds = null;
		petTypes = null;
		petQualities = null;
		petLevels = null;
		petStars = null;
		petExps = null;
		petTimes = null;
		petSkillIds = null;
		if (petDescs != null) {
			for (i = 0; i < petDescs.length; i++) {
				petDescs[i] = null;
			}
			petDescs = null;
		}
		if (petNames != null) {
			for (i = 0; i < petNames.length; i++) {
				petNames[i] = null;
			}
			petNames = null;
		}
		if (petGrowths != null) {
			for (i = 0; i < petGrowths.length; i++) {
				petGrowths[i] = null;
			}
			petGrowths = null;
		}
		if (petAptitudes != null) {
			for (i = 0; i < petAptitudes.length; i++) {
				petAptitudes[i] = null;
			}
			petAptitudes = null;
		}
		if (petAttacks != null) {
			for (i = 0; i < petAttacks.length; i++) {
				petAttacks[i] = null;
			}
			petAttacks = null;
		}
		if (petDefenses != null) {
			for (i = 0; i < petDefenses.length; i++) {
				petDefenses[i] = null;
			}
			petDefenses = null;
		}
		if (petSkillTexts != null) {
			for (i = 0; i < petSkillTexts.length; i++) {
				petSkillTexts[i] = null;
			}
			petSkillTexts = null;
		}
	}

	/**
	 * A mount entry has the same layout as a pet entry without the quality byte. The count is a
	 * byte; zero or less clears the table.
	 */
	public static void loadMountTable(DataInputStream dataInputStream) throws IOException {
		byte readByte = dataInputStream.readByte();
		if (readByte > 0) {
			mountIds = new int[readByte];
			mountNames = new String[readByte];
			mountTypes = new byte[readByte];
			mountLevels = new short[readByte];
			mountGrowths = new String[readByte];
			mountAptitudes = new String[readByte];
			mountAttacks = new String[readByte];
			mountDefenses = new String[readByte];
			mountSkillTexts = new String[readByte];
			mountStars = new short[readByte];
			mountExps = new long[readByte];
			mountDescs = new String[readByte];
			mountSkillIds = new short[readByte][];
			for (int i = 0; i < readByte; i++) {
				mountIds[i] = dataInputStream.readInt();
				mountNames[i] = dataInputStream.readUTF();
				mountTypes[i] = dataInputStream.readByte();
				mountLevels[i] = dataInputStream.readShort();
				mountGrowths[i] = dataInputStream.readUTF();
				mountAptitudes[i] = dataInputStream.readUTF();
				mountAttacks[i] = dataInputStream.readUTF();
				mountDefenses[i] = dataInputStream.readUTF();
				mountSkillTexts[i] = dataInputStream.readUTF();
				mountStars[i] = dataInputStream.readShort();
				mountExps[i] = dataInputStream.readLong();
				// As with pets, a non-positive flag or count leaves mountDescs[i] or
				// mountSkillIds[i] null.
				byte readByte2 = dataInputStream.readByte();
				if (readByte2 > 0) {
					mountDescs[i] = dataInputStream.readUTF();
				}
				readByte2 = dataInputStream.readByte();
				if (readByte2 > 0) {
					mountSkillIds[i] = new short[readByte2];
					for (byte i2 = 0; i2 < readByte2; i2++) {
						mountSkillIds[i][i2] = dataInputStream.readShort();
					}
				}
			}
			return;
		}
		clearMountTable();
	}

	public static void clearMountTable() {
		int i;
		mountIds = null;
		mountTypes = null;
		mountLevels = null;
		mountStars = null;
		mountExps = null;
		mountSkillIds = null;
		if (mountDescs != null) {
			for (i = 0; i < mountDescs.length; i++) {
				mountDescs[i] = null;
			}
			mountDescs = null;
		}
		if (mountNames != null) {
			for (i = 0; i < mountNames.length; i++) {
				mountNames[i] = null;
			}
			mountNames = null;
		}
		if (mountGrowths != null) {
			for (i = 0; i < mountGrowths.length; i++) {
				mountGrowths[i] = null;
			}
			mountGrowths = null;
		}
		if (mountAptitudes != null) {
			for (i = 0; i < mountAptitudes.length; i++) {
				mountAptitudes[i] = null;
			}
			mountAptitudes = null;
		}
		if (mountAttacks != null) {
			for (i = 0; i < mountAttacks.length; i++) {
				mountAttacks[i] = null;
			}
			mountAttacks = null;
		}
		if (mountDefenses != null) {
			for (i = 0; i < mountDefenses.length; i++) {
				mountDefenses[i] = null;
			}
			mountDefenses = null;
		}
		if (mountSkillTexts != null) {
			for (i = 0; i < mountSkillTexts.length; i++) {
				mountSkillTexts[i] = null;
			}
			mountSkillTexts = null;
		}
	}
}
