package unnamed;

import com.prirotor.kjava.main.GameCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

// Decodes server data packets into static tables and clears them again.
public final class GameDataLoader {
	 public static String caption;
	 public static byte state;
	 public static DataRecord[] primaryRecords;
	 public static DataRecord[] secondaryRecords;
	 public static DataRecord[] tertiaryRecords;
	 public static short primaryCount;
	 public static short secondaryCount;
	 public static DataNode[] primaryNodes;
	 public static DataNode[] secondaryNodes;
	 public static String[] labels;
	 public static short[] labelIds;
	 public static byte[] labelTypes;
	 public static byte[] labelFlags;
	 public static String[] descriptions;
	 public static byte[] descriptionFlags;
	 public static short[] descriptionIds;
	 public static short[] descriptionValues;
	 public static String headerText;
	 public static String footerText;
	 public static String promptText;
	 public static String hintText;
	 public static String tipText;
	 public static int selection;
	 public static String[] options;
	 public static short hasNextPage;
	 public static byte hasNextPage2;
	 private static StringBuffer moneyBuffer;
	 public static int[] stageIds;
	 public static short[][] stageSlots;
	 public static short[] stageX;
	 public static short[] stageY;
	 public static short[] stageZ;
	 public static short[] stageWidth;
	 public static short[] stageHeight;
	 public static short[] stageRows;
	 public static short[] stageCols;
	 public static byte[] stageFlags;
	 public static short[] cardIds;
	 public static String[] cardNames;
	 public static int[] cardPrices;
	 public static int[] cardStocks;
	 public static short[] cardLevels;
	 public static byte[] cardRarities;
	 public static byte[] cardTypes;
	 public static short[] cardAttack;
	 public static short[] cardDefense;
	 public static short[] cardHp;
	 public static short[] cardSpeed;
	 public static byte mode2;
	 public static byte subMode;
	 public static String[] serverNames;
	 public static String[] hostUrls;
	 public static String[] serverUrls;
	 public static short[] serverIds;
	 public static String[] serverStatuses;
	 public static short mapChangeMapId;
	 public static IconImage mapChangeIcon;
	 public static byte iconIndex;
	 public static byte[] mapPosX;
	 public static byte[] mapPosY;
	 public static short[] rankIds;
	 public static String[] rankNames;
	 private static long[] rankScores;
	 public static String[] rankTitles;
	 public static int[] rankLevels;
	 public static int[] itemCodes;
	 public static String[] itemTitles;
	 public static String[] itemDescs;
	 public static short[] itemCounts;
	 public static byte[] itemGrades;
	 public static String[] guildNames;
	 public static String[] guildLeaders;
	 public static String[] guildNotices;
	 public static int[] friendIds;
	 public static String[] friendNames;
	 public static String[] friendStatuses;
	 public static String[] friendGroups;
	 private static short[] friendLevels;
	 private static short[] friendVips;
	 private static short[] friendTitles;
	 private static int versionNumber;
	 public static byte listState;
	 public static short turnLimit;
	 public static short currentTurn;
	 public static short[] unitX;
	 public static short[] unitY;
	 public static short[] unitWidth;
	 public static short[] unitHeight;
	 public static byte[][] unitTypeset;
	 public static Vector blockList;
	 public static int[] playerIds;
	 public static String[] playerNames;
	 public static String[] playerTitles;
	 public static byte[] playerStates;
	 public static byte[] playerAnswerFlags;
	 public static String[] chatNames;
	 public static String[] chatTexts;
	 public static String[] chatTimes;
	 public static byte[] applyJoinFlags;
	 public static String[] mailTitles;
	 public static String[] mailSenders;
	 public static short[] mailIds;
	 public static String[] mailBodies;
	 public static byte[] mailReadFlags;
	 public static String[] shopNames;
	 public static String[] shopDescs;
	 public static String[] shopIcons;
	 public static int[] shopPrices;
	 public static byte[] shopTypes;
	 private static short[] shopLimits;
	 public static int[] shopCodes;
	 public static String welcomeText;
	 public static byte[] eventTypes;
	 public static String[] eventTitles;
	 public static String[] eventUrls;
	 public static String announcement;
	 public static long goldPrice;
	 public static short goldAmount;
	 public static long silverPrice;
	 public static short silverAmount;
	 public static long copperPrice;
	 public static short copperAmount;
	 public static long ironPrice;
	 public static short ironAmount;
	 public static byte[] taskTypes2;
	 public static String[] taskNames2;
	 public static String[] taskDescs;
	 private static short[] taskIds2;
	 public static int[] achievementIds;
	 public static String[] achievementNames;
	 public static String[] achievementDescs;
	 public static short[] achievementLevels;

	// Splits an amount into hundred-million, ten-thousand and unit parts with their unit suffixes.
	 public static String formatMoney(long amount) {
		long[] parts;
		(parts = new long[3])[0] = amount / 100000000L;
		parts[1] = (amount - parts[0] * 100000000L) / 10000L;
		parts[2] = amount - parts[0] * 100000000L - parts[1] * 10000L;
		// The shared buffer is emptied on every call. A String returned by an earlier call does
		// not change when the buffer is reused.
		moneyBuffer.delete(0, moneyBuffer.length());
		if (parts[0] == 0L && parts[1] == 0L && parts[2] == 0L) {
			moneyBuffer.append("0\u4e24");
		} else {
			if (parts[0] != 0L) {
				moneyBuffer.append(parts[0]);
				moneyBuffer.append("\u4ebf");
			}
			if (parts[1] != 0L) {
				moneyBuffer.append(parts[1]);
				moneyBuffer.append("\u4e07");
			}
			if (parts[2] != 0L) {
				moneyBuffer.append(parts[2]);
				moneyBuffer.append("\u4e24");
			}
		}
		return moneyBuffer.toString();
	}

	 /**
	  * Reads stage records: an int id, three byte coordinates, four shorts, and a byte-counted
	  * slot list, followed by one flag byte per stage. The count is a signed byte, so at most 127
	  * stages.
	  */
	 public static void readStages(DataInputStream stream) throws IOException {
		byte count;
		// A count of zero still allocates empty arrays. Only a negative count clears the stage
		// tables.
		if ((count = stream.readByte()) >= 0) {
			stageIds = new int[count];
			stageSlots = new short[count][];
			stageX = new short[count];
			stageY = new short[count];
			stageZ = new short[count];
			stageWidth = new short[count];
			stageHeight = new short[count];
			stageRows = new short[count];
			stageCols = new short[count];

			for(byte i = 0; i < count; ++i) {
				stageIds[i] = stream.readInt();
				// Each coordinate byte is scaled by 16, so the stored value lies between -2048 and
				// 2032 and always fits a short.
				stageX[i] = (short)(stream.readByte() * 16);
				stageY[i] = (short)(stream.readByte() * 16);
				stageZ[i] = (short)(stream.readByte() * 16);
				stageWidth[i] = stream.readShort();
				stageHeight[i] = stream.readShort();
				stageRows[i] = stream.readShort();
				stageCols[i] = stream.readShort();
				byte slotCount;
				// A slot count of zero or less leaves stageSlots[i] null, so readers must check it
				// before indexing.
				if ((slotCount = stream.readByte()) > 0) {
					stageSlots[i] = new short[slotCount];

					for(byte j = 0; j < slotCount; ++j) {
						stageSlots[i][j] = stream.readShort();
					}
				}
			}

			// The flags arrive as a separate block after every stage record, one byte per stage in
			// the same order, not inside each record.
			stageFlags = new byte[count];

			for(byte i = 0; i < count; ++i) {
				stageFlags[i] = stream.readByte();
			}
		} else {
			clearStages();
		}
	}

	 /**
	  * Reads card records in the field order of the loop. The count is a signed byte, and zero or
	  * negative clears the tables.
	  */
	 public static void readCards(DataInputStream stream) throws IOException {
		byte count;
		Logger.log(new StringBuffer("size : ").append(count = stream.readByte()).toString());
		// Unlike readStages, a count of zero clears the card tables here.
		if (count > 0) {
			cardIds = new short[count];
			cardNames = new String[count];
			cardPrices = new int[count];
			cardStocks = new int[count];
			cardLevels = new short[count];
			cardRarities = new byte[count];
			cardTypes = new byte[count];
			cardAttack = new short[count];
			cardDefense = new short[count];
			cardHp = new short[count];
			cardSpeed = new short[count];

			for(byte i = 0; i < count; ++i) {
				cardIds[i] = stream.readShort();
				cardNames[i] = stream.readUTF();
				cardPrices[i] = stream.readInt();
				cardStocks[i] = stream.readInt();
				cardLevels[i] = stream.readShort();
				cardRarities[i] = stream.readByte();
				cardTypes[i] = stream.readByte();
				cardAttack[i] = stream.readShort();
				cardDefense[i] = stream.readShort();
				cardHp[i] = stream.readShort();
				cardSpeed[i] = stream.readShort();
				Logger.log(new StringBuffer(String.valueOf(cardIds[i])).append(",").append(cardNames[i]).append(",").append(cardPrices[i]).append(",").append(cardStocks[i]).append(",").append(cardLevels[i]).append(",").append(cardRarities[i]).append(",").append(cardTypes[i]).append(",").append(cardAttack[i]).append(",").append(cardDefense[i]).append(",").append(cardHp[i]).append(",").append(cardSpeed[i]).toString());
			}
		} else {
			clearCards();
		}
	}

	 public static void clearStages() {
		stageIds = null;
		stageSlots = null;
		stageX = null;
		stageY = null;
		stageZ = null;
		stageFlags = null;
	}

	 private static void clearCards() {
		cardIds = null;
		cardPrices = null;
		cardLevels = null;
		cardRarities = null;
		cardTypes = null;
		cardAttack = null;
		cardDefense = null;
		cardHp = null;
		cardSpeed = null;
		cardStocks = null;
		// Each name slot is nulled before the array itself is dropped.
		if (cardNames != null) {
			for(int i = 0; i < cardNames.length; ++i) {
				cardNames[i] = null;
			}

			cardNames = null;
		}

	}

	 /**
	  * Reads the two mode bytes and then the server list. A count of zero or less clears every
	  * server table.
	  */
	 public static void readServers(DataInputStream stream) throws IOException {
		mode2 = stream.readByte();
		// mode2 and subMode come before the count and are read even when the server list is empty.
		subMode = stream.readByte();
		byte count;
		if ((count = stream.readByte()) > 0) {
			serverNames = new String[count];
			hostUrls = new String[count];
			serverUrls = new String[count];
			serverStatuses = new String[count];
			serverIds = new short[count];

			for(byte i = 0; i < count; ++i) {
				serverNames[i] = stream.readUTF();
				hostUrls[i] = stream.readUTF();
				serverUrls[i] = stream.readUTF();
				// The id is read between the server URL and the status. This read order must match
				// the packet layout.
				serverIds[i] = stream.readShort();
				serverStatuses[i] = stream.readUTF();
				Logger.log(new StringBuffer("Name:").append(serverNames[i]).append("  HUrl:").append(hostUrls[i]).append("  SUrl:").append(serverUrls[i]).append("  ID:").append(serverIds[i]).append("  Status:").append(serverStatuses[i]).toString());
			}
		} else {
			clearServers();
		}
	}

	 private static void clearServers() {
		int i;
		// Each string array has its slots nulled before it is dropped. Arrays that are already
		// null are skipped.
		if (serverNames != null) {
			for(i = 0; i < serverNames.length; ++i) {
				serverNames[i] = null;
			}

			serverNames = null;
		}

		if (hostUrls != null) {
			for(i = 0; i < hostUrls.length; ++i) {
				hostUrls[i] = null;
			}

			hostUrls = null;
		}

		if (serverUrls != null) {
			for(i = 0; i < serverUrls.length; ++i) {
				serverUrls[i] = null;
			}

			serverUrls = null;
		}

		if (serverStatuses != null) {
			for(i = 0; i < serverStatuses.length; ++i) {
				serverStatuses[i] = null;
			}

			serverStatuses = null;
		}

		serverIds = null;
	}

	 /**
	  * Reads a short count, then the map id, icon name and icon index, then one x,y byte pair per
	  * position.
	  */
	 public static void readMapChange(DataInputStream stream) throws IOException {
		short count;
		Logger.log(new StringBuffer("size: ").append(count = stream.readShort()).toString());
		if (count > 0) {
			// The map id, icon name and icon index are read only when the count is positive.
			Logger.log(new StringBuffer("mapChangeMapId: ").append(mapChangeMapId = stream.readShort()).toString());
			String icon = stream.readUTF();
			Logger.log(new StringBuffer("icon: ").append(icon).append("_").append(iconIndex = stream.readByte()).toString());
			// A blank icon name clears all map-change state, including the id and index just read.
			if (icon.trim().length() > 0) {
				// The icon is preloaded before it is fetched from the same loader.
				GameCanvas.imageLoader.preload(String.valueOf(icon));
				mapChangeIcon = GameCanvas.imageLoader.get(String.valueOf(icon));
				Logger.log(new StringBuffer("mapChangeIcon: ").append(mapChangeIcon).toString());
				mapPosX = new byte[count];
				mapPosY = new byte[count];

				for(short i = 0; i < count; ++i) {
					mapPosX[i] = stream.readByte();
					mapPosY[i] = stream.readByte();
					Logger.log(new StringBuffer().append(i).append("  (").append(mapPosX[i]).append(",").append(mapPosY[i]).append(")").toString());
				}
			} else {
				clearMapChange();
			}
		} else {
			clearMapChange();
		}
	}

	 /**
	  * -1 marks the id and icon index as having no map change.
	  */
	 public static void clearMapChange() {
		mapChangeMapId = -1;
		mapChangeIcon = null;
		iconIndex = -1;
		mapPosX = null;
		mapPosY = null;
	}

	 /**
	  * Reads ranking records with a short count. A count of zero or less nulls the rank tables.
	  */
	 public static void readRanks(DataInputStream stream) throws IOException {
		short count;
		if ((count = stream.readShort()) > 0) {
			rankIds = new short[count];
			rankNames = new String[count];
			rankScores = new long[count];
			rankTitles = new String[count];
			rankLevels = new int[count];

			for(int i = 0; i < count; ++i) {
				rankIds[i] = stream.readShort();
				rankNames[i] = stream.readUTF();
				// In the packet the title comes before the score, which is not the order in which
				// the arrays are declared.
				rankTitles[i] = stream.readUTF();
				rankScores[i] = stream.readLong();
				rankLevels[i] = stream.readInt();
				Logger.log(new StringBuffer(String.valueOf(rankIds[i])).append(",").append(rankNames[i]).append(",").append(rankScores[i]).append(",").append(rankTitles[i]).toString());
			}
		} else {
			rankIds = null;
			rankNames = null;
			rankScores = null;
			rankTitles = null;
		}
	}

	 /**
	  * Reads item records with a short count. A count of zero or less nulls every item table.
	  */
	 public static void readItems(DataInputStream stream) throws IOException {
		short count;
		if ((count = stream.readShort()) > 0) {
			itemCodes = new int[count];
			itemTitles = new String[count];
			itemDescs = new String[count];
			itemCounts = new short[count];
			itemGrades = new byte[count];

			for(int i = 0; i < count; ++i) {
				itemCodes[i] = stream.readInt();
				itemTitles[i] = stream.readUTF();
				itemDescs[i] = stream.readUTF();
				itemCounts[i] = stream.readShort();
				itemGrades[i] = stream.readByte();
			}
		} else {
			itemCodes = null;
			itemTitles = null;
			itemDescs = null;
			itemCounts = null;
			itemGrades = null;
		}
	}

	 /**
	  * Reads guild records, three strings each. A count of zero or less nulls the guild tables.
	  */
	 public static void readGuilds(DataInputStream stream) throws IOException {
		short count;
		if ((count = stream.readShort()) > 0) {
			guildNames = new String[count];
			guildLeaders = new String[count];
			guildNotices = new String[count];

			for(int i = 0; i < count; ++i) {
				guildNames[i] = stream.readUTF();
				guildLeaders[i] = stream.readUTF();
				guildNotices[i] = stream.readUTF();
			}
		} else {
			guildNames = null;
			guildLeaders = null;
			guildNotices = null;
		}
	}

	 /**
	  * Reads friend records with a short count. A count of zero or less nulls every friend table.
	  */
	 public static void readFriends(DataInputStream stream) throws IOException {
		short count;
		if ((count = stream.readShort()) > 0) {
			friendIds = new int[count];
			friendNames = new String[count];
			friendStatuses = new String[count];
			friendGroups = new String[count];
			friendLevels = new short[count];
			friendVips = new short[count];
			friendTitles = new short[count];

			for(int i = 0; i < count; ++i) {
				friendIds[i] = stream.readInt();
				friendNames[i] = stream.readUTF();
				friendStatuses[i] = stream.readUTF();
				friendGroups[i] = stream.readUTF();
				friendLevels[i] = stream.readShort();
				friendVips[i] = stream.readShort();
				friendTitles[i] = stream.readShort();
			}
		} else {
			friendIds = null;
			friendNames = null;
			friendStatuses = null;
			friendGroups = null;
			friendLevels = null;
			friendVips = null;
			friendTitles = null;
		}
	}

	 /**
	  * versionNumber is set by readRound and is 0 before any round is read. Zero counts as valid;
	  * only a negative value fails.
	  */
	 public static boolean isVersionValid() {
		if (versionNumber >= 0) {
			return true;
		} else {
			return false;
		}
	}

	 /**
	  * The Vector is created on first use, so blockList stays null until a round item is added.
	  */
	 private static void addPendingRound(Item2 item) {
		if (blockList == null) {
			blockList = new Vector();
		}

		blockList.addElement(item);
	}

	 /**
	  * Reads a round packet in this order: list state, version, round items, turn limit, current
	  * turn, then units with their typeset bytes.
	  */
	 public static void readRound(DataInputStream stream) throws IOException {
		listState = stream.readByte();
		versionNumber = stream.readInt();
		// The old rounds are removed but the Vector itself is kept for reuse.
		if (blockList != null) {
			blockList.removeAllElements();
		}

		short roundCount = stream.readShort();

		// A zero or negative round count reads no round items.
		for(int i = 0; i < roundCount; ++i) {
			Item2 item;
			(item = new Item2()).read(stream);
			addPendingRound(item);
		}

		turnLimit = stream.readShort();
		currentTurn = stream.readShort();
		byte unitCount;
		// A zero unit count yields empty arrays, while a negative count nulls all unit tables.
		if ((unitCount = stream.readByte()) >= 0) {
			unitX = new short[unitCount];
			unitY = new short[unitCount];
			unitWidth = new short[unitCount];
			unitHeight = new short[unitCount];
			unitTypeset = new byte[unitCount][];

			for(int i = 0; i < unitCount; ++i) {
				unitX[i] = stream.readShort();
				unitY[i] = stream.readShort();
				unitWidth[i] = stream.readShort();
				unitHeight[i] = stream.readShort();
				Logger.log(new StringBuffer(String.valueOf(unitX[i])).append(",").append(unitY[i]).append(",").append(unitWidth[i]).append(",").append(unitHeight[i]).toString());
				byte typesetCount;
				Logger.log(new StringBuffer("typeset:").append(typesetCount = stream.readByte()).toString());
				// A unit with no typeset bytes stores null rather than an empty array, so readers
				// must check each row for null.
				if (typesetCount > 0) {
					unitTypeset[i] = new byte[typesetCount];

					for(int j = 0; j < typesetCount; ++j) {
						unitTypeset[i][j] = stream.readByte();
						Logger.log(new StringBuffer(String.valueOf(unitTypeset[i][j])).append(",").toString());
					}
				} else {
					unitTypeset[i] = null;
				}
			}
		} else {
			unitX = null;
			unitY = null;
			unitWidth = null;
			unitHeight = null;
			unitTypeset = null;
		}

	}

	 /**
	  * Reads one page of players: the paging header, the player records, then the answer flags.
	  */
	 public static void readPlayers(DataInputStream stream) throws IOException {
		// Paging header: the first short is logged as the page, the item count follows, and then
		// comes a byte logged as the more-pages flag. These statics are shared by the player,
		// chat, mail, shop, task and achievement readers, so they describe only the list read
		// last.
		hasNextPage = stream.readShort();
		short count = stream.readShort();
		hasNextPage2 = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(hasNextPage).append("  size = ").append(count).append("  hasNextPage = ").append(hasNextPage2).toString());
		if (count > 0) {
			playerIds = new int[count];
			playerNames = new String[count];
			playerTitles = new String[count];
			playerStates = new byte[count];
			playerAnswerFlags = new byte[count];

			int i;
			for(i = 0; i < count; ++i) {
				playerIds[i] = stream.readInt();
				playerNames[i] = stream.readUTF();
				playerTitles[i] = stream.readUTF();
				playerStates[i] = stream.readByte();
				Logger.log(new StringBuffer().append(playerIds[i]).append(",").append(playerNames[i]).append(",").append(playerTitles[i]).append(",").append(playerStates[i]).toString());
			}

			// The answer flags arrive as a second block after all player records, one byte per
			// player in the same order.
			for(i = 0; i < count; ++i) {
				playerAnswerFlags[i] = stream.readByte();
				Logger.log(new StringBuffer("isAnswerFaction[").append(i).append("] = ").append(playerAnswerFlags[i]).toString());
			}
		} else {
			playerIds = null;
			playerNames = null;
			playerStates = null;
			playerTitles = null;
			playerAnswerFlags = null;
		}

	}

	 public static void readChats(DataInputStream stream) throws IOException {
		hasNextPage = stream.readShort();
		short count = stream.readShort();
		hasNextPage2 = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(hasNextPage).append("  size = ").append(count).append("  hasNextPage = ").append(hasNextPage2).toString());
		if (count > 0) {
			chatNames = new String[count];
			chatTexts = new String[count];
			chatTimes = new String[count];
			applyJoinFlags = new byte[count];

			int i;
			for(i = 0; i < count; ++i) {
				chatNames[i] = stream.readUTF();
				chatTexts[i] = stream.readUTF();
				chatTimes[i] = stream.readUTF();
				Logger.log(new StringBuffer(String.valueOf(chatNames[i])).append(",").append(chatTexts[i]).append(",").append(chatTimes[i]).toString());
			}

			// Same two-block layout as the player list: one flag byte per chat entry follows all
			// chat records.
			for(i = 0; i < count; ++i) {
				applyJoinFlags[i] = stream.readByte();
				Logger.log(new StringBuffer("isApplyJoin[").append(i).append("] = ").append(applyJoinFlags[i]).toString());
			}
		} else {
			chatNames = null;
			chatTexts = null;
			chatTimes = null;
			applyJoinFlags = null;
		}

	}

	 /**
	  * Reads one page of mail. Each record carries its body and read flag inline.
	  */
	 public static void readMails(DataInputStream stream) throws IOException {
		hasNextPage = stream.readShort();
		short count = stream.readShort();
		hasNextPage2 = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(hasNextPage).append("  size = ").append(count).append("  hasNextPage = ").append(hasNextPage2).toString());
		if (count > 0) {
			mailTitles = new String[count];
			mailSenders = new String[count];
			mailIds = new short[count];
			mailBodies = new String[count];
			mailReadFlags = new byte[count];

			for(int i = 0; i < count; ++i) {
				mailTitles[i] = stream.readUTF();
				mailSenders[i] = stream.readUTF();
				mailIds[i] = stream.readShort();
				mailBodies[i] = stream.readUTF();
				mailReadFlags[i] = stream.readByte();
				Logger.log(new StringBuffer(String.valueOf(mailTitles[i])).append(",").append(mailSenders[i]).append(",").append(mailIds[i]).append(",").append(mailReadFlags[i]).toString());
			}
		} else {
			mailTitles = null;
			mailSenders = null;
			mailIds = null;
			mailBodies = null;
			mailReadFlags = null;
		}

	}

	 /**
	  * Reads one page of shop entries after the shared paging header.
	  */
	 public static void readShops(DataInputStream stream) throws IOException {
		hasNextPage = stream.readShort();
		short count = stream.readShort();
		hasNextPage2 = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(hasNextPage).append("  size = ").append(count).append("  hasNextPage = ").append(hasNextPage2).toString());
		if (count > 0) {
			shopNames = new String[count];
			shopDescs = new String[count];
			shopIcons = new String[count];
			shopPrices = new int[count];
			shopTypes = new byte[count];
			shopLimits = new short[count];
			shopCodes = new int[count];

			for(int i = 0; i < count; ++i) {
				shopNames[i] = stream.readUTF();
				shopDescs[i] = stream.readUTF();
				shopIcons[i] = stream.readUTF();
				shopPrices[i] = stream.readInt();
				shopTypes[i] = stream.readByte();
				shopLimits[i] = stream.readShort();
				// The raw byte is stored only after translation through ActionMenu.codeFor. The
				// log line records the untranslated byte.
				byte rawCode = stream.readByte();
				shopCodes[i] = ActionMenu.codeFor(rawCode);
				Logger.log(new StringBuffer(String.valueOf(shopNames[i])).append(",").append(shopDescs[i]).append(",").append(shopIcons[i]).append(",").append(shopPrices[i]).append(",").append(shopTypes[i]).append(",").append(rawCode).toString());
			}
		} else {
			shopNames = null;
			shopDescs = null;
			shopIcons = null;
			shopPrices = null;
			shopTypes = null;
			shopLimits = null;
			shopCodes = null;
		}

	}

	 public static void readWelcome(DataInputStream stream) throws IOException {
		Logger.log(welcomeText = stream.readUTF());
	}

	 public static void readEvents(DataInputStream stream) throws IOException {
		short count;
		Logger.log(new StringBuffer("size = ").append(count = stream.readShort()).toString());
		// A count of zero or less leaves the event arrays from the previous read unchanged.
		if (count > 0) {
			eventTypes = new byte[count];
			eventTitles = new String[count];
			eventUrls = new String[count];

			for(int i = 0; i < count; ++i) {
				eventTypes[i] = stream.readByte();
				eventTitles[i] = stream.readUTF();
				eventUrls[i] = stream.readUTF();
				Logger.log(new StringBuffer().append(eventTypes[i]).append(",").append(eventTitles[i]).append(",").append(eventUrls[i]).toString());
			}
		}
	}

	 public static void readAnnouncement(DataInputStream stream) throws IOException {
		announcement = stream.readUTF();
		Logger.log(new StringBuffer().append(announcement).toString());
	}

	 /**
	  * The packet holds four price and amount pairs in fixed order, each a long followed by a
	  * short.
	  */
	 public static void readPrices(DataInputStream stream) throws IOException {
		goldPrice = stream.readLong();
		goldAmount = stream.readShort();
		silverPrice = stream.readLong();
		silverAmount = stream.readShort();
		copperPrice = stream.readLong();
		copperAmount = stream.readShort();
		ironPrice = stream.readLong();
		ironAmount = stream.readShort();
		Logger.log(new StringBuffer("\u91d1\uff1a").append(goldAmount).append(",\u94f6\uff1a").append(silverAmount).append(",\u94dc\uff1a").append(copperAmount).append(",\u94c1\uff1a").append(ironAmount).toString());
		Logger.log(new StringBuffer("\u91d1\u4ef7\uff1a").append(goldPrice).append(",\u94f6\u4ef7\uff1a").append(silverPrice).append(",\u94dc\u4ef7\uff1a").append(copperPrice).append(",\u94c1\u4ef7\uff1a").append(ironPrice).toString());
	}

	 /**
	  * Reads one page of tasks after the shared paging header. A count of zero or less clears the
	  * task tables.
	  */
	 public static void readTasks(DataInputStream stream) throws IOException {
		hasNextPage = stream.readShort();
		short count = stream.readShort();
		hasNextPage2 = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(hasNextPage).append("  size = ").append(count).append("  hasNextPage = ").append(hasNextPage2).toString());
		if (count > 0) {
			taskTypes2 = new byte[count];
			taskNames2 = new String[count];
			taskDescs = new String[count];
			taskIds2 = new short[count];

			for(int i = 0; i < count; ++i) {
				taskTypes2[i] = stream.readByte();
				taskNames2[i] = stream.readUTF();
				taskDescs[i] = stream.readUTF();
				taskIds2[i] = stream.readShort();
				Logger.log(new StringBuffer().append(taskTypes2[i]).append(",").append(taskNames2[i]).append(",").append(taskDescs[i]).append(",").append(taskIds2[i]).toString());
			}
		} else {
			clearTasks();
		}

	}

	 public static void clearTasks() {
		taskTypes2 = null;
		taskNames2 = null;
		taskDescs = null;
		taskIds2 = null;
	}

	 /**
	  * Reads one page of achievements after the shared paging header.
	  */
	 public static void readAchievements(DataInputStream stream) throws IOException {
		hasNextPage = stream.readShort();
		short count = stream.readShort();
		hasNextPage2 = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(hasNextPage).append("  size = ").append(count).append("  hasNextPage = ").append(hasNextPage2).toString());
		if (count > 0) {
			achievementIds = new int[count];
			achievementNames = new String[count];
			achievementDescs = new String[count];
			achievementLevels = new short[count];

			for(int i = 0; i < count; ++i) {
				achievementIds[i] = stream.readInt();
				achievementNames[i] = stream.readUTF();
				achievementDescs[i] = stream.readUTF();
				achievementLevels[i] = stream.readShort();
				Logger.log(new StringBuffer().append(achievementIds[i]).append(",").append(achievementNames[i]).append(",").append(achievementDescs[i]).append(",").append(achievementLevels[i]).toString());
			}
		} else {
			clearHeaderLists();
		}

	}

}
