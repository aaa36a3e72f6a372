/*
 * Decodes many kinds of server packet bodies into static fields and parallel arrays, and turns
 * chosen rows back into tab-separated display text. A typical load method reads its count,
 * allocates its arrays and fills them; on a count of zero or below it usually calls its clear
 * method, which nulls string entries before dropping the arrays. Several fields are written by
 * more than one loader (petIds, petNames, petTypes, taskDescs, itemDescs, recordTypes, listPage,
 * listHasNextPage, materialFlag), so the last packet read decides what they hold. The describe
 * methods read the arrays a load filled, and the select methods copy one row into the selected*
 * fields that describeSelected prints. Raw payloads stay in three Vector caches until clearCaches
 * empties them.
 */
package unnamed;

import com.prirotor.kjava.main.GameCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Holds the game's session, player, map and UI state as static fields, so one copy is shared by
 * every caller for the life of the class. Defaults that differ from Java's zero/null/false come
 * from the static block below. That block follows every field declaration, so it runs after the
 * declaration initializers, and its values win wherever both set a field. The release and clear
 * methods null the arrays they walk, so a later load has to allocate new arrays.
 *
 * Each load or read method takes one packet body from a DataInputStream in the fixed order the
 * server sends it, so one read too many or too few shifts every later field; strings use readUTF
 * (a two-byte length followed by modified UTF-8). A table is a set of parallel arrays sharing one
 * index, and a load replaces the previous arrays of its table. A describe method may only be
 * given an index below the last count read.
 */
public final class GameDataLoader {
    /**
     * readHeader sets this to true as its very last step, after every other field of the header
     * packet was read, so a header read that throws partway leaves it unchanged.
     */
    public static boolean loaded = false;
    public static String playerName;
    public static String playerTitle;
    public static String guildName;
    public static long playerId;
    public static long sessionId;
    public static boolean online;
    public static byte playerJob;
    public static long serverTime;
    public static byte selectedRole = -1;
    public static byte selectedServer = -1;
    public static String serverLabel;
    public static byte serverState;
    public static String noticeTitle;
    public static String noticeText;
    public static String noticeDate;
    /**
     * clearAvatars nulls each avatar's name, label, title and sprite and empties its position
     * queue before it drops the array.
     */
    public static Avatar[] avatars;
    public static Vector avatarQueue = new Vector();
    /**
     * clearMonsters nulls each monster's name, info text, state name and sprite and empties its
     * position queue before it drops the array.
     */
    public static Monster[] monsters;
    /**
     * Has no declaration initializer; the static block sets it to -1, so it starts at -1 rather
     * than 0.
     */
    public static short targetIndex;
    /**
     * clearMapEntities nulls each entity's name and then drops the array.
     */
    public static MapEntity[] mapEntities;
    /**
     * Created by the static block, so it is non-null from class initialization on.
     */
    public static Vector entityQueue;
    public static long mapId;
    public static long mapOwnerId;
    public static short mapLine;
    public static long lastSyncTime;
    public static byte mapKind;
    public static byte weather;
    public static byte pkMode;
    /**
     * The static block allocates six slots here.
     */
    public static byte[] equipSlots;
    public static byte[] equipStates;
    public static byte equipCount;
    public static GameItem[] bagItems;
    /**
     * releaseItemsAndSprites calls release() on each non-null entry before dropping the array; it
     * handles buffSprites and storeItems the same way.
     */
    public static GameItem[] equipItems;
    public static GameItem[] storeItems;
    public static short selectedBagIndex;
    public static short selectedEquipIndex;
    public static AnimatedSprite[] effectSprites;
    public static AnimatedSprite[] buffSprites;
    /**
     * Filled by loadSkillTable, which runs only at the end of loadBuffTable, so it changes
     * whenever a buff packet arrives.
     */
    public static String[] skillNames;
    public static short[] skillIds2;
    public static byte[] skillLevels;
    public static byte[] skillTypes;
    public static String[] skillDescriptions;
    /**
     * Four entries, all set to 1 by the static block.
     */
    public static byte[] channelFlags;
    public static short[] hotkeySkills;
    public static short[] hotkeyItems;
    public static String chatWorldText;
    public static String chatTeamText;
    public static String chatGuildText;
    public static String chatPrivateText;
    public static String chatTarget;
    /**
     * The static block sets 16776960, the same value clearRoleInfo puts back into titleColor.
     */
    public static int highlightColor;
    public static byte vipLevel;
    public static short level;
    public static String className;
    public static long experience;
    public static long nextExperience;
    public static long gold;
    public static long ingot;
    /**
     * currentHp and maxHp start at -1 from the static block instead of 0.
     */
    public static short currentHp;
    public static short maxHp;
    public static short currentMp;
    public static short maxMp;
    public static byte campId;
    public static byte gender;
    public static byte faceId;
    public static byte hairId;
    public static String mateName;
    public static String masterName;
    public static int attack;
    public static int defense;
    public static int hitRate;
    /**
     * These four private caches all start at -1 from the static block.
     */
    private static int cachedAttack;
    private static int cachedDefense;
    public static int dodgeRate;
    public static int critRate;
    private static int cachedDodge;
    private static int cachedCrit;
    public static int strength;
    public static int agility;
    public static int intellect;
    public static int stamina;
    public static int spirit;
    public static int freePoints;
    public static int fireResist;
    public static int iceResist;
    public static int poisonResist;
    public static int thunderResist;
    /**
     * loadRoleInfo writes speed, strength and agility among its ints; intellect, stamina and
     * spirit are not part of that packet.
     */
    public static int speed;
    public static int luck;
    public static int fame;
    public static short posX;
    public static short posY;
    public static byte direction;
    /**
     * Written by readStatusText together with listPage and listHasNextPage.
     */
    public static String statusText;
    public static String tipText;
    public static String hintText;
    public static String dialogTitle;
    public static String dialogText;
    /**
     * The static block gives it the same text loadRoleInfo puts into warLog when that string
     * arrives empty.
     */
    public static String noRecordText;
    public static String recordText;
    public static short pageIndex;
    public static short pageCount;
    public static short listOffset;
    public static short selectedIndex;
    public static boolean dialogOpen;
    public static boolean waitingResponse;
    public static int pendingCommand;
    public static byte menuLevel;
    public static byte menuState;
    public static String inputText;
    public static String inputHint;
    public static String inputTitle;
    /**
     * Created by the static block, so it is non-null from class initialization on.
     */
    public static Vector messageQueue;
    public static boolean hasNewMessage;
    public static String lastMessage;
    public static int[] shopItemIds;
    public static String[] shopItemNames;
    private static short[] shopItemIcons;
    public static byte[] shopItemTypes;
    /**
     * readGoodsList fills goodsIds and goodsNames as parallel columns of the own-side trade goods,
     * indexed like goodsKinds and goodsCodes.
     */
    public static int[] goodsIds;
    public static String[] goodsNames;
    public static short[] goodsIcons;
    public static String[] goodsDescriptions;
    /**
     * Written by readStatus, between the two leading bytes and goodsName.
     */
    public static String goodsTitle;
    /**
     * loadTaskTable allocates taskIds, taskNames and the other task columns together, all indexed
     * the same way.
     */
    public static int[] taskIds;
    public static String[] taskNames;
    public static short[] taskIcons;
    public static byte[] taskStates2;
    public static String[] taskDescriptions;
    /**
     * readRewardTable fills rewardIds and rewardNames; rewardCounts belongs to loadTaskTable,
     * where it holds one short per task.
     */
    public static int[] rewardIds;
    public static String[] rewardNames;
    public static byte[] rewardTypes;
    public static short[] rewardCounts;
    public static short[] statStrength;
    public static short[] statAgility;
    public static short[] statIntellect;
    public static short[] statStamina;
    public static short[] statSpirit;
    public static short[] statAttack;
    public static short[] statDefense;
    public static short[] statHit;
    public static short[] statDodge;
    public static short[] statCrit;
    public static short[] statHp;
    public static short[] statMp;
    public static short[] statSpeed;
    public static long[] rewardExperience;
    public static String[] rewardDescriptions;
    public static short[] rewardIcons;
    public static String[] rewardTitles;
    /**
     * readFriends fills friendIds, friendNames and friendLevels together with friendStatuses,
     * friendGroups, friendVips and friendTitles.
     */
    public static int[] friendIds;
    public static String[] friendNames;
    public static byte[] friendJobs;
    public static byte[] friendStates;
    public static short[] friendLevels;
    private static String[] friendGuilds;
    private static String[] friendTitles2;
    private static String[] friendMapNames;
    private static String[] friendSignatures;
    private static String[] friendRemarks;
    private static short[] friendIcons;
    public static long[] friendLoginTimes;
    private static String[] friendGroupNames;
    private static short[][] friendGroupMembers;
    private static long[] friendGroupTimes;
    public static int[] enemyIds;
    public static String[] enemyNames;
    public static byte[] enemyJobs;
    public static short[] enemyLevels;
    private static short[] enemyIcons;
    private static String[] enemyGuilds;
    private static String[] enemyTitles;
    private static String[] enemyMapNames;
    private static String[] enemySignatures;
    private static String[] enemyRemarks;
    private static long[] enemyKillTimes;
    private static String[] enemyGroupNames;
    public static short[][] enemyGroupMembers;
    public static byte friendTab;
    public static byte friendPage;
    public static int[] mailIds2;
    /**
     * readMails fills mailSenders and mailTitles along with mailIds, mailBodies and mailReadFlags.
     */
    public static String[] mailSenders;
    public static byte[] mailStates;
    public static short[] mailIcons;
    public static String[] mailTitles;
    public static String[] mailContents;
    private static String[] mailDates;
    private static String[] mailAttachmentNames;
    private static String[] mailAttachmentTips;
    public static short[] mailAttachmentCounts;
    public static long[] mailGold;
    public static String[] mailSummaries;
    public static short[][] mailAttachmentIds;
    public static int[] guildIds;
    /**
     * readGuilds fills guildNames and guildLeaders together with guildNotices.
     */
    public static String[] guildNames;
    public static byte[] guildLevels;
    public static byte[] guildStates;
    public static byte[] guildCamps;
    public static short[] guildMemberCounts;
    public static short[] guildMemberLimits;
    private static short[] guildIcons;
    public static String[] guildLeaders;
    public static byte[] guildRanks;
    public static int[] memberIds;
    public static String[] memberNames;
    public static byte[] memberJobs;
    public static byte[] memberPositions;
    public static byte[] memberStates;
    public static short[] memberLevels;
    public static short[] memberContributions;
    public static String[] memberTitles;
    public static byte[] memberOnline;
    public static int[] teamIds;
    public static String[] teamNames;
    public static byte[] teamJobs;
    public static byte[] teamCamps;
    public static byte[] teamStates;
    public static short[] teamLevels;
    public static short[] teamMapIds;
    public static String[] teamMapNames;
    public static byte[] teamRoles;
    public static int[] applicantIds;
    public static String[] applicantNames;
    public static byte[] applicantJobs;
    public static byte[] applicantCamps;
    public static byte[] applicantStates;
    public static short[] applicantLevels;
    public static short[] applicantMapIds;
    public static String[] applicantMapNames;
    public static int[] rankIds2;
    /**
     * readRanks fills rankNames and rankTitles together with rankIds, rankScores and rankLevels.
     */
    public static String[] rankNames;
    private static byte[] rankJobs;
    public static short[] rankLevels2;
    public static short[] rankValues;
    public static String[] rankGuilds;
    public static String[] rankTitles;
    public static String[] rankDescriptions;
    public static byte[] rankTypes;
    public static short[] rankIcons;
    private static short[] rankPositions;
    public static int[] stallIds;
    public static String[] stallNames;
    public static String[] stallOwners;
    public static byte stallPage;
    public static byte stallPageCount;
    public static byte stallTab;
    public static byte stallState;
    public static int[] auctionIds;
    public static String[] auctionNames;
    public static byte[] auctionTypes;
    public static byte[] auctionQualities;
    public static short[] auctionCounts;
    public static String[] auctionSellers;
    public static String[] auctionPrices;
    private static String[] auctionDescriptions;
    private static String[] auctionTips;
    private static String[] auctionTimes;
    public static short[] auctionIcons;
    public static long[] auctionBids;
    public static String[] auctionTitles;
    private static short[][] auctionAttributes;
    public static byte auctionTab;
    public static byte[] soulTypes;
    public static byte[] soulQualities;
    public static byte[] soulStates;
    public static byte[] soulGrowths;
    private static String[] soulDescriptions;
    public static short[] soulLevels;
    private static byte[] runeTypes;
    private static byte[] runeQualities;
    private static byte[] runeStates;
    private static byte[] runeGrowths;
    private static short[] runeLevels;
    public static String[] soulNames;
    public static byte[] talismanTypes;
    public static byte[] talismanQualities;
    public static byte[] talismanStates;
    public static byte[] talismanGrowths;
    private static String[] talismanDescriptions;
    public static short[] talismanLevels;
    private static byte[] gemTypes;
    private static byte[] gemQualities;
    private static byte[] gemStates;
    private static byte[] gemGrowths;
    private static short[] gemLevels;
    public static String[] talismanNames;
    public static int[] titleIds2;
    /**
     * Filled by loadTitleTable and looked up by readChosenTitle when a positive title index
     * arrives.
     */
    public static String[] titleNames;
    public static String[] titleDescriptions;
    public static String[] titleConditions;
    public static String[] titleEffects;
    public static short[] titleIcons;
    public static short[] titleColors;
    public static String[] titleStates;
    public static byte activityTab;
    public static String activityTitle;
    public static String activityText;
    public static short activityId;
    public static byte activityState;
    public static byte activityType;
    public static String activityTime;
    public static String activityReward;
    public static String activityRule;
    public static int signInDays;
    public static String signInText;
    public static int onlineMinutes;
    public static String onlineText;
    private static String onlineRewardText;
    public static String lotteryText;
    private static short lotteryCount;
    public static long lotteryCost;
    public static int[] dailyIds;
    private static String[] dailyNames;
    public static byte[] dailyTypes;
    public static byte[] dailyStates;
    public static short[] dailyCounts;
    public static short[] dailyLimits;
    private static String[] dailyDescriptions;
    private static String[] dailyTimes;
    private static String[] dailyLocations;
    private static String[] dailyRewards;
    private static String[] dailyTips;
    private static short[] dailyIcons;
    private static long[] dailyExperience;
    public static String[] dailyTitles;
    private static short[][] dailyRewardItems;
    private static boolean dailyLoaded;
    private static int dailySelection;
    private static byte dailyTab;
    public static long weeklyTime;
    public static int[] weeklyIds;
    private static String[] weeklyNames;
    public static byte[] weeklyTypes;
    public static byte[] weeklyStates;
    public static short[] weeklyCounts;
    public static short[] weeklyLimits;
    private static String[] weeklyDescriptions;
    private static String[] weeklyTimes;
    private static String[] weeklyLocations;
    private static String[] weeklyRewards;
    private static String[] weeklyTips;
    private static short[] weeklyIcons;
    private static long[] weeklyExperience;
    public static String[] weeklyTitles;
    private static short[][] weeklyRewardItems;
    /**
     * readAchievements fills achievementIds and achievementNames; clearHeaderLists drops them.
     */
    public static int[] achievementIds;
    private static String[] achievementNames;
    public static byte[] achievementStates;
    private static short[] achievementIcons;
    private static short[] achievementTypes;
    private static short[] achievementTargets;
    private static short[] achievementProgress;
    private static short[] achievementPoints;
    private static long[] achievementGold;
    private static long[] achievementExperience;
    private static long[] achievementTimes;
    private static String[] achievementDescriptions;
    private static short[][] achievementRewardItems;
    private static String[][] achievementRewardNames;
    private static boolean achievementLoaded;
    private static byte[] achievementRewardStates;
    private static byte[][] achievementRewardCounts;
    public static int[] dungeonIds;
    public static int[] dungeonMapIds;
    private static String[] dungeonNames;
    public static byte[] dungeonStates;
    private static short[] dungeonIcons;
    private static short[] dungeonLevels;
    private static short[] dungeonCounts;
    private static short[] dungeonLimits;
    private static short[] dungeonPlayers;
    private static long[] dungeonGold;
    private static long[] dungeonExperience;
    private static long[] dungeonTimes;
    private static String[] dungeonDescriptions;
    private static short[][] dungeonRewardItems;
    private static String[][] dungeonRewardNames;
    private static byte[] dungeonRewardStates;
    private static byte[][] dungeonRewardCounts;
    private static int dungeonSelection;
    public static byte[] questStates;
    public static int[] questIds;
    public static String[] questNames;
    public static String[] questDescriptions;
    public static short[] questIcons;
    public static short[] questTypes;
    public static short[] questLevels;
    public static short[] questTargets;
    public static short[] questProgress;
    public static int[] questNpcIds;
    public static int[] questMapIds;
    public static int[] questTargetX;
    public static int[] questTargetY;
    public static short[] questRewardIcons;
    public static short[] questRewardCounts;
    public static short[] questRewardTypes;
    public static short[] questItemIds;
    public static short[] questItemCounts;
    public static short[] questMonsterIds;
    public static short[] questMonsterCounts;
    public static short[] questKillCounts;
    public static short[] questCollectCounts;
    public static short[] questTalkNpcIds;
    public static short[] questTimeLimits;
    public static long[] questGold;
    public static long[] questExperience;
    public static long[] questTimes;
    private static long[] questIngots;
    public static short[][] questRewardItems;
    public static String[][] questRewardNames;
    public static byte[][] questRewardQualities;
    public static byte[] questRewardStates;
    public static short questCount;
    public static short questPage;
    public static short questPageCount;
    public static short questSelection;
    public static int[] giftIds;
    public static String[] giftNames;
    public static short[] giftIcons;
    private static short[] giftTypes;
    private static short[] giftCounts;
    private static short[] giftLimits;
    private static short[] giftLevels;
    private static long[] giftPrices;
    private static long[] giftTimes;
    public static long[] giftExpireTimes;
    private static String[] giftDescriptions;
    public static short[] giftStates;
    public static short[] giftVipLevels;
    public static short[] giftDays;
    public static short[] giftOrders;
    public static short[][] giftItems;
    private static String[][] giftItemNames;
    public static byte[][] giftItemQualities;
    public static int[] chargeIds;
    public static int[] chargeAmounts;
    public static int[] chargeBonuses;
    public static int[] chargeStates;
    private static long[] chargeTimes;
    public static byte[] chargeTypes;
    public static String[] chargeNames;
    /**
     * Written by loadPetTable and by loadScores, so each load replaces the ids of the other;
     * clearPetTable and clearPetTables both null it.
     */
    public static int[] petIds;
    /**
     * Written by loadPetTable and by readRolePets; clearPetTable and clearPets both clear it, so
     * the last of these calls decides what it holds.
     */
    public static String[] petNames;
    public static short[] petIcons2;
    /**
     * petTypes, petQualities and petLevels are filled by loadPetTable and again by readSkillTable,
     * so the later packet wins.
     */
    public static byte[] petTypes;
    public static byte[] petQualities;
    public static short[] petLevels;
    public static byte[] petStates;
    public static short petSlotCount;
    public static byte petSelection;
    /**
     * loadMountTable fills mountNames, mountTypes and mountLevels; it reads no quality byte, so
     * mountQualities is not written there.
     */
    public static String[] mountNames;
    public static byte[] mountTypes;
    public static String[] mountDescriptions;
    public static short[] mountIcons2;
    public static byte[] mountQualities;
    public static byte[] mountStates;
    public static short[] mountLevels;
    private static short[] mountSpeeds;
    private static short[] mountAttack;
    private static short[] mountDefense;
    private static short[] mountHp;
    public static byte[] mountRideStates;
    /**
     * Created by the static block.
     */
    private static StringBuffer textBuffer;
    public static int[] formationIds;
    public static short[][] formationSlots;
    public static short[] formationIcons;
    public static short[] formationLevels;
    public static short[] formationAttack;
    public static short[] formationDefense;
    public static short[] formationHp;
    public static short[] formationSpeed;
    public static short[] formationCosts;
    public static byte[] formationStates;
    public static short[] formationOrders;
    public static String[] formationNames;
    public static int[] forgeItemIds;
    public static int[] forgeCosts;
    public static short[] forgeIcons;
    public static byte[] forgeLevels;
    public static byte[] forgeQualities;
    public static short[] forgeMaterialIds;
    public static short[] forgeMaterialCounts;
    public static short[] forgeRates;
    public static short[] forgeResultIds;
    public static byte forgeTab;
    public static byte forgeState;
    public static String[] forgeNames;
    public static String[] forgeDescriptions;
    public static String[] forgeMaterialNames;
    public static short[] forgeOrders;
    public static String[] forgeTips;
    public static short forgeSelection;
    public static Widget forgeWidget;
    public static byte forgeMode;
    public static byte[] lotteryTypes;
    public static byte[] lotteryQualities;
    public static short[] lotteryIcons;
    public static String[] lotteryNames;
    private static long[] lotteryPrices;
    public static String[] lotteryDescriptions;
    public static int[] exchangeIds;
    public static int[] exchangeCosts;
    public static String[] exchangeNames;
    public static String[] exchangeDescriptions;
    public static short[] exchangeIcons;
    public static byte[] exchangeTypes;
    public static String[] exchangeCurrencyNames;
    public static String[] exchangeTips;
    public static String[] exchangeLimits;
    public static int[] exchangeCounts;
    public static String[] exchangeTitles;
    public static String[] exchangeTimes;
    public static String[] exchangeConditions;
    private static short[] exchangeLevels;
    private static short[] exchangeStock;
    private static short[] exchangeOrders;
    private static int exchangeSelection;
    public static byte arenaState;
    public static short arenaRank2;
    public static short arenaCount;
    public static short[] arenaRanks;
    public static short[] arenaLevels;
    public static short[] arenaScores;
    public static short[] arenaIcons;
    public static byte[][] arenaLineups;
    public static Vector arenaRecords;
    public static int[] opponentIds;
    public static String[] opponentNames;
    public static String[] opponentGuilds;
    public static byte[] opponentJobs;
    public static byte[] opponentStates;
    public static String[] opponentTitles;
    public static String[] opponentScores;
    public static String[] opponentDescriptions;
    public static byte[] opponentCamps;
    public static String[] battleLogs;
    public static String[] battleResults;
    public static short[] battleIcons;
    public static String[] battleTimes;
    public static byte[] battleTypes;
    public static String[] battleTitles;
    public static String[] battleRewards;
    public static String[] battleTips;
    public static int[] bossIds;
    public static byte[] bossStates;
    private static short[] bossLevels;
    public static int[] bossMapIds;
    public static String bossTitle;
    public static byte[] bossTypes;
    public static String[] bossNames;
    public static String[] bossDescriptions;
    public static String bossTip;
    public static long bossRefreshTime;
    public static short bossHp;
    public static long worldBossTime;
    public static short worldBossHp;
    public static long guildBossTime;
    public static short guildBossHp;
    public static long campBossTime;
    public static short campBossHp;
    public static byte[] fashionTypes;
    public static String[] fashionNames;
    public static String[] fashionDescriptions;
    private static short[] fashionIcons;
    public static int[] fashionIds;
    public static String[] fashionTimes;
    public static String[] fashionAttributes;
    public static short[] fashionLevels;
    public static boolean fashionVisible;
    public static int[] noticeIds;
    public static String[] noticeTitles;
    public static int[] noticeTimes;
    public static short[] noticeIcons;
    public static String[] noticeContents;
    public static String[] noticeSenders;
    public static long[] noticeDates;
    public static int noticeCount;
    public static int[] marketIds;
    public static String[] marketNames;
    public static byte[] marketTypes;
    public static short[] marketIcons;
    public static short[] marketCounts;
    public static String[] marketSellers;
    public static String[] marketPrices;
    private static String[] marketDescriptions;
    private static String[] marketTimes;
    private static String[] marketTips;
    public static long[] marketBids;
    public static String[] marketTitles;
    public static short[][] marketAttributes;
    public static int[] storageIds;
    public static String[] storageNames;
    public static byte[] storageTypes;
    public static byte[] storageQualities;
    public static short[] storageCounts;
    private static String[] storageDescriptions;
    private static String[] storageTimes;
    private static String[] storageOwners;
    private static String[] storageTips;
    private static String[] storageRemarks;
    private static short[] storageIcons;
    private static long[] storagePrices;
    private static String[] storageTitles;
    private static short[][] storageAttributes;
    private static long[] storageExpireTimes;
    public static String[] storageLabels;
    private static long[] bidPrices;
    public static String[] bidNames;
    private static byte[] bidStates;
    public static long[] bidTimes;
    public static String[] bidOwners;
    private static long[] buyoutPrices;
    public static String[] buyoutNames;
    public static long[] buyoutTimes;
    public static String[] buyoutOwners;
    public static String[] buyoutTips;
    public static byte[] mapTypes;
    public static byte[] mapStates;
    public static byte[] mapLevels;
    public static byte[] mapCamps;
    /**
     * mapScale and mapZoom start at 100 from the static block.
     */
    public static int mapScale;
    public static int mapZoom;
    public static short mapSelection;
    public static String mapTitle;
    public static String mapDescription;
    public static short[] mapIcons;
    /**
     * clearStrings drops mapNames together with mapIds and the other map columns.
     */
    public static String[] mapNames;
    private static byte[] npcTypes;
    private static short[] npcIcons;
    private static short[] npcLevels;
    private static long[] npcIds;
    private static long[] npcTimes;
    private static String[] npcNames;
    private static String[][] npcDialogs;
    private static short[][] npcOptions;
    private static short[][] npcTasks;
    private static String[] npcTitles;
    public static int npcCount;
    public static String npcGreeting;
    private static String npcFarewell;
    public static short[] npcPositions;
    private static String npcShopTitle;
    private static String npcShopTip;
    private static String npcTaskTitle;
    private static String npcTaskTip;
    private static String npcTransferTitle;
    private static short npcSelection;
    private static byte npcState;
    private static String npcTransferTip;
    public static int[] guideIds;
    public static String[] guideTitles;
    private static String[] guideContents;
    public static short[] guideIcons;
    public static short[][] guideSteps;
    private static short[] guideTypes;
    private static short[] guideLevels;
    private static short[] guideMapIds;
    private static short[] guideNpcIds;
    private static short[] guideTargetX;
    private static short[] guideTargetY;
    private static short[] guideItemIds;
    private static short[] guideItemCounts;
    private static short[] guideMonsterIds;
    private static short[] guideMonsterCounts;
    private static short[] guideRewardIds;
    private static short[] guideRewardCounts;
    public static long[] guideExperience;
    private static String[] guideNames;
    private static String[][] guideDialogs;
    private static short[][] guideOptions;
    private static short[][] guideRewards;
    public static String vipTitle;
    public static byte vipTab;
    public static String[] vipNames;
    public static String[] vipDescriptions;
    public static String[] vipRewards;
    public static byte vipSelection;
    public static int[] vipCosts;
    public static String[] vipPrivileges;
    public static String[] vipGifts;
    public static String[] vipTips;
    public static short vipPoints;
    public static int vipExperience;
    public static byte vipState;
    public static String vipNotice;
    public static String[] vipLabels;
    public static short vipPage;
    public static boolean vipLoaded;
    private static Vector pendingRequests;
    public static String requestTitle;
    private static Vector pendingResponses;
    public static Vector eventQueue;
    public static short marriageState;
    public static String[] marriageNames;
    public static String[] marriageTitles;
    public static String[] marriageDates;
    public static String[] marriageTips;
    public static short marriagePage;
    public static String marriageNotice;
    public static byte marriageStep;
    public static String marriageTarget;
    private static String[] ringNames;
    public static String[] ringDescriptions;
    private static short[] ringIcons;
    public static String[] ringAttributes;
    public static String[] ringTips;
    public static short ringSelection;
    public static byte ringState;
    public static int[] ringIds;
    public static String ringTitle;
    public static short buyCount;
    public static byte buyType;
    public static short sellCount;
    public static byte sellType;
    public static String tradeTarget;
    /**
     * Three slots, each set to -1 by the static block.
     */
    public static short[] tradeSlots;
    public static short tradeSelection;
    /**
     * Starts at -1 from the static block.
     */
    public static int tradeGold;
    public static String tradeNotice;
    public static boolean tradeLocked;
    public static byte tradeState;
    public static String[] sectNames;
    public static String[] sectDescriptions;
    public static String[] sectTips;
    public static short sectSelection;
    public static int sectId;
    public static String sectTitle;
    public static int[] sectMemberIds;
    public static int[] sectLevels;
    public static int[] sectContributions;
    public static String[] sectMemberNames;
    public static String[] sectMemberTitles;
    public static String[] sectMemberJobs;
    public static String[] sectMemberLevels;
    public static String[] sectMemberStates;
    public static String[] sectMemberTimes;
    public static String[] sectMemberRemarks;
    public static short[] sectIcons;
    public static int[] recruitIds;
    public static String[] recruitNames;
    public static String[] recruitTitles;
    public static String[] recruitLevels;
    public static String[] recruitJobs;
    public static String[] recruitTimes;
    public static String[] recruitRemarks;
    public static short[] recruitIcons;
    public static int[] discipleIds;
    public static String[] discipleNames;
    public static String[] discipleTitles;
    public static String[] discipleLevels;
    public static String[] discipleJobs;
    public static String[] discipleTimes;
    public static String[] discipleRemarks;
    public static short[] discipleIcons;
    public static int[] blacklistIds;
    public static byte blacklistPage;
    public static String[] blacklistNames;
    public static String[] blacklistReasons;
    public static int[] chatRecordIds;
    public static String[] chatRecordNames;
    public static String[] chatRecordTexts;
    public static int[] chatRecordTimes;

	/**
	 * Written by readMessage.
	 */
	public static String message;
	public static String notice;
	public static long startTime;
	public static long endTime;
	public static byte state;
	public static long timestamp;
	public static byte selectedIndex2 = -1;
	public static String caption;
	public static byte mode;
	public static String tip;
	/**
	 * Filled by loadItemTable2; itemDescs is also replaced by readItems, so those two loaders
	 * share it.
	 */
	public static String[] itemNames;
	public static short[] itemIds2;
	public static byte[] itemTypes;
	public static byte[] itemLevels3;
	public static String[] itemDescs;
	public static byte[] itemFlags;
	/**
	 * slotIds2 and slotValues are the two columns read by loadSlotTable, one pair of shorts per
	 * slot.
	 */
	public static short[] slotIds2;
	public static short[] slotValues;
	/**
	 * Written by loadRoleBase together with roleId, roleLevel, roleJob, roleSex, roleCamp,
	 * roleRank and roleState.
	 */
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
	public static short roleId;
	public static short roleLevel;
	public static short roleJob;
	public static byte roleSex;
	public static byte roleCamp;
	public static String teacherName;
	public static String teacherTitle;
	public static int teacherId;
	/**
	 * loadRoleInfo writes hp, hpMax, mp and mpMax directly; restoreBufferValues copies the
	 * buffered values over them.
	 */
	public static int hpMax;
	public static int hp;
	private static int bufferedHpMax;
	/**
	 * -1 marks an empty buffer for restoreBufferValues; the other three buffered fields start at 0
	 * but are set to -1 by every call of that method.
	 */
	private static int bufferedHp = -1;
	public static int mpMax;
	public static int mp;
	private static int bufferedMpMax;
	private static int bufferedMp;
	public static int nextExp;
	public static int exp;
	public static int dodge;
	public static int hit;
	public static int arenaScore;
	public static int warScore;
	public static int honor;
	public static int crit;
	public static short currentMountId;
	public static short mateLevel;
	public static byte mateJob;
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
	/**
	 * Holds ConfigEntry objects. loadRoleList swaps in a new Vector, while mergeRoleList and
	 * clearRoleList change this one in place.
	 */
	public static Vector roleEntries = new Vector();
	/**
	 * Set to true by loadRoleList and by mergeRoleList on every call.
	 */
	public static boolean roleEntriesUpdated;
	public static String propTip;
	/**
	 * propIds, propNames, propCounts and propTypes are the columns of loadPropTable's table.
	 */
	public static int[] propIds;
	public static String[] propNames;
	private static short[] propCounts;
	public static byte[] propTypes;
	/**
	 * Columns of loadSkillTable, which is read at the end of loadBuffTable.
	 */
	public static int[] skillIds;
	public static short[] skillIcons;
	public static String[] skillDescs;
	public static String propHeader;
	/**
	 * Columns of loadBuffTable, one row per buff.
	 */
	public static int[] buffIds;
	public static String[] buffNames;
	public static short[] buffIcons;
	public static byte[] buffTypes;
	public static String[] buffDescs;
	/**
	 * The remaining task columns of loadTaskTable; each holds one value per task, indexed like
	 * taskIds.
	 */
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
	public static short[] taskProgresses;
	public static short[] taskGoals;
	public static long[] rewardMoneys;
	/**
	 * Written by loadTaskTable, where an entry stays null unless its text flag is positive, and by
	 * readTasks, which reads one text per row.
	 */
	public static String[] taskDescs;
	/**
	 * Ids read by loadTitleTable, parallel to titleNames.
	 */
	public static short[] titleIds;
	/**
	 * Text and numeric columns of loadPetTable beyond those it shares with other loaders.
	 */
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
	/**
	 * Columns of loadMountTable, indexed like mountNames.
	 */
	public static int[] mountIds;
	private static short[] mountStars;
	private static String[] mountGrowths;
	private static String[] mountAptitudes;
	private static String[] mountAttacks;
	private static String[] mountDefenses;
	private static String[] mountSkillTexts;
	private static long[] mountExps;
	private static String[] mountDescs;
	public static short[][] mountSkillIds;

	/**
	 * Each record is a name, an id short, a type byte, a level byte, a description and a flag
	 * byte: a 6-byte name and an empty description take 8 + 2 + 1 + 1 + 2 + 1 = 15 bytes. A count
	 * of zero clears the old table and then the allocations below leave six zero-length arrays. A
	 * negative count byte makes the first allocation throw NegativeArraySizeException.
	 */
	public static void loadItemTable2(DataInputStream dataInputStream) throws IOException {
		byte count = dataInputStream.readByte();
		if (count == 0) {
			clearItemTable2();
		}
		itemNames = new String[count];
		itemIds2 = new short[count];
		itemTypes = new byte[count];
		itemLevels3 = new byte[count];
		itemDescs = new String[count];
		itemFlags = new byte[count];
		for (int i = 0; i < count; i++) {
			itemNames[i] = dataInputStream.readUTF();
			itemIds2[i] = dataInputStream.readShort();
			itemTypes[i] = dataInputStream.readByte();
			itemLevels3[i] = dataInputStream.readByte();
			itemDescs[i] = dataInputStream.readUTF();
			itemFlags[i] = dataInputStream.readByte();
		}
		// Logging runs as a second pass over the finished arrays; itemFlags is not part of the log
		// line.
		for (int i = 0; i < count; i++) {
			Logger.log(new StringBuffer(String.valueOf(itemNames[i])).append(",").append(itemIds2[i]).append(",").append(itemTypes[i]).append(",")
					.append(itemLevels3[i]).append(",").append(itemDescs[i]).toString());
		}
	}

	/**
	 * Nulls the entries of itemNames and itemDescs and drops the id, type and level arrays. The
	 * two string arrays themselves and itemFlags keep their references.
	 */
	public static void clearItemTable2() {
		int i;
		if (itemNames != null) {
			for (i = 0; i < itemNames.length; i++) {
				itemNames[i] = null;
			}
		}
		itemIds2 = null;
		itemTypes = null;
		itemLevels3 = null;
		if (itemDescs != null) {
			for (i = 0; i < itemDescs.length; i++) {
				itemDescs[i] = null;
			}
		}
	}

	/**
	 * Reads a count byte and then one pair of shorts per slot. There is no empty branch: a count
	 * of 0 leaves two zero-length arrays, so callers see length 0 rather than null.
	 */
	public static void loadSlotTable(DataInputStream dataInputStream) throws IOException {
		byte count = dataInputStream.readByte();
		slotIds2 = new short[count];
		slotValues = new short[count];
		Logger.log(new StringBuffer("size = ").append(count).toString());
		for (int i = 0; i < count; i++) {
			slotIds2[i] = dataInputStream.readShort();
			slotValues[i] = dataInputStream.readShort();
			Logger.log(new StringBuffer(String.valueOf(slotIds2[i])).append(",").append(slotValues[i]).toString());
		}
	}

	/**
	 * Nulls both slot columns; the next loadSlotTable allocates new ones.
	 */
	public static void clearSlotTable() {
		slotIds2 = null;
		slotValues = null;
	}

	/**
	 * Reads a fixed-size role header: an id short, the name, level and job shorts, and four bytes
	 * for sex, camp, rank and state. The log line leaves out camp and state.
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
		// Only bufferedHp is tested for the -1 empty marker; when it holds a value, all four
		// buffered values are copied, whatever the other three hold.
		if (bufferedHp != -1) {
			hp = bufferedHp;
			mp = bufferedMp;
			hpMax = bufferedHpMax;
			mpMax = bufferedMpMax;
			Logger.log("更新缓冲HPMP");
		}
		// The reset runs whether or not anything was applied, so a second call in a row changes
		// nothing.
		bufferedHp = -1;
		bufferedMp = -1;
		bufferedHpMax = -1;
		bufferedMpMax = -1;
	}

	/**
	 * Resets the text fields of the role info packet and puts titleColor back to the value
	 * highlightColor starts with; guildId, guildRank and the numeric stats stay as they were.
	 */
	public static void clearRoleInfo() {
		guildName = null;
		guildPosition = null;
		titleText = null;
		titleColor = 16776960;
		factionTitle = null;
	}

	/**
	 * Reads the whole role info packet in one fixed order: guild, title, money, HP/MP, experience,
	 * combat stats, mount, mate, teacher, VIP, arena and war fields, signature and war texts. hp,
	 * hpMax, mp and mpMax are written directly, not into the buffered fields that
	 * restoreBufferValues uses. The only optional block is the three mount shorts.
	 */
	public static void loadRoleInfo(DataInputStream dataInputStream) throws IOException {
		guildName = dataInputStream.readUTF();
		// The guild id sits between the guild name and the position text.
		guildId = dataInputStream.readShort();
		guildPosition = dataInputStream.readUTF();
		guildRank = dataInputStream.readByte();
		pkMode = dataInputStream.readByte();
		titleText = dataInputStream.readUTF();
		// The colour arrives as a one-byte code and is mapped through LoadState.colorFor.
		titleColor = LoadState.colorFor(dataInputStream.readByte());
		// money and gold are two separate longs, read in that order.
		money = dataInputStream.readLong();
		gold = dataInputStream.readLong();
		factionTitle = dataInputStream.readUTF();
		factionSalary = dataInputStream.readLong();
		factionContribution = dataInputStream.readLong();
		// Each of these fourteen stats, from hp to agility, is a four-byte int.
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
		// With a mount id of -1 or below, the mount level, speed and stamina keep the values of an
		// earlier packet.
		mateName = dataInputStream.readUTF();
		mateLevel = dataInputStream.readShort();
		mateJob = dataInputStream.readByte();
		teacherName = dataInputStream.readUTF();
		teacherTitle = dataInputStream.readUTF();
		teacherId = dataInputStream.readInt();
		Logger.log(new StringBuffer().append(teacherName).append(",").append(teacherTitle).append(",").append(teacherId).toString());
		// The VIP level is a single byte between the teacher id and the arena strings.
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
		// readUTF does not return null, so this branch is taken for an empty log, which then gets
		// the same text noRecordText holds.
		if (warLog == null || warLog.equals("")) {
			warLog = "暂无记录。";
		}
		Logger.log(new StringBuffer("roleWarLog: ").append(warLog).toString());
	}

	/**
	 * Replaces roleEntries with the entries of the packet. A positive count builds a new Vector of
	 * ConfigEntry objects, each parsed by ConfigEntry.read; zero or below goes to clearRoleList,
	 * which keeps the Vector but empties it. roleEntriesUpdated is set in both cases.
	 */
	public static void loadRoleList(DataInputStream dataInputStream) throws IOException {
		byte size = dataInputStream.readByte();
		if (size > 0) {
			// The old Vector is emptied before it is replaced, so a caller still holding a
			// reference to it sees it empty.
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

	/**
	 * Walks the entries from last to first, nulling the name, title and guild name strings of
	 * each, and then empties the Vector. The Vector object itself stays in roleEntries.
	 */
	public static void clearRoleList() {
		if (roleEntries != null) {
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
		// The packet starts with the slots to remove: a count byte and then one slot byte each.
		byte removedCount = dataInputStream.readByte();
		byte[] removedSlots = null;
		if (removedCount > 0) {
			removedSlots = new byte[removedCount];
			for (byte i = 0; i < removedCount; i++) {
				removedSlots[i] = dataInputStream.readByte();
			}
		}
		// Removal runs from the last entry down so removeElementAt never shifts an entry not yet
		// checked. The slot bytes are read from the stream even when roleEntries is empty, so the
		// stream stays aligned for the added part.
		if (removedSlots != null && removedSlots.length > 0 && roleEntries.size() > 0) {
			for (byte index = (byte) (roleEntries.size() - 1); index >= 0; index--) {
				ConfigEntry existing = (ConfigEntry) roleEntries.elementAt(index);
				if (existing != null) {
					for (byte j = 0; j < removedSlots.length; j++) {
						if (existing.slot == removedSlots[j]) {
							roleEntries.removeElementAt(index);
							break;
						}
					}
				}
			}
		}
		// Then comes a count byte and that many ConfigEntry records to add or update.
		byte addedCount = dataInputStream.readByte();
		if (addedCount > 0) {
			Vector addedEntries = new Vector();
			for (byte j = 0; j < addedCount; j++) {
				ConfigEntry entry = new ConfigEntry();
				entry.read(dataInputStream);
				addedEntries.addElement(entry);
			}
			// The new entries are walked from last to first because a matched one is taken out of
			// addedEntries at the current index. A match copies every field into the existing
			// object, so that object keeps its identity and position in roleEntries. Example: slots
			// [1, 2, 3], removed [2], added slots 3 and 5 give [1, 3, 5], with 3 updated in place
			// and 5 appended.
			for (byte index = (byte) (addedEntries.size() - 1); index >= 0; index--) {
				ConfigEntry added = (ConfigEntry) addedEntries.elementAt(index);
				if (added != null) {
					for (byte j = 0; j < roleEntries.size(); j++) {
						ConfigEntry existing = (ConfigEntry) roleEntries.elementAt(j);
						if (existing != null && added.slot == existing.slot) {
							existing.id = added.id;
							existing.name = added.name;
							existing.level = added.level;
							existing.job = added.job;
							existing.sex = added.sex;
							existing.hp = added.hp;
							existing.hpMax = added.hpMax;
							existing.slot = added.slot;
							existing.mp = added.mp;
							existing.mpMax = added.mpMax;
							existing.mapId = added.mapId;
							existing.x = added.x;
							existing.y = added.y;
							existing.state = added.state;
							existing.camp = added.camp;
							existing.vip = added.vip;
							existing.icon = added.icon;
							existing.title = added.title;
							existing.guildName = added.guildName;
							addedEntries.removeElementAt(index);
							break;
						}
					}
				}
			}
			// Entries left in addedEntries matched no slot and are appended; because only matched
			// entries were taken out, the rest keep the order they arrived in.
			byte size = (byte) addedEntries.size();
			for (byte j = 0; j < size; j++) {
				ConfigEntry remaining = (ConfigEntry) addedEntries.elementAt(j);
				if (remaining != null) {
					roleEntries.addElement(remaining);
				}
			}
			addedEntries.removeAllElements();
		}
		// Set even when both counts were zero and nothing changed.
		roleEntriesUpdated = true;
	}

	/**
	 * Reads a header string, then a count byte and, per row, an int id, a name, a short count and
	 * a type byte. The header is read and logged before the count is checked, so it changes even
	 * for an empty table. A count of zero or below goes to clearPropTable, which also nulls
	 * propTip.
	 */
	public static void loadPropTable(DataInputStream dataInputStream) throws IOException {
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
	 * Nulls the name entries before dropping that array, then drops the numeric columns and
	 * propTip.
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
	 * Reads the buff table and then, in the same packet, the skill table through loadSkillTable.
	 * Each buff row is an int id, a name, a short icon, a type byte and a description. The skill
	 * part is read after an empty buff table too, so the packet carries both parts whatever the
	 * buff count.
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
		// Runs after either branch; leaving it out would leave the skill bytes unread at the front
		// of the stream for the next reader.
		loadSkillTable(dataInputStream);
	}

	/**
	 * Nulls the string entries before dropping each string array, then drops the id, icon and type
	 * arrays.
	 */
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

	/**
	 * Reads a short count and per skill an int id, a name, a short icon and a description. Zero or
	 * below clears the table through clearSkillTable.
	 */
	private static void loadSkillTable(DataInputStream dataInputStream) throws IOException {
		short count = dataInputStream.readShort();
		if (count > 0) {
			skillIds = new int[count];
			skillNames = new String[count];
			skillIcons = new short[count];
			skillDescs = new String[count];
			for (int i = 0; i < count; i++) {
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

	/**
	 * Same pattern as clearBuffTable for the four skill columns.
	 */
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
	 * Each task row has an int id, a name, a type byte, fourteen shorts from level to goal, a long
	 * money reward and a flag byte; the description follows only when that flag is positive. A
	 * 4-byte name with no description takes 4 + 6 + 1 + 28 + 8 + 1 = 48 bytes. Zero or below
	 * clears the table.
	 */
	public static void loadTaskTable(DataInputStream dataInputStream) throws IOException {
		short count = dataInputStream.readShort();
		if (count > 0) {
			byte hasDesc;
			taskIds = new int[count];
			taskNames = new String[count];
			taskTypes = new byte[count];
			taskLevels = new short[count];
			taskNpcs = new short[count];
			taskMaps = new short[count];
			taskXs = new short[count];
			taskYs = new short[count];
			targetNpcs = new short[count];
			targetMaps = new short[count];
			targetXs = new short[count];
			targetYs = new short[count];
			rewardExps = new short[count];
			rewardItems = new short[count];
			rewardCounts = new short[count];
			taskProgresses = new short[count];
			taskGoals = new short[count];
			rewardMoneys = new long[count];
			taskDescs = new String[count];
			for (int i = 0; i < count; i++) {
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
				// hasDesc is read for every row; when it is zero or below the row's taskDescs
				// entry stays null from the allocation above.
				hasDesc = dataInputStream.readByte();
				if (hasDesc > 0) {
					taskDescs[i] = dataInputStream.readUTF();
				}
			}
			return;
		}
		clearTaskTable();
	}

	/**
	 * Drops every numeric task column and nulls the description and name entries before dropping
	 * those two arrays.
	 */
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
	 * Reads a count byte and per title a short id and a name. readChosenTitle later maps a
	 * positive title index straight into titleNames, so the row order matters.
	 */
	public static void loadTitleTable(DataInputStream dataInputStream) throws IOException {
		byte count = dataInputStream.readByte();
		if (count > 0) {
			titleIds = new short[count];
			titleNames = new String[count];
			for (int i = 0; i < count; i++) {
				titleIds[i] = dataInputStream.readShort();
				titleNames[i] = dataInputStream.readUTF();
				Logger.log(new StringBuffer(String.valueOf(titleIds[i])).append(",").append(titleNames[i]).toString());
			}
			return;
		}
		clearTitleTable();
	}

	/**
	 * Drops titleIds and nulls titleNames entry by entry before dropping it.
	 */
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
	 * Each pet row is an int id, a name, type and quality bytes, a level short, five texts from
	 * growth to skill text, a star short and an experience long, then two optional parts: a
	 * description behind a flag byte and a skill id list behind a count byte. partCount is reused
	 * for both. A pet with no description and two skill ids ends with the bytes 0 and 2 and then
	 * two shorts.
	 */
	public static void loadPetTable(DataInputStream dataInputStream) throws IOException {
		byte count = dataInputStream.readByte();
		if (count > 0) {
			byte partCount;
			petIds = new int[count];
			petNames = new String[count];
			petTypes = new byte[count];
			petQualities = new byte[count];
			petLevels = new short[count];
			petGrowths = new String[count];
			petAptitudes = new String[count];
			petAttacks = new String[count];
			petDefenses = new String[count];
			petSkillTexts = new String[count];
			petStars = new short[count];
			petExps = new long[count];
			petDescs = new String[count];
			petSkillIds = new short[count][];
			for (int i = 0; i < count; i++) {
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
				partCount = dataInputStream.readByte();
				if (partCount > 0) {
					petDescs[i] = dataInputStream.readUTF();
				}
				// Second use of partCount, now as the number of skill id shorts; zero or below
				// leaves petSkillIds[i] null.
				partCount = dataInputStream.readByte();
				if (partCount > 0) {
					petSkillIds[i] = new short[partCount];
					for (byte j = 0; j < partCount; j++) {
						petSkillIds[i][j] = dataInputStream.readShort();
					}
				}
			}
			return;
		}
		clearPetTable();
	}

	/**
	 * Clears loadPetTable's columns, and with them the petTypes, petQualities, petLevels and
	 * petExps arrays that readSkillTable also fills; readSkillTable calls it for an empty table.
	 * petTimes is dropped as well.
	 */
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
	 * Same row layout as loadPetTable without the quality byte: id, name, type, level, five texts,
	 * stars, experience, an optional description and an optional skill id list.
	 */
	public static void loadMountTable(DataInputStream dataInputStream) throws IOException {
		byte count = dataInputStream.readByte();
		if (count > 0) {
			mountIds = new int[count];
			mountNames = new String[count];
			mountTypes = new byte[count];
			mountLevels = new short[count];
			mountGrowths = new String[count];
			mountAptitudes = new String[count];
			mountAttacks = new String[count];
			mountDefenses = new String[count];
			mountSkillTexts = new String[count];
			mountStars = new short[count];
			mountExps = new long[count];
			mountDescs = new String[count];
			mountSkillIds = new short[count][];
			for (int i = 0; i < count; i++) {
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
				byte partCount = dataInputStream.readByte();
				if (partCount > 0) {
					mountDescs[i] = dataInputStream.readUTF();
				}
				partCount = dataInputStream.readByte();
				if (partCount > 0) {
					mountSkillIds[i] = new short[partCount];
					for (byte j = 0; j < partCount; j++) {
						mountSkillIds[i][j] = dataInputStream.readShort();
					}
				}
			}
			return;
		}
		clearMountTable();
	}

	/**
	 * Drops the numeric mount columns and nulls each string array entry by entry before dropping
	 * it.
	 */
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

  public static String nameText;

  public static byte level2;

  public static String descText;

  public static MapEntity[] buffs2;

  public static Vector pendingList = new Vector<>();

  public static DataEntry[] entries;

  public static short totalCount;

  public static DataRecord[] records;

  public static Vector resultList;

  public static short[] checkedTileYs;

  // Tile x of the points PlayerCharacter checks, with checkedTileYs as their tile y.
  public static short[] checkedTileXs;

  public static short[] values;

  public static String labelText;

  public static String[] options;

  public static String[] displayNames;
  public static byte[] categories;
  private static short[] mountFlags;
  private static String[] mountIcons;
  private static String[] groupNames;
  private static long[] costValues;
  private static String[] extraNotes;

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

  public static String[] petDescriptions;
  public static String[] petTitles;
  public static String[] scoreTagsB;
  public static String[] petExtras;


  /**
   * Finds the first row whose categories entry equals category and returns its text, or null when
   * no row matches. buffer is only scratch space for the cost: it is created when null, emptied
   * otherwise, and after a match with showCost it holds the formatted cost. The returned text is
   * built in a separate StringBuffer.
   */
  public static String describe(StringBuffer buffer, int category, boolean showCost) {
    int i = 0;
    for (; i < mountIds.length; i++) {
      if (categories[i] == category) {
        if (buffer == null) {
          buffer = new StringBuffer();
        } else {
          // buffer 存在时，复用 buffer
          Logger.clearBuffer(buffer);
        }
        // Each part is followed by a tab, so the returned text ends with a tab whenever any part
        // was added.
        StringBuffer sb = new StringBuffer();
        if (showCost) {
          sb.append(displayNames[i]);
          sb.append("（");
          // The cost text is whatever buffer holds after Logger.writeAmount, so the reset above
          // keeps earlier contents out of it.
          Logger.writeAmount(buffer, costValues[i]);
          sb.append(buffer.toString()).append("）");
          sb.append('\t');
        }
        if (mountIcons[i] != null && mountIcons[i].length() > 0) {
          sb.append(mountIcons[i]);
          sb.append('\t');
        }
        if (groupNames[i] != null && groupNames[i].length() > 0) {
          sb.append(groupNames[i]);
          sb.append('\t');
        }
        // A level part is added only for a positive mountFlags entry.
        if (mountFlags[i] > 0) {
          sb.append("等级:");
          sb.append(mountFlags[i]);
          sb.append('\t');
        }
        // The extra note is added only when showCost is set, together with the name and cost.
        if (showCost && extraNotes[i] != null) {
          sb.append(extraNotes[i]);
          sb.append('\t');
        }
        return sb.toString();
      }
    }
    return null;
  }

 
  /**
   * Reads a count byte and, only when it is positive, the two format bytes and then the rows. Each
   * row is an int id, a name, a kind byte, a level short, five texts, a cooldown short and a
   * timestamp long, then an optional text behind a flag byte and an optional short list behind a
   * count byte. Zero or below clears the table and leaves formatA and formatB unchanged.
   */
  public static void loadBasic(DataInputStream input) throws IOException {
    int i;
    byte len;
    byte partCount;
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
      // A row with a 4-byte name, five empty texts and no optional parts takes 4 + 6 + 1 + 2 + 5 ×
      // 2 + 2 + 8 + 1 + 1 = 35 bytes.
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
        // partCount is read twice per row: first as the extra text flag, then as the argument
        // count, which leaves argLists[i] null when it is zero or below.
        if ((partCount = input.readByte()) > 0) {
          extraTexts[i] = input.readUTF();
        }
        if ((partCount = input.readByte()) > 0) {
          argLists[i] = new short[partCount];
          for (byte j = 0; j < partCount; j++) {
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
    // Drops the numeric columns and the argument lists, then nulls each string column entry by
    // entry before dropping it; formatA and formatB are not touched.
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
      extraTexts = null;
    }
    if (recordNames != null) {
      for (i = 0; i < recordNames.length; i++) {
        recordNames[i] = null;
      }
      recordNames = null;
    }
    if (iconPaths != null) {
      for (i = 0; i < iconPaths.length; i++) {
        iconPaths[i] = null;
      }
      iconPaths = null;
    }
    if (soundPaths != null) {
      for (i = 0; i < soundPaths.length; i++) {
        soundPaths[i] = null;
      }
      soundPaths = null;
    }
    if (tipsA != null) {
      for (i = 0; i < tipsA.length; i++) {
        tipsA[i] = null;
      }
      tipsA = null;
    }
    if (tipsB != null) {
      for (i = 0; i < tipsB.length; i++) {
        tipsB[i] = null;
      }
      tipsB = null;
    }
    if (tipsC != null) {
      for (i = 0; i < tipsC.length; i++) {
        tipsC[i] = null;
      }
      tipsC = null;
    }
  }
  
  /**
   * Reads len alias rows whose count the caller already took from the stream. Each row is an int
   * id, a name, three kind bytes and three shorts; for an id other than 1 a ref string and a flag
   * byte follow, while a row with id 1 has neither and takes its name as ref and 1 as flag. A row
   * with id 1 and a 4-byte name takes 4 + 6 + 3 + 6 = 19 bytes. len of zero or below clears the
   * table.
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
        // The three shorts arrive in A, B, C order, which differs from the order the arrays were
        // allocated in above.
        aliasValuesA[i] = input.readShort();
        aliasValuesB[i] = input.readShort();
        aliasValuesC[i] = input.readShort();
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
    // Drops the ids, the three kind columns and values A and C, nulls the name and ref entries
    // before dropping those arrays, and drops aliasFlags.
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
      aliasNames = null;
    }
    if (aliasRefs != null) {
      for (i = 0; i < aliasRefs.length; i++) {
        aliasRefs[i] = null;
      }
    }
    aliasRefs = null;
    aliasFlags = null;
  }
  
  /**
   * Same layout as loadAliases with two values per row instead of three: id, name, three kind
   * bytes, two shorts, and for ids other than 1 a ref string and a flag byte. The caller supplies
   * len, and zero or below clears the table.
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
  
  /**
   * Drops the numeric effect columns, nulls the name and ref entries before dropping those arrays,
   * and drops effectFlags.
   */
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
      effectNames = null;
    }
    if (effectRefs != null) {
      for (i = 0; i < effectRefs.length; i++) {
        effectRefs[i] = null;
      }
    }
    effectRefs = null;
    effectFlags = null;
  }
  
  /**
   * Drops the unit columns, nulling the name and ref entries first.
   */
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
      unitNames = null;
    }
    if (unitRefs != null) {
      for (i = 0; i < unitRefs.length; i++) {
        unitRefs[i] = null;
      }
    }
    unitRefs = null;
    unitFlags = null;
  }
  
  /**
   * Reads a short count and slot rows laid out like effect rows but without a flag byte: for an id
   * other than 1 only a ref string follows, and a row with id 1 takes its name as ref.
   */
  public static void loadSlots(DataInputStream input) throws IOException {
    int i;
    short len;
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
  
  /**
   * Drops the slot columns, nulling the name and ref entries first.
   */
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
      slotNames = null;
    }
    if (slotRefs != null) {
      for (i = 0; i < slotRefs.length; i++) {
        slotRefs[i] = null;
      }
    slotRefs = null;
    }
  }
  
  // 范围表
  public static void loadRanges(DataInputStream input) throws IOException {
    // Reads a short count; each row is an int id, a name, a kind byte, two shorts and a ref
    // string, with no special case for id 1.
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
        rangeRefs[i] = input.readUTF();
      }
    } else {
      clearRanges();
    }
  }
  
  // 清空范围表
  public static void clearRanges() {
    // Nulls the name and ref entries before dropping those arrays and drops the numeric range
    // columns.
    int i;
    rangeIds = null;
    if (rangeNames != null) {
      for (i = 0; i < rangeNames.length; i++) {
        rangeNames[i] = null;
      }
      rangeNames = null;
    }
    rangeKinds = null;
    rangeValuesA = null;
    rangeValuesB = null;
    if (rangeRefs != null) {
      for (i = 0; i < rangeRefs.length; i++) {
        rangeRefs[i] = null;
      }
      rangeRefs = null;
    }
  }

  // 消耗表
  public static void loadCosts(DataInputStream input) throws IOException {
    // Each row is a name, a ref, a kind byte, two shorts and a code byte. The log shows the raw
    // code byte and value A but not value B.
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
        // Only the value mapped by LoadState.colorFor is kept; the raw kind byte is used just for
        // the log line.
        sequenceCodes[i] = LoadState.colorFor(kind);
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
    // Drops the kind and value columns, nulls the name and ref entries, and drops the mapped
    // codes.
    int i;
    sequenceKinds = null;
    sequenceValuesA = null;
    sequenceValuesB = null;
    if (sequenceNames != null) {
      for (i = 0; i < sequenceNames.length; i++) {
        sequenceNames[i] = null;
      }
      sequenceNames = null;
    }
    if (sequenceRefs != null) {
      for (i = 0; i < sequenceRefs.length; i++) {
        sequenceRefs[i] = null;
      }
      sequenceRefs = null;
    }
    sequenceCodes = null;
  }
  
  /**
   * Reads exactly four strings and two bytes, with no count; the name array is recreated on every
   * call.
   */
  public static void loadPair(DataInputStream input) throws  IOException {
      pairNames =new String[4];
      pairNames[0] =input.readUTF();
      pairNames[1] =input.readUTF();
      pairNames[2] =input.readUTF();
      pairNames[3] =input.readUTF();
      pairOpA =input.readByte();
      pairOpB =input.readByte();
      Logger.log(pairNames[0]+","+pairNames[1]+","+pairNames[2]+","+pairNames[3]+",op1="+pairOpA+",op2="+pairOpB);      
  }
  
  /**
   * The header is a count byte followed by the hasNext byte, which is stored even when the count
   * is zero or below. Each row is an int id, a label, two kind bytes, a value short, five texts, a
   * level short and a time long, then an optional extra text behind a flag byte and an optional
   * short list behind a count byte.
   */
  public static void loadLinks(DataInputStream input) throws  IOException {
    byte len;
    len =input.readByte();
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
      // A row with a 4-byte label, five empty texts and no optional parts takes 4 + 6 + 2 + 2 + 5
      // × 2 + 2 + 8 + 1 + 1 = 36 bytes.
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
        // b holds the flag byte first and then the argument count; a count of zero or below leaves
        // linkArgs[i] null.
        byte b;
        if ((b=input.readByte()) >0) {
          linkExtras[i] =input.readUTF();
        }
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
    // Drops every link column, nulling string entries first; selectFromInfoTable indexes these
    // arrays, so it needs a new load after this.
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
      labelTable = null;
    }
    linkKindsB = null;
    if (linkExtras != null) {
      for (i = 0; i < linkExtras.length; i++) {
        linkExtras[i] = null;
      }
      linkExtras = null;
    }
    if (infoTable != null) {
      for (i = 0; i < infoTable.length; i++) {
        infoTable[i] = null;
      }
      infoTable = null;
    }
    if (extraTable != null) {
      for (i = 0; i < extraTable.length; i++) {
        extraTable[i] = null;
      }
      extraTable = null;
    }
    if (linkTextsA != null) {
      for (i = 0; i < linkTextsA.length; i++) {
        linkTextsA[i] = null;
      }
      linkTextsA = null;
    }
    if (linkTextsB != null) {
      for (i = 0; i < linkTextsB.length; i++) {
        linkTextsB[i] = null;
      }
      linkTextsB = null;
    }
    if (linkTextsC != null) {
      for (i = 0; i < linkTextsC.length; i++) {
        linkTextsC[i] = null;
      }
      linkTextsC = null;
    }
  }

  /**
   * Reads the same pet records as readRecordTable, but with a byte count followed by the hasNext
   * byte. All base records come first and then all icon, skill and HP/MP blocks, so the two loops
   * must keep that order. Zero or below clears the shared comPet arrays.
   */
  public static void loadSequence(DataInputStream input) throws IOException {
    byte size;
    size = input.readByte();
    hasNext=input.readByte();
    Logger.log("size = " + size);
    if (size >0) {
      allocComPetArrays((short)size);
      int k=0;
      while (k<size) {
        readComPetRecord(input, (byte)0, k);
        k+=1;
      }
      k=0;
      while (k<size) {
        readPetSkills(input, k);
        k+=1;
      }
    } else {
      clearComPets();
    }
  }
  
  /**
   * Same effect as clearItemData: only the comPet arrays are cleared.
   */
  public static void resetSequence() { //清空链表
    clearComPets();
  }

  /**
   * Allocates size + 2 entries: size from the stream and two filled here. Each streamed entry is
   * four bytes and a value short, with a name only when the value is 0 or more. The two extra
   * entries have A equal to their index, B -1, C 1, D 1, value -1 and no name; for size 3 they are
   * entries 3 and 4 with A 3 and 4. A size of zero or below allocates nothing and keeps the old
   * arrays.
   */
  public static void loadPairs(DataInputStream input) throws IOException {
    byte size;
    size = input.readByte();
    if (size >0) {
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
          // A negative value means no name follows in the stream for this entry.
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
  

  /**
   * Same as loadPairs for the step arrays, except that the two extra entries get C 2 instead of 1.
   * For size 1, entry 0 comes from the stream and entries 1 and 2 are filled here with A 1 and 2.
   */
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
  
  /**
   * Reads a short count and per row an int id and four strings. It writes petIds, the same field
   * loadPetTable fills, so it replaces those ids. A count of zero or below does nothing and keeps
   * the old arrays.
   */
  public static void loadScores(DataInputStream input) throws IOException {
    short size;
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
        petDescriptions[k]= input.readUTF();
        petTitles[k]= input.readUTF();
        scoreTagsB[k]= input.readUTF();
        petExtras[k]= input.readUTF();
        Logger.log(petIds[k]+","+petDescriptions[k]+","+petTitles[k]+","+scoreTagsB[k]+","+petExtras[k]);            
        k+=1;   
      }
    }
  }

    public static String detailText;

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

    /**
     * Set to 0 by readPlayerBase, readOppPetList and readStatusBlock before they read their lists.
     */
    public static short statusFlag2;
    public static long tradeDeadline;

    public static byte tradeKind;
    public static byte tradeStage;
    public static byte[] tradeMask;
    /**
     * Filled by readMyPets; oppPetRecords below is filled by readOppPets.
     */
    public static PetRecord[] myPetRecords;

    public static PetRecord[] oppPetRecords;
    /**
     * Set to 1 by readPlayerBase, readOppPetList and readStatusBlock.
     */
    public static short count;
    /**
     * Filled by readOppPetList; a count of zero or below there keeps the earlier array.
     */
    public static ItemRecord[] tradeGoods;


    public static String ownerName;
    public static short groupCount;



    public static int goodsIndex;
    public static int goodsTotal;

    public static int petTotal;
    public static String[] nameList;
    public static short[] petLevels2;
    public static short[] petRanks;
    public static String[] petTags;


    public static byte titleIndex; //---------称号序号
    /**
     * Set by readChosenTitle, either from the stream or from titleNames.
     */
    public static String chosenTitle;

    ////////////////////////////////////////////////////////////////////
    /////////////////////////////////个人信息///////////////////////////
    ////////////////////////////////////////////////////////////////////   
    public static String summaryName;
    /**
     * summaryLevel and the other summary fields come from readPersonalInfo; summaryName, declared
     * above, is also written by readSummary.
     */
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
    /**
     * goodsName above and this private level come from readStatus.
     */
    private static short goodsLevel;
    /**
     * Read as the last long of the trade header in readTradeInfoA and readTradeInfoB.
     */
    public static long goodsValue;
    /**
     * Own-side goods columns of readGoodsList; hasMatchingEntry tests goodsCodes together with
     * goodsKinds.
     */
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
    /**
     * goodsChanged, changeGoodId and changeGoodNum come from the tail of readGoodsList and drive
     * toggleItemState; resetItemStates sets them back to false, -1 and 0.
     */
    private static boolean goodsChanged;
    private static int changeGoodId;
    private static byte changeGoodNum;
    /**
     * Read in the trade header of readTradeInfoA and readTradeInfoB, right after myLevel.
     */
    public static long myValue;

    ////////////////////////////////////////////////////////////////////
    /////////////////////////////////交换个人行头///////////////////////////
    ////////////////////////////////////////////////////////////////////

    public static int[] oppGoodsIds;
    /**
     * Other-side goods columns of readOppGoodsList, laid out like the own-side ones, with
     * oppGoodsIds declared above.
     */
    private static String[] oppGoodsNames;
    public static byte[] oppGoodsKinds;
    public static byte[] oppGoodsSubkinds;
    public static short[] oppGoodsCodes;
    public static short[] oppGoodsSlots;
    private static String[] oppLabelA;
    private static String[] oppLabelB;
    private static String[] oppLabelC;
    private static String[] oppLabelD;
    private static String[] oppLabelE;
    private static short[] oppLevels;
    private static long[] oppPrices;
    public static String[] oppGoodsExtras;
    private static short[][] oppSkills;

    ////////////////////////////////////////////////////////////////////
    /////////////////////////////////交换物品///////////////////////////
    ////////////////////////////////////////////////////////////////////

    public static int[] myTradePetIds;
    /**
     * Own trade pet columns of readMyTradePets, with myTradePetIds declared above;
     * computeChangedIndices compares those ids with rolePetIds.
     */
    private static String[] myTradePetNames;
    public static byte[] myTradePetKinds;
    private static short[] myTradePetLevels;
    private static short[] myTradePetAttackLow;
    private static short[] myTradePetAttackHigh;
    private static short[] myTradePetMagicLow;
    private static short[] myTradePetMagicHigh;
    private static long[] myTradePetExps;
    private static long[] myTradePetMaxExps;
    private static long[] myTradePetPrices;
    private static String[] myTradePetSkills;
    /**
     * Own skill lists of readSkills, one inner array per own trade pet.
     */
    private static short[][] mySkillIds;
    private static String[][] mySkillNames;
    /**
     * Set from the flag byte at the end of readTradeInfoB; resetAllIndices clears it.
     */
    private static boolean hasTradePetChange;
    private static byte[] myTradePetFlags;
    private static byte[][] mySkillFlags;

    /**
     * Positions in rolePetIds, filled by computeChangedIndices or resetAllIndices.
     */
    public static int[] changedIndices;
    /**
     * Filled by readRolePets, one id per role pet.
     */
    public static int[] rolePetIds;

    /**
     * Drops the id, description, title and extra arrays that loadScores fills, nulling string
     * entries first. Because petIds is shared, this also drops the ids loadPetTable wrote.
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

    /**
     * Drops three pet columns in one step.
     */
    public static void clearShortTables() {
        petLevels2 = null;
        petRanks = null;
        petTags = null;
    }

    /**
     * The index byte comes first and decides whether a title string follows it in the stream.
     */
    public static void readChosenTitle(DataInputStream in) throws IOException {
        titleIndex = in.readByte();
        // Zero or below means the title text itself follows. A positive value selects
        // titleNames and no string is read, so titleNames[0] is never used.
        if (titleIndex <= 0) {
            chosenTitle = in.readUTF();
        } else {
            // An index past the end of titleNames is turned into an IOException, so the caller
            // sees the same failure type as for a broken stream.
            if (titleIndex >= titleNames.length) {
                throw new IOException("title index out of range: " + titleIndex);
            }
            chosenTitle = titleNames[titleIndex];
        }
        Logger.log(String.valueOf(titleIndex));
        Logger.log(chosenTitle);


    }

    /**
     * Reads a timestamp long, copies it into both oppTimestamp and myTimestamp, and then three
     * counted parts: own pets, other-side pets and aliases. Each part is read only when its count
     * byte is positive; a zero count leaves that part's earlier arrays in place. readStatusBlock
     * reads the same layout.
     */
    public static void readPlayerBase(DataInputStream in) throws IOException {
        statusFlag2 = 0;
        oppTimestamp = in.readLong();
        myTimestamp = oppTimestamp;
        {
            int i;
            // count is set to 1 before the lists are read.
            count = 1;
            i = in.readByte();
            if (i > 0) {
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

    /**
     * Unlike readPlayerBase, only myTimestamp is updated and oppTimestamp keeps its value. After
     * the own pets comes a goods list instead of the other side's pets, then the aliases.
     */
    public static void readOppPetList(DataInputStream in) throws IOException {
        statusFlag2 = 0;
        myTimestamp = in.readLong();
        {
            int i;
            count = 1;
            i = in.readByte();
            if (i > 0) {
                readMyPets(in, (byte) i);
            }

            byte source = 0;
            i = in.readByte();
            // A count of zero or below reads nothing and leaves tradeGoods from the previous
            // packet in place.
            if (i > 0) {
                tradeGoods = new ItemRecord[i];
                short iconRef = 0;
                // One source byte covers the whole list and is stored on every record.
                source = in.readByte();
                for (int j = 0; j < i; j++) {
                    tradeGoods[j] = new ItemRecord();
                    tradeGoods[j].source = source;
                    tradeGoods[j].kind = in.readByte();
                    // The code is kept as the decimal text of the short: 42 becomes "42".
                    tradeGoods[j].code = String.valueOf(in.readShort());
                    tradeGoods[j].name = in.readUTF();
                    tradeGoods[j].price = in.readInt();
                    tradeGoods[j].stock = in.readInt();

                    tradeGoods[j].level = in.readShort();
                    tradeGoods[j].amount = in.readInt();
                    // For source 0 the lookup goes through idTable, which readSkillTable fills:
                    // iconRef 2 then takes idTable[2]. Any other source keeps iconRef itself.
                    iconRef = in.readShort();
                    // with source 0 the id read is an index into the lookup table
                    if (source == 0) {
                        if (iconRef < 0 || iconRef >= idTable.length) {
                            throw new IOException("icon index out of range: " + iconRef);
                        }
                        tradeGoods[j].iconId = idTable[iconRef];
                    } else {
                        tradeGoods[j].iconId = iconRef;
                    }
                    tradeGoods[j].attack = in.readShort();
                    tradeGoods[j].defense = in.readShort();
                    tradeGoods[j].speed = in.readShort();
                    tradeGoods[j].quality = in.readByte();
                    tradeGoods[j].slot = in.readByte();
                    Logger.log(tradeGoods[j].source + "," + tradeGoods[j].kind + "," + tradeGoods[j].code + "," + tradeGoods[j].name + ","
                            + tradeGoods[j].price + "," + tradeGoods[j].stock + "," + tradeGoods[j].level + "," + tradeGoods[j].amount + ","
                            + tradeGoods[j].iconId);
                }
            }
            i = in.readByte();
            if (i > 0) {
                loadAliases(in, (byte) i);
            }


        }

    }

    /**
     * Reads count other-side pet records, replacing oppPetRecords. Each record is a type byte, a
     * kind byte, a name, a description and four ints for HP, max HP, MP and max MP; a type 0
     * record ends with a level short and a byte passed to PetRecord.init, any other type with a
     * level short and three shorts for attack, defense and speed.
     */
    private static void readOppPets(DataInputStream in, byte count) throws IOException {
        Logger.log("oppData:");
        oppPetRecords = new PetRecord[count];
        for (int f = 0; f < count; f++) {
            oppPetRecords[f] = new PetRecord();
            oppPetRecords[f].type = in.readByte();
            oppPetRecords[f].kind = in.readByte();
            oppPetRecords[f].name = in.readUTF();
            oppPetRecords[f].description = in.readUTF();
            oppPetRecords[f].hp = in.readInt();
            oppPetRecords[f].maxHp = in.readInt();
            oppPetRecords[f].mp = in.readInt();
            oppPetRecords[f].maxMp = in.readInt();

            if (oppPetRecords[f].type == 0) {
                oppPetRecords[f].level = in.readShort();
                oppPetRecords[f].init(in.readByte());
            } else {
                // Any non-zero type is stored as 1, so readers of oppPetRecords see only 0 or 1;
                // readMyPets keeps the raw value.
                oppPetRecords[f].type = 1;
                oppPetRecords[f].level = in.readShort();
                oppPetRecords[f].attack = in.readShort();
                oppPetRecords[f].defense = in.readShort();
                oppPetRecords[f].speed = in.readShort();
            }
            Logger.log(oppPetRecords[f].type + "," + oppPetRecords[f].level);
        }

    }

    /**
     * Same record layout as readOppPets, writing myPetRecords and keeping the raw type byte.
     */
    private static void readMyPets(DataInputStream in, byte count) throws IOException {
        myPetRecords = new PetRecord[count];
        for (int f = 0; f < count; f++) {
            myPetRecords[f] = new PetRecord();
            myPetRecords[f].type = in.readByte();
            myPetRecords[f].kind = in.readByte();
            myPetRecords[f].name = in.readUTF();
            myPetRecords[f].description = in.readUTF();
            myPetRecords[f].hp = in.readInt();
            myPetRecords[f].maxHp = in.readInt();
            myPetRecords[f].mp = in.readInt();
            myPetRecords[f].maxMp = in.readInt();
            if (myPetRecords[f].type == 0) {
                myPetRecords[f].level = in.readShort();
                myPetRecords[f].init(in.readByte());
            } else {
                myPetRecords[f].level = in.readShort();
                myPetRecords[f].attack = in.readShort();
                myPetRecords[f].defense = in.readShort();
                myPetRecords[f].speed = in.readShort();
            }
            Logger.log(myPetRecords[f].type + "," + myPetRecords[f].level);
        }
    }

    /**
     * The second string is read and discarded so the fields after it stay aligned; summaryRank is
     * an int, while summaryLevel is a short.
     */
    public static void readPersonalInfo(DataInputStream in) throws IOException {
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
        Logger.log("*** " + summaryName + " , " + summaryGuild);

    }



    /**
     * Reads two bytes into currentIndex and myLevel, two strings and a level short, in that order.
     */
    public static void readStatus(DataInputStream in) throws IOException {
        currentIndex = in.readByte();
        myLevel = in.readByte();
        goodsTitle = in.readUTF();
        goodsName = in.readUTF();
        goodsLevel = in.readShort();
        Logger.log(currentIndex + "," + myLevel + "," + goodsTitle + "," + goodsName + "," + goodsLevel);
    }

    public static long lastTime;
    /**
     * Starts at -1; also written by readTradeInfoA, readTradeInfoB and readTradeSimple, as is
     * myLevel below.
     */
    public static byte currentIndex = -1;
    public static byte myLevel = -1;

    ///////////////////////////////////////////////////////////////////
    //////////////////////对方交易信息读取与刷新////////////////////////////

    public static void readTradeInfoA(DataInputStream in) throws IOException {
        // The trade header is a time long, the myLevel byte, the myValue long, the currentIndex
        // byte and the goodsValue long; readTradeInfoB starts with the same header.
        lastTime = in.readLong();
        myLevel = in.readByte();
        myValue = in.readLong();
        currentIndex = in.readByte();
        goodsValue = in.readLong();
        Logger.log(lastTime + "," + myLevel + "," + myValue + "," + currentIndex + "," + goodsValue);
        // The other side's goods come first, then the own goods. readGoodsList preloads both slot
        // arrays, so the other side has to be read already, and it reads the change flag that
        // toggleItemState uses, so that call has to come last.
        readOppGoodsList(in); readGoodsList(in);
        toggleItemState();

    }

    /**
     * Same header as readTradeInfoA, then the other side's trade pets, the own trade pets, the
     * skill lists of both, and a change flag that computeChangedIndices uses.
     */
    public static void readTradeInfoB(DataInputStream in) throws IOException {
        lastTime = in.readLong();
        myLevel = in.readByte();
        myValue = in.readLong();
        currentIndex = in.readByte();
        goodsValue = in.readLong();
        Logger.log(lastTime + "," + myLevel + "," + myValue + "," + currentIndex + "," + goodsValue);
        byte b = in.readByte();

        Logger.log("OppTradePet size:" + b); //--------对方宝宝数量
        // b holds the other side's count until readSkills, which needs both counts; it is reused
        // afterward for the change flag.
        readOppTradePets(in, b);
        byte myCount = in.readByte();
        Logger.log("MyTradePet size:" + myCount); //--------我方宝宝数量
        readMyTradePets(in, myCount);

        readSkills(in, b, myCount);
        b = in.readByte();
        // Only a byte of exactly 1 sets the flag.
        if (b == 1) {
            hasTradePetChange = true;
        } else {
            hasTradePetChange = false;
        }
        // Must run after readMyTradePets and the flag byte above, since it reads both
        // myTradePetIds and hasTradePetChange.
        computeChangedIndices();
    }

    /**
     * Reads just myLevel and currentIndex, without the longs of the trade header.
     */
    public static void readTradeSimple(DataInputStream in) throws IOException {
        myLevel = in.readByte();
        currentIndex = in.readByte();
        Logger.log(myLevel + "," + currentIndex);
    }

    /**
     * Returns true when a goods row of the chosen side has the given code and a kind from 0 to 6.
     * type 0 searches the own goods, any other type the other side. Codes loaded by readGoodsList
     * and readOppGoodsList are signed bytes, so a code such as 200 matches none of them.
     */
    public static boolean hasMatchingEntry(byte type, int code) {
        if(type==0)  //本地
        {
         for(byte i=0;i<goodsCodes.length;i++)
         {
            if(goodsCodes[i]==code&&isBaseCategory(goodsKinds[i]))
             return true;
         }
         return false;
           
        }
        else  //在他人
        {
         for(byte i=0;i<oppGoodsCodes.length;i++)
         {
            if(oppGoodsCodes[i]==code&&isBaseCategory(oppGoodsKinds[i]))
             return true;
         }
         return false;           
        }
    }

    /**
     * Reads the own goods list, preloads both sides' slot ids through GameCanvas.preloadIds, then
     * reads the change flag. Each row is an int id, a name, kind and subkind bytes, a code byte, a
     * slot short, five labels, a level short, a price long, an optional extra text behind a flag
     * byte and an optional skill list behind a count byte.
     */
    private static void readGoodsList(DataInputStream in) throws IOException {
        byte b = in.readByte();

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

            // A row with a 4-byte name, empty labels and no optional parts takes 4 + 6 + 1 + 1 + 1
            // + 2 + 10 + 2 + 8 + 1 + 1 = 37 bytes.
            for (byte i = 0; i < b; i++) {
                goodsIds[i] = in.readInt();
                goodsNames[i] = in.readUTF();
                goodsKinds[i] = in.readByte();
                goodsSubkinds[i] = in.readByte();
                goodsCodes[i] = in.readByte();
                goodsSlots[i] = in.readShort();
                goodsLabelA[i] = in.readUTF();
                goodsLabelB[i] = in.readUTF();
                goodsLabelC[i] = in.readUTF();
                goodsLabelD[i] = in.readUTF();
                goodsLabelE[i] = in.readUTF();
                goodsLevels[i] = in.readShort();
                goodsPrices[i] = in.readLong();
                byte inByte = in.readByte();
                if (inByte > 0) {
                    goodsExtras[i] = in.readUTF();
                }
                inByte = in.readByte();
                if (inByte > 0) {
                    goodsSkills[i] = new short[inByte];
                    for (byte j = 0; j < inByte; j++) {
                        goodsSkills[i][j] = in.readShort();
                    }
                }

            }

        } else {
            clearGoodsList();
        }
        // Runs after the list whatever its count, so after an empty list goodsSlots is passed as
        // null.
        GameCanvas.preloadIds(oppGoodsSlots);
        GameCanvas.preloadIds(goodsSlots);

        b = in.readByte();
        // A flag of 1 is followed by the changed item's int id and a count byte; otherwise neither
        // is in the stream and the fields get -1 and 0.
        if (b == 1) {
            goodsChanged = true;
            changeGoodId = in.readInt();
            changeGoodNum = in.readByte();
        } else {
            goodsChanged = false;
            changeGoodId = -1;
            changeGoodNum = 0;

        }
        Logger.log("myGoodIsChange=" + goodsChanged);
        Logger.log("changeGoodId=" + changeGoodId);
        Logger.log("changeGoodNum=" + changeGoodNum);
    }

    /**
     * Drops the numeric goods columns and nulls each string column entry by entry before dropping
     * it.
     */
    public static void clearGoodsList() {
        goodsIds = null;
          goodsSubkinds = null;
        goodsKinds = null;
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

    /**
     * Other-side twin of readGoodsList with the same row layout, but with no preload and no change
     * flag at the end.
     */
    private static void readOppGoodsList(DataInputStream in) throws IOException {
        byte count = in.readByte();

        if (count > 0) {
            oppGoodsIds = new int[count];

            oppGoodsNames = new String[count];
            oppGoodsKinds = new byte[count];
            oppGoodsSubkinds = new byte[count];
            oppGoodsCodes = new short[count];
            oppGoodsSlots = new short[count];
            oppLabelA = new String[count];
            oppLabelB = new String[count];
            oppLabelC = new String[count];
            oppLabelD = new String[count];
            oppLabelE = new String[count];
            oppLevels = new short[count];
            oppPrices = new long[count];
            oppGoodsExtras = new String[count];
            oppSkills = new short[count][];

            for (byte i = 0; i < count; i++) {
                oppGoodsIds[i] = in.readInt();
                oppGoodsNames[i] = in.readUTF();
                oppGoodsKinds[i] = in.readByte();
                oppGoodsSubkinds[i] = in.readByte();
                // Read as one signed byte like goodsCodes, so the stored code always lies in
                // -128..127.
                oppGoodsCodes[i] = in.readByte();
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
                    oppGoodsExtras[i] = in.readUTF();
                }
                inByte = in.readByte();
                if (inByte > 0) {
                    oppSkills[i] = new short[inByte];
                    for (byte j = 0; j < inByte; j++) {
                        oppSkills[i][j] = in.readShort();
                    }
                }

            }

        } else {
            clearOppGoodsList();
        }


    }

    /**
     * Other-side twin of clearGoodsList.
     */
    public static void clearOppGoodsList() {
        oppGoodsIds = null;
          oppGoodsSubkinds = null;
        oppGoodsKinds = null;
        oppGoodsCodes = null;
        oppGoodsSlots = null;
        oppLevels = null;
        oppPrices = null;
        oppSkills = null;
        {
            if (oppGoodsExtras != null) {
                for (int i = 0; i < oppGoodsExtras.length; i++) {
                    oppGoodsExtras[i] = null;
                }
                oppGoodsExtras = null;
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
     * Returns own goods row i as tab-separated text: the name with the formatted price in
     * brackets, labels A and B when non-empty, the level when positive and the extra text when
     * present. buf serves only for the price, so afterward it holds just that amount; labels C to
     * E are not shown.
     */
    public static String describeGoods(StringBuffer buf, int i) {
        StringBuffer strBuffer;
        if(buf==null)
        {buf=new StringBuffer();}
        else
        {Logger.clearBuffer(buf);}
        strBuffer = new StringBuffer();
        strBuffer.append(goodsNames[i]);
        strBuffer.append("（");
        Logger.writeAmount(buf, goodsPrices[i]);
        strBuffer.append(buf.toString() + "）");
        strBuffer.append('\t');

        if (!goodsLabelA[i].equals("")) {
            strBuffer.append(goodsLabelA[i]);
            strBuffer.append('\t');
        }
        if (!goodsLabelB[i].equals("")) {
            strBuffer.append(goodsLabelB[i]);
            strBuffer.append('\t');
        }
        if (goodsLevels[i] > 0) {
            strBuffer.append("等级:");
            strBuffer.append(goodsLevels[i]);
            strBuffer.append('\t');
        }
        if (goodsExtras[i] != null) {
            strBuffer.append(goodsExtras[i]);
            strBuffer.append('\t');
        }

        return strBuffer.toString();

    }

    /**
     * Other-side twin of describeGoods, reading the other-side arrays.
     */
    public static String describeOppGoods(StringBuffer buf, int i) {
        StringBuffer strBuffer;
        if(buf==null)
        {buf=new StringBuffer();}
        else
        {Logger.clearBuffer(buf);}
        strBuffer = new StringBuffer();
        strBuffer.append(oppGoodsNames[i]);
        strBuffer.append("（");
        Logger.writeAmount(buf, oppPrices[i]);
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
        if (oppGoodsExtras[i] != null) {
            strBuffer.append(oppGoodsExtras[i]);
            strBuffer.append('\t');
        }

        return strBuffer.toString();

    }

    /**
     * Each own trade pet row starts with its kind byte and then the int id, followed by name,
     * level, attack low and high, magic low and high, experience, max experience, price, an
     * optional skill text behind a flag byte and a trailing flag byte. Zero or below goes to
     * clearMyTradePets.
     */
    private static void readMyTradePets(DataInputStream in, byte num) throws IOException {
        if (num > 0) {
            myTradePetIds = new int[num];
            myTradePetNames = new String[num];
            myTradePetKinds = new byte[num];
            myTradePetLevels = new short[num];
            myTradePetAttackLow = new short[num];
            myTradePetAttackHigh = new short[num];
            myTradePetMagicLow = new short[num];
            myTradePetMagicHigh = new short[num];
            myTradePetExps = new long[num];
            myTradePetMaxExps = new long[num];
            myTradePetPrices = new long[num];
            myTradePetSkills = new String[num];
            myTradePetFlags = new byte[num];
            for (byte i = 0; i < num; i++) {
                myTradePetKinds[i] = in.readByte();
                myTradePetIds[i] = in.readInt();
                myTradePetNames[i] = in.readUTF();
                myTradePetLevels[i] = in.readShort();
                myTradePetAttackLow[i] = in.readShort();
                myTradePetAttackHigh[i] = in.readShort();
                myTradePetMagicLow[i] = in.readShort();
                myTradePetMagicHigh[i] = in.readShort();
                myTradePetExps[i] = in.readLong();
                myTradePetMaxExps[i] = in.readLong();
                myTradePetPrices[i] = in.readLong();
                byte inByte = in.readByte();
                if (inByte > 0) {
                    myTradePetSkills[i] = in.readUTF();
                }
                myTradePetFlags[i] = in.readByte();

            }
        } else {
            clearMyTradePets();
        }
    }

    // collects the positions in rolePetIds whose id is not among myTradePetIds
    private static void computeChangedIndices() {
        // Without the change flag the previous changedIndices is kept as it is.
        if (!hasTradePetChange) {
            return;
        }
        changedIndices = null;
        if (rolePetIds == null || rolePetIds.length <= 0) {
            return;
        }
        // With no items on this side every position counts; resetAllIndices also clears
        // hasTradePetChange.
        if (myTradePetIds == null || myTradePetIds.length <= 0) {
            resetAllIndices();
            return;
        }
        // When rolePetIds has no more entries than myTradePetIds, no position is left over, so the
        // result is null.
        if (rolePetIds.length <= myTradePetIds.length) {
            changedIndices = null;
            return;
        }

        // Sized on the rule that every id in myTradePetIds matches exactly one entry of
        // rolePetIds, so exactly that many positions remain. For example, rolePetIds {5,7,9,11}
        // with myTradePetIds {7,11} gives length 2 and the result {0,2}. If there are more
        // unmatched entries than that, idx runs past the end of the array and an
        // ArrayIndexOutOfBoundsException is thrown.
        changedIndices = new int[rolePetIds.length - myTradePetIds.length];
        boolean flag = true;
        int idx = 0;
        for (int i = 0; i < rolePetIds.length; i++) {
            flag = true;
            for (int j = 0; j < myTradePetIds.length; j++) {
                if (rolePetIds[i] == myTradePetIds[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                // Stores the position i, not the id, so the result indexes into rolePetIds.
                changedIndices[idx] = i;
                idx++;
            }
        }
    }

    /**
     * Marks every position of rolePetIds as changed: three role pets give {0, 1, 2}. It also
     * clears hasTradePetChange, so computeChangedIndices does nothing more until readTradeInfoB
     * sets the flag again.
     */
    public static void resetAllIndices() {
        changedIndices = null;
        if (rolePetIds == null || rolePetIds.length <= 0) {
            return;
        }
        changedIndices = new int[rolePetIds.length];
        for (int i = 0; i < rolePetIds.length; i++) {
            changedIndices[i] = i;
        }
        hasTradePetChange = false;
    }

    /**
     * Writes straight into buf and returns its text, so a caller's buffer ends up holding the
     * returned line. An attack or magic range is shown when either end is positive; experience is
     * written as current/max and the price through formatMoney, which uses its own shared buffer.
     */
    public static String describeMyTradePet(StringBuffer buf, int index) {
        if (buf == null) {
            buf = new StringBuffer();
        } else {
            Logger.clearBuffer(buf);
        }
        buf.append(myTradePetNames[index]);
        buf.append('\t');
        buf.append("等级:");
        buf.append(myTradePetLevels[index]);
        buf.append('\t');
        if (myTradePetAttackLow[index] > 0 || myTradePetAttackHigh[index] > 0) {
            buf.append("攻击:");
            buf.append(myTradePetAttackLow[index]);
            buf.append("-");
            buf.append(myTradePetAttackHigh[index]);
            buf.append('\t');
        }
        if (myTradePetMagicLow[index] > 0 || myTradePetMagicHigh[index] > 0) {
            buf.append("法攻:");
            buf.append(myTradePetMagicLow[index]);
            buf.append("-");
            buf.append(myTradePetMagicHigh[index]);
            buf.append('\t');
        }
        buf.append("经验:");
        buf.append(myTradePetExps[index]);
        buf.append("/");
        buf.append(myTradePetMaxExps[index]);
        buf.append('\t');
        buf.append("价格:");
        buf.append(formatMoney(myTradePetPrices[index]));
        buf.append('\t');
        if (myTradePetSkills[index] != null) {
            buf.append("技能:");
            buf.append(myTradePetSkills[index]);
        }
        return buf.toString();
    }

    /**
     * Also drops the skill id, name and flag tables, which readMyTradePets itself does not fill.
     */
    public static void clearMyTradePets() {
        myTradePetKinds = null;
        myTradePetIds = null;
        myTradePetLevels = null;
        myTradePetAttackLow = null;
        myTradePetAttackHigh = null;
        myTradePetMagicLow = null;
        myTradePetMagicHigh = null;
        myTradePetExps = null;
        myTradePetMaxExps = null;
        myTradePetPrices = null;
        if (myTradePetNames != null) {
            for (int i = 0; i < myTradePetNames.length; i++) {
                myTradePetNames[i] = null;
            }
            myTradePetNames = null;
        }
        if (myTradePetSkills != null) {
            for (int i = 0; i < myTradePetSkills.length; i++) {
                myTradePetSkills[i] = null;
            }
            myTradePetSkills = null;
        }
        mySkillIds = null;
        if (mySkillNames != null) {
            for (int i = 0; i < mySkillNames.length; i++) {
                mySkillNames[i] = null;
            }
            mySkillNames = null;
        }
        myTradePetFlags = null;
        if (mySkillFlags != null) {
            for (int i = 0; i < mySkillFlags.length; i++) {
                mySkillFlags[i] = null;
            }
            mySkillFlags = null;
        }
    }

    public static String label2;
    public static String description2;
    public static long cacheStamp;
    public static long cacheStampB;
    public static byte isSureExitPet;
    public static byte[] tradeBlock;
    public static GameItem[] oppBackPack;
    public static GameItem[] oppPets2;
    /**
     * Read by readMapOnline: a value of 1 or more makes it read a block of faction state bytes
     * after the rows.
     */
    public static byte group;
    public static String[] bpNames;
    public static int[] oppTradePetIds;
    private static String[] oppTradePetNames;
    /**
     * Written by readOppTradePets and by loadRequirementTable, so each load replaces the other's
     * values.
     */
    public static byte[] recordTypes;
    private static short[] oppTradePetLevels;
    private static short[] oppTradePetAttackMins;
    private static short[] oppTradePetAttackMaxes;
    private static short[] oppTradePetMagicAttackMins;
    private static short[] oppTradePetMagicAttackMaxes;
    private static long[] oppTradePetExps;
    private static long[] oppTradePetMaxExps;
    private static long[] oppTradePetPrices;
    private static String[] oppTradePetSkills;
    private static short[][] oppSkillIds;
    private static String[][] oppSkillNames;
    private static byte[] oppTradePetFlags;
    private static byte[][] oppSkillFlags;
    /**
     * Set by readRolePets for a row whose type is 1.
     */
    private static int fightPetId;
    /**
     * Columns of readRolePets, one entry per role pet; describeRolePet reads them.
     */
    public static byte[] rolePetTypes;
    public static String[] rolePetTitles;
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
    public static long[] rolePetExps;
    public static long[] petMaxExps;
    public static long[] petNextExps;
    private static long[] petPrices;
    public static String[][] petSkillNames;
    public static byte[][] petSkillFlags;
    public static byte[] petFlags;
    /**
     * Read from the extra block of the type 1 pet in readRolePets, with the three color shorts
     * below.
     */
    public static short fightPetIcon;
    public static short fightPetIconColH, fightPetIconColS, fightPetIconColL;
    /**
     * Columns sized by allocComPetArrays and filled by readComPetRecord and readPetSkills.
     */
    public static int[] comPetIds;
    public static String[] comPetNames;
    public static short[] comPetLevels;
    private static short[] comPetAttackMins;
    private static short[] comPetAttackMaxes;
    private static short[] comPetMagicAttackMins;
    private static short[] comPetMagicAttackMaxes;
    private static long[] comPetExps;
    private static long[] comPetMaxExps;
    public static long[] comPetPrices;
    private static String[] comPetSkillTexts;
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
    /**
     * Filled only by readPagedTable; describeUnit reads it for modes 0 and 1.
     */
    private static long[] pageTimes;
    public static byte[] comPetFlags;
    /**
     * Dropped together with the other map columns by clearStrings.
     */
    public static int[] mapIds;
    public static String[] mapKinds;
    public static short[] mapXs;
    public static byte[] mapYs;
    public static byte[] mapFlagsA;
    public static short[] mapFlagsB;
    /**
     * Read by readPagedTable after its list.
     */
    public static short nowOnlinePage;
    /**
     * Written by readPagedTable and by readMapOnline.
     */
    public static byte onlineHasNextPage;
    /**
     * Columns of readMapOnline; clearMapOnline drops them.
     */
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
    private static void readOppTradePets(DataInputStream inputStream, byte count) throws IOException {
        // A count of zero or less drops all the other side's trade pet arrays through
        // clearOppTradePets. A byte count limits the table to at most 127 entries.
        if (count > 0) {
            // Each row is a type byte, an int id, a name, a level short, attack min and max, magic
            // attack min and max, experience, max experience and price longs, the optional skill
            // name, and a trailing flag byte.
            oppTradePetIds = new int[count];
            oppTradePetNames = new String[count];
            recordTypes = new byte[count];
            oppTradePetLevels = new short[count];
            oppTradePetAttackMins = new short[count];
            oppTradePetAttackMaxes = new short[count];
            oppTradePetMagicAttackMins = new short[count];
            oppTradePetMagicAttackMaxes = new short[count];
            oppTradePetExps = new long[count];
            oppTradePetMaxExps = new long[count];
            oppTradePetPrices = new long[count];
            oppTradePetSkills = new String[count];
            oppTradePetFlags = new byte[count];

            // A row with a 3-byte name and no skill text takes 1 + 4 + 5 + 2 + 8 + 24 + 1 + 1 = 46
            // bytes.
            for (int i = 0; i < count; i++) {
                recordTypes[i] = inputStream.readByte();
                oppTradePetIds[i] = inputStream.readInt();
                oppTradePetNames[i] = inputStream.readUTF();
                oppTradePetLevels[i] = inputStream.readShort();
                oppTradePetAttackMins[i] = inputStream.readShort();
                oppTradePetAttackMaxes[i] = inputStream.readShort();
                oppTradePetMagicAttackMins[i] = inputStream.readShort();
                oppTradePetMagicAttackMaxes[i] = inputStream.readShort();
                oppTradePetExps[i] = inputStream.readLong();
                oppTradePetMaxExps[i] = inputStream.readLong();
                oppTradePetPrices[i] = inputStream.readLong();
                // A skill name follows only when this flag byte is positive. Otherwise the slot
                // stays null, and describeOppTradePet checks for that null.
                if (inputStream.readByte() > 0) {
                    oppTradePetSkills[i] = inputStream.readUTF();
                }
                oppTradePetFlags[i] = inputStream.readByte();
            }
        } else {
            clearOppTradePets();
        }
    }

    /**
     * Same output as describeMyTradePet for the other side's arrays: name, level, attack and magic
     * ranges when either end is positive, experience as current/max, price and the skill text when
     * present. A supplied buffer is cleared and receives the result.
     */
    public static String describeOppTradePet(final StringBuffer buffer, final int index) {
        StringBuffer line;
        if (buffer == null) {
            line = new StringBuffer();
        } else {
            line = buffer;
            Logger.clearBuffer(line);
        }
        line.append(oppTradePetNames[index]);
        line.append('\t');
        line.append("等级:");
        line.append(oppTradePetLevels[index]);
        line.append('\t');
        if (oppTradePetAttackMins[index] > 0 || oppTradePetAttackMaxes[index] > 0) {
            line.append("攻击:");
            line.append(oppTradePetAttackMins[index]);
            line.append("-");
            line.append(oppTradePetAttackMaxes[index]);
            line.append('\t');
        }
        if (oppTradePetMagicAttackMins[index] > 0 || oppTradePetMagicAttackMaxes[index] > 0) {
            line.append("法攻:");
            line.append(oppTradePetMagicAttackMins[index]);
            line.append("-");
            line.append(oppTradePetMagicAttackMaxes[index]);
            line.append('\t');
        }
        line.append("经验:");
        line.append(oppTradePetExps[index]);
        line.append("/");
        line.append(oppTradePetMaxExps[index]);
        line.append('\t');
        line.append("价格:");
        line.append(formatMoney(oppTradePetPrices[index]));
        line.append('\t');
        if (oppTradePetSkills[index] != null) {
            line.append("技能:");
            line.append(oppTradePetSkills[index]);
        }
        return line.toString();
    }

    /**
     * Drops the other side's trade pet columns and also the skill lists readSkills built for that
     * side.
     */
    public static void clearOppTradePets() {
        recordTypes = null;
        oppTradePetIds = null;
        oppTradePetLevels = null;
        oppTradePetAttackMins = null;
        oppTradePetAttackMaxes = null;
        oppTradePetMagicAttackMins = null;
        oppTradePetMagicAttackMaxes = null;
        oppTradePetExps = null;
        oppTradePetMaxExps = null;
        oppTradePetPrices = null;
        int size;
        if (oppTradePetNames != null) {
            size = 0;
            while (size < oppTradePetNames.length) {
                oppTradePetNames[size] = null;
                size++;
            }
            oppTradePetNames = null;
        }
        if (oppTradePetSkills != null) {
            size = 0;
            while (size < oppTradePetSkills.length) {
                oppTradePetSkills[size] = null;
                size++;
            }
            oppTradePetSkills = null;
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
        oppTradePetFlags = null;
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
    private static void readSkills(DataInputStream inputStream, byte oppCount, byte myCount) throws IOException {
        // oppCount and myCount give the number of opponent and own entries. Each entry starts
        // with its own skill count byte. An entry whose count is zero or less keeps null inner
        // arrays, so readers must check for null. An outer count of zero or less keeps whatever
        // arrays were there before.
        if (oppCount > 0) {
            // Each skill is a short id, a name and a flag byte; an entry of two skills with 3-byte
            // names takes 1 + 2 × (2 + 5 + 1) = 17 bytes.
            oppSkillIds = new short[oppCount][];
            oppSkillNames = new String[oppCount][];
            oppSkillFlags = new byte[oppCount][];

            for (int i = 0; i < oppCount; i++) {
                byte skillCount = inputStream.readByte();
                Logger.log("opp skillCount:" + skillCount);
                if (skillCount > 0) {
                    oppSkillIds[i] = new short[skillCount];
                    oppSkillNames[i] = new String[skillCount];
                    oppSkillFlags[i] = new byte[skillCount];
                    byte j;
                    for (j = 0; j < skillCount; j++) {
                        oppSkillIds[i][j] = inputStream.readShort();
                        oppSkillNames[i][j] = inputStream.readUTF();
                        oppSkillFlags[i][j] = inputStream.readByte();
                        Logger.log(oppSkillIds[i][j] + "," + oppSkillNames[i][j]);
                    }
                }
            }
        }
        // The own lists follow directly after all the other side's lists.
        if (myCount > 0) {
            mySkillIds = new short[myCount][];
            mySkillNames = new String[myCount][];
            mySkillFlags = new byte[myCount][];

            for (int i = 0; i < myCount; i++) {
                byte skillCount = inputStream.readByte();
                Logger.log("my skillCount:" + skillCount);
                if (skillCount > 0) {
                    mySkillIds[i] = new short[skillCount];
                    mySkillNames[i] = new String[skillCount];
                    mySkillFlags[i] = new byte[skillCount];
                    byte j;
                    for (j = 0; j < skillCount; j++) {
                        mySkillIds[i][j] = inputStream.readShort();
                        mySkillNames[i][j] = inputStream.readUTF();
                        mySkillFlags[i][j] = inputStream.readByte();
                        Logger.log(mySkillIds[i][j] + "," + mySkillNames[i][j]);
                    }
                }
            }
        }
    }

    /**
     * Reads a short count, then all base pet records and after them all icon, skill and HP/MP
     * blocks. Zero or below clears the comPet arrays. Unlike readPagedTable it has no time block
     * and no page bytes.
     */
    public static void readRecordTable(final DataInputStream dataInputStream) throws IOException {
        short petCount = dataInputStream.readShort();
        Logger.log(petCount + "");
        if (petCount > 0) {
            allocComPetArrays(petCount);

            for (int i = 0; i < petCount; i++) {
                readComPetRecord(dataInputStream, (byte) 0, i);
            }
            // 读宠物技能信息
            for (int i = 0; i < petCount; i++) {
                readPetSkills(dataInputStream, i);
            }
        } else {
            clearComPets();
        }
    }

    /**
     * Same records as readRecordTable followed by one long per pet in pageTimes, then the page
     * number and hasNextPage bytes.
     */
    public static void readPagedTable(final DataInputStream dataInputStream) throws IOException {
        short petCount = dataInputStream.readShort();  // 宠物数量
        Logger.log("size=" + petCount);
        if (petCount > 0) { // 读取所有的宠物信息
            allocComPetArrays(petCount);

            // pageTimes is allocated here rather than in allocComPetArrays, so readRecordTable
            // never touches it.
            pageTimes = new long[petCount];
            for (int i = 0; i < petCount; i++) {  // 读取宠物信息
                readComPetRecord(dataInputStream, (byte) 0, i);
            }

            for (int i = 0; i < petCount; i++) { // 读取宠物技能信息
                readPetSkills(dataInputStream, i);
            }

            for (int i = 0; i < petCount; i++) {
                pageTimes[i] = dataInputStream.readLong();
            }
        } else {
            clearComPets();
            pageTimes = null;
        }

        // The page bytes are read after both branches, so they change even for an empty page;
        // nowOnlinePage is a short that receives a signed byte.
        nowOnlinePage = dataInputStream.readByte();   // 当前页
        onlineHasNextPage = dataInputStream.readByte();  // 是否还有下页
        Logger.log("hasNextPage=" + onlineHasNextPage);
        Logger.log("nowOnlinePage=" + nowOnlinePage);
    }

    /**
     * Clears the comPet arrays only; pageTimes is left as it is.
     */
    public static void clearItemData() {
        clearComPets();
    }

    /**
     * 读取请求的宠物信息
     *
     * @param dataInputStream
     * @throws IOException
     */
    public static void readRolePets(DataInputStream dataInputStream) throws IOException {
        // Reads a short count of role pets and per pet a type byte, an id, a name, a title, five
        // icon shorts, four ints for HP and MP, eleven stat shorts, three longs, a counted skill
        // list, an extra block when the type is 1, and a trailing flag byte. Zero or below clears
        // everything through clearPets.
        byte count = 0;
        short petSize = dataInputStream.readShort();
        Logger.log("readRolePet size:" + petSize);
        if (petSize > 0) {
            rolePetTypes = new byte[petSize];
            rolePetIds = new int[petSize];
            petNames = new String[petSize];
            rolePetTitles = new String[petSize];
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
            rolePetExps = new long[petSize];
            petMaxExps = new long[petSize];
            petNextExps = new long[petSize];
            petPrices = new long[petSize];
            petSkillIds = new short[petSize][];
            petSkillNames = new String[petSize][];
            petSkillFlags = new byte[petSize][];
            petFlags = new byte[petSize];

            // A type 0 pet with a 3-byte name, an empty title and no skills takes 1 + 4 + 5 + 2 +
            // 10 + 16 + 22 + 24 + 1 + 1 = 86 bytes.
            for (int i = 0; i < petSize; i++) { // 解析宠物信息,包括id,名字,描述,头像图片id/
                rolePetTypes[i] = dataInputStream.readByte();
                rolePetIds[i] = dataInputStream.readInt();
                petNames[i] = dataInputStream.readUTF();
                rolePetTitles[i] = dataInputStream.readUTF();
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
                rolePetExps[i] = dataInputStream.readLong();
                petMaxExps[i] = dataInputStream.readLong();
                petPrices[i] = dataInputStream.readLong();
                // count first holds the skill count byte. A count of zero or less leaves the
                // inner skill arrays null, which describeRolePet checks.
                count = dataInputStream.readByte();
                if (count > 0) {
                    petSkillIds[i] = new short[count];
                    petSkillNames[i] = new String[count];
                    petSkillFlags[i] = new byte[count];
                    for (byte j = 0; j < count; j++) {
                        petSkillIds[i][j] = dataInputStream.readShort();
                        petSkillNames[i][j] = dataInputStream.readUTF();
                        petSkillFlags[i][j] = dataInputStream.readByte();
                    }
                }
                if (rolePetTypes[i] == 1) { // 表明是出战宠物
                    fightPetId = rolePetIds[i];
                    // Two ints of the fight pet block are read and discarded to reach its icon
                    // fields.
                    dataInputStream.readInt();
                    dataInputStream.readInt();
                    fightPetIcon = dataInputStream.readShort();
                    fightPetIconColH = dataInputStream.readShort();
                    fightPetIconColS = dataInputStream.readShort();
                    fightPetIconColL = dataInputStream.readShort();
                    // count is reused, this time for the count handed to loadAliases.
                    count = dataInputStream.readByte();
                    // loadAliases gets the count as read, so a count of zero or below clears the
                    // alias table here, while readPlayerBase skips the call for such a count.
                    loadAliases(dataInputStream, count);
                    Logger.log("fightPetId:" + fightPetId);
                }
                // The flag byte closes every row, fight pet or not.
                petFlags[i] = dataInputStream.readByte();
            }
        } else {
            clearPets();
        }
    }

    /**
     * Returns role pet index as tab-separated text; unlike describeMyTradePet it has no level
     * part. Skill names follow the skill label, joined with commas and with a tab after the last:
     * names A and B give the label, A, ",B" and a tab.
     */
    public static String describeRolePet(final StringBuffer buffer, final int index) {
        StringBuffer line;
        if (buffer == null) {
            line = new StringBuffer();
        } else {
            line = buffer;
            Logger.clearBuffer(line);
        }
        line.append(petNames[index]);
        line.append('\t');
        if (petAttackMins[index] > 0 || petAttackMaxes[index] > 0) {
            line.append("攻击:");
            line.append(petAttackMins[index]);
            line.append("-");
            line.append(petAttackMaxes[index]);
            line.append('\t');
        }
        if (petMagicAttackMins[index] > 0 || petMagicAttackMaxes[index] > 0) {
            line.append("法攻:");
            line.append(petMagicAttackMins[index]);
            line.append("-");
            line.append(petMagicAttackMaxes[index]);
            line.append('\t');
        }
        line.append("经验:");
        line.append(rolePetExps[index]);
        line.append("/");
        line.append(petMaxExps[index]);
        line.append('\t');
        line.append("价格:");
        line.append(formatMoney(petPrices[index]));
        line.append('\t');
        if (petSkillNames[index] != null && petSkillNames[index].length > 0) {
            byte k;
            for (k = 0; k < petSkillNames[index].length; k = (byte) (k + 1)) {
                line.append((k == 0 ? "技能:" : ",") + petSkillNames[index][k]);
                if (k == petSkillNames[index].length - 1) {
                    line.append('\t');
                }
            }
        }
        return line.toString();
    }

    /**
     * Drops every column readRolePets allocates, nulling string entries and inner skill arrays
     * first.
     */
    public static void clearPets() {
        rolePetTypes = null;
        rolePetIds = null;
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
        rolePetExps = null;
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
        if (rolePetTitles != null) {
            size = 0;
            while (size < rolePetTitles.length) {
                rolePetTitles[size] = null;
                size++;
            }
            rolePetTitles = null;
        }
        petFlags = null;
    }

    /**
     * Sizes every comPet column to n; pageTimes is left to readPagedTable.
     */
    private static void allocComPetArrays(final short n) {
        comPetIds = new int[n];
        comPetNames = new String[n];
        comPetLevels = new short[n];
        comPetAttackMins = new short[n];
        comPetAttackMaxes = new short[n];
        comPetMagicAttackMins = new short[n];
        comPetMagicAttackMaxes = new short[n];
        comPetExps = new long[n];
        comPetMaxExps = new long[n];
        comPetPrices = new long[n];
        comPetSkillTexts = new String[n];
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
        comPetFlags = new byte[n];
    }

    /**
     * Same field order as a record in readOppTradePets, but with no leading type byte.
     */
    private static void readComPetRecord(final DataInputStream dataInputStream, final byte b, final int n) throws IOException {

        // Fills row n, which must be below the size last passed to allocComPetArrays.
        comPetIds[n] = dataInputStream.readInt();
        comPetNames[n] = dataInputStream.readUTF();
        comPetLevels[n] = dataInputStream.readShort();
        comPetAttackMins[n] = dataInputStream.readShort();
        comPetAttackMaxes[n] = dataInputStream.readShort();
        comPetMagicAttackMins[n] = dataInputStream.readShort();
        comPetMagicAttackMaxes[n] = dataInputStream.readShort();
        comPetExps[n] = dataInputStream.readLong();
        comPetMaxExps[n] = dataInputStream.readLong();
        comPetPrices[n] = dataInputStream.readLong();
        // A skill name follows only when this byte is positive. Otherwise the slot stays null,
        // which describeComPet checks.
        if (dataInputStream.readByte() > 0) {
            comPetSkillTexts[n] = dataInputStream.readUTF();
        }
        comPetFlags[n] = dataInputStream.readByte();
    }

    /**
     * Reads one pet block: four icon shorts, a skill list, then four ints for max HP, HP, max MP
     * and MP. It is called only after allocComPetArrays has sized the arrays.
     */
    private static void readPetSkills(final DataInputStream dataInputStream, final int n) throws IOException {
        // The four icon shorts come before the skill count.
        comPetIconA[n] = dataInputStream.readShort();
        comPetIconColH[n] = dataInputStream.readShort();
        comPetIconColS[n] = dataInputStream.readShort();
        comPetIconColL[n] = dataInputStream.readShort();
        Logger.log("comPetIcon:" + comPetIconA[n] + ",comPetIconColH:" + comPetIconColH[n] + ",comPetIconColS:" + comPetIconColS[n] + ",comPetIconColL:" + comPetIconColL[n]);

        byte b = dataInputStream.readByte();
        Logger.log("skillCount:" + b);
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

        // The HP/MP ints follow the skill list, so a wrong skill count shifts them.
        comPetMaxHps[n] = dataInputStream.readInt();
        comPetHps[n] = dataInputStream.readInt();
        comPetMaxMps[n] = dataInputStream.readInt();
        comPetMps[n] = dataInputStream.readInt();
        Logger.log("comPetMaxHp:" + comPetMaxHps[n] + ",comPetHp:" + comPetHps[n] + ",comPetMaxMp:" + comPetMaxMps[n] + ",comPetMp:" + comPetMps[n]);
    }

    /**
     * Price comes before level here, unlike describeOppTradePet, where price follows experience.
     */
    public static String describeComPet(final StringBuffer buffer, final int index) {
        // A supplied buffer is cleared and receives the result, so it holds the returned line
        // afterward.
        StringBuffer line;
        if (buffer == null) {
            line = new StringBuffer();
        } else {
            line = buffer;
            Logger.clearBuffer(line);
        }

        line.append(comPetNames[index]);
        line.append('\t');

        line.append("价格:");
        line.append(formatMoney(comPetPrices[index]));
        line.append('\t');
        line.append("等级:");
        line.append(comPetLevels[index]);
        line.append('\t');
        if (comPetAttackMins[index] > 0 || comPetAttackMaxes[index] > 0) {
            line.append("攻击:");
            line.append(comPetAttackMins[index]);
            line.append("-");
            line.append(comPetAttackMaxes[index]);
            line.append('\t');
        }
        if (comPetMagicAttackMins[index] > 0 || comPetMagicAttackMaxes[index] > 0) {
            line.append("法攻:");
            line.append(comPetMagicAttackMins[index]);
            line.append("-");
            line.append(comPetMagicAttackMaxes[index]);
            line.append('\t');
        }
        line.append("经验:");
        line.append(comPetExps[index]);
        line.append("/");
        line.append(comPetMaxExps[index]);
        line.append('\t');
        if (comPetSkillTexts[index] != null) {
            line.append("技能:");
            line.append(comPetSkillTexts[index]);
        }
        return line.toString();
    }

    /**
     * Drops every array allocComPetArrays creates. pageTimes is not one of them, so readPagedTable
     * clears it itself.
     */
    private static void clearComPets() {
        comPetIds = null;
        comPetLevels = null;
        comPetAttackMins = null;
        comPetAttackMaxes = null;
        comPetMagicAttackMins = null;
        comPetMagicAttackMaxes = null;
        comPetExps = null;
        comPetMaxExps = null;
        comPetPrices = null;
        comPetSkillTexts = null;
        int i;
        if (comPetNames != null) {
            i = 0;
            while (i < comPetNames.length) {
                comPetNames[i] = null;
                ++i;
            }
            comPetNames = null;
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
        comPetFlags = null;
    }

    /**
     * Drops the seven map columns in one step.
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
     * onlineHasNextPage is read before the count is checked, so it is updated even when the list is
     * empty.
     */
    public static void readMapOnline(final DataInputStream dataInputStream) throws IOException {
        // Each row is a name, a type byte, a label, a level short, subtype and state bytes, a
        // count short and an extra-A short; when that short is positive three more shorts follow.
        short size = dataInputStream.readShort();
        Logger.log("size:" + size);
        onlineHasNextPage = dataInputStream.readByte(); // 是否还有下一页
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

                mapOnlineHasExtraA[i] = dataInputStream.readShort();
                if (mapOnlineHasExtraA[i] > 0) {
                    mapOnlineExtraA[i] = dataInputStream.readShort();
                    mapOnlineExtraB[i] = dataInputStream.readShort();
                    mapOnlineExtraC[i] = dataInputStream.readShort();
                }
                Logger.log(mapOnlineNames[i] + "," + mapOnlineTypes[i] + "," + mapOnlineLabels[i] + "," + mapOnlineLevels[i] + "," + mapOnlineSubtypes[i]);
            }
            if (group >= 1) {  // 读取门派状态
                // The faction bytes form a separate block after all rows, read only while group is
                // 1 or more; otherwise mapOnlineFactionStates keeps its earlier array.
                mapOnlineFactionStates = new byte[size];
                for (int i = 0; i < size; i++) {
                    mapOnlineFactionStates[i] = dataInputStream.readByte();
                    Logger.log("mapOnlineFactionState[" + i + "] = " + mapOnlineFactionStates[i]);
                }
            }
        } else {
            clearMapOnline();
        }
    }

    /**
     * Nulls the name and label entries first, then drops every mapOnline column including the
     * faction states.
     */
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
	 public static int selection;
	 public static short listPage;
	 public static byte listHasNextPage;
	 /**
	  * Shared scratch buffer of formatMoney; its contents change on every call.
	  */
	 private static StringBuffer moneyBuffer = new StringBuffer();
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
	 public static byte serverListMode;
	 public static byte subMode;
	 /**
	  * Columns of readServers, one row per server.
	  */
	 public static String[] serverNames;
	 public static String[] hostUrls;
	 public static String[] serverUrls;
	 public static short[] serverIds;
	 public static String[] serverStatuses;
	 public static short mapChangeMapId;
	 public static Frame mapChangeIcon;
	 public static byte iconIndex;
	 /**
	  * One pair of position bytes per point, read by readMapChange.
	  */
	 public static byte[] mapPosX;
	 public static byte[] mapPosY;
	 /**
	  * readRanks fills rankIds, rankScores and rankLevels together with rankNames and rankTitles.
	  */
	 public static short[] rankIds;
	 private static long[] rankScores;
	 public static int[] rankLevels;
	 /**
	  * Columns of readItems, which also writes the shared itemDescs.
	  */
	 public static int[] itemCodes;
	 public static String[] itemTitles;
	 public static short[] itemCounts;
	 public static byte[] itemGrades;
	 public static String[] guildNotices;
	 public static String[] friendStatuses;
	 public static String[] friendGroups;
	 private static short[] friendVips;
	 private static short[] friendTitles;
	 /**
	  * Set by readRound; isVersionValid tests it for 0 or more.
	  */
	 private static int versionNumber;
	 /**
	  * readRound sets it from the stream and readBlockList sets it to 4.
	  */
	 public static byte listState;
	 public static short turnLimit;
	 public static short currentTurn;
	 public static short[] unitX;
	 public static short[] unitY;
	 public static short[] unitWidth;
	 public static short[] unitHeight;
	 public static byte[][] unitTypeset;
	 /**
	  * MenuItem records from readRound or readBlockList, created on first use by addPendingRound.
	  */
	 public static Vector blockList;
	 /**
	  * Columns of readPlayers.
	  */
	 public static int[] playerIds;
	 public static String[] playerNames;
	 public static String[] playerTitles;
	 public static byte[] playerStates;
	 public static byte[] playerAnswerFlags;
	 /**
	  * Columns of readChats.
	  */
	 public static String[] chatNames;
	 public static String[] chatTexts;
	 public static String[] chatTimes;
	 public static byte[] applyJoinFlags;
	 /**
	  * Columns of readMails.
	  */
	 public static short[] mailIds;
	 public static String[] mailBodies;
	 public static byte[] mailReadFlags;
	 /**
	  * Columns of readShops; shopCodes holds LoadState.colorFor values, not the raw bytes.
	  */
	 public static String[] shopNames;
	 public static String[] shopDescs;
	 public static String[] shopIcons;
	 public static int[] shopPrices;
	 public static byte[] shopTypes;
	 private static short[] shopLimits;
	 public static int[] shopCodes;
	 public static String welcomeText;
	 /**
	  * Columns of readEvents.
	  */
	 public static byte[] eventTypes;
	 public static String[] eventTitles;
	 public static String[] eventUrls;
	 public static String announcement;
	 /**
	  * readPrices fills the four price and amount pairs.
	  */
	 public static long goldPrice;
	 public static short goldAmount;
	 public static long silverPrice;
	 public static short silverAmount;
	 public static long copperPrice;
	 public static short copperAmount;
	 public static long ironPrice;
	 public static short ironAmount;
	 /**
	  * Columns of readTasks, which also writes the shared taskDescs.
	  */
	 public static byte[] pageTaskTypes;
	 public static String[] pageTaskNames;
	 private static short[] pageTaskIds;
	 public static String[] achievementDescs;
	 public static short[] achievementLevels;

	 /**
	  * Formats amount through Logger.writeAmount into the shared buffer and returns a new String,
	  * so later calls do not change a value already returned.
	  */
	 public static String formatMoney(long amount) {
		moneyBuffer.delete(0, moneyBuffer.length());
		Logger.writeAmount(moneyBuffer, amount);
		return moneyBuffer.toString();
	}

	 /**
	  * Reads a count byte; zero allocates empty arrays and only a negative count clears. Each
	  * stage is an int id, three position bytes scaled by 16, four shorts and a counted short
	  * list. A byte of 3 gives 48, and the byte range -128..127 gives -2048..2032.
	  */
	 public static void readStages(DataInputStream stream) throws IOException {
		byte count;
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
				stageX[i] = (short)(stream.readByte() * 16);
				stageY[i] = (short)(stream.readByte() * 16);
				stageZ[i] = (short)(stream.readByte() * 16);
				stageWidth[i] = stream.readShort();
				stageHeight[i] = stream.readShort();
				stageRows[i] = stream.readShort();
				stageCols[i] = stream.readShort();
				byte slotCount;
				if ((slotCount = stream.readByte()) > 0) {
					stageSlots[i] = new short[slotCount];

					for(byte j = 0; j < slotCount; ++j) {
						stageSlots[i][j] = stream.readShort();
					}
				}
			}

			// stageFlags is allocated only after every stage record was read, because its bytes
			// come last in the packet.
			stageFlags = new byte[count];

			for(byte i = 0; i < count; ++i) {
				stageFlags[i] = stream.readByte();
			}
		} else {
			clearStages();
		}
	}

	 /**
	  * The count is logged as read. Each card is a short id, a name, price and stock ints, a level
	  * short, rarity and type bytes and four stat shorts.
	  */
	 public static void readCards(DataInputStream stream) throws IOException {
		byte count;
		Logger.log(new StringBuffer("size : ").append(count = stream.readByte()).toString());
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

	 /**
	  * Drops the ids, slots, positions and flags of the stages.
	  */
	 public static void clearStages() {
		stageIds = null;
		stageSlots = null;
		stageX = null;
		stageY = null;
		stageZ = null;
		stageFlags = null;
	}

	 /**
	  * Drops the card columns, nulling the name entries first.
	  */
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
		if (cardNames != null) {
			for(int i = 0; i < cardNames.length; ++i) {
				cardNames[i] = null;
			}

			cardNames = null;
		}

	}

	 /**
	  * Each server row is a name, two URL strings, a short id and a status string.
	  */
	 public static void readServers(DataInputStream stream) throws IOException {
		serverListMode = stream.readByte();
		// serverListMode and subMode come before the count and are read even when the server list
		// is empty.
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
				serverIds[i] = stream.readShort();
				serverStatuses[i] = stream.readUTF();
				Logger.log(new StringBuffer("Name:").append(serverNames[i]).append("  HUrl:").append(hostUrls[i]).append("  SUrl:").append(serverUrls[i]).append("  ID:").append(serverIds[i]).append("  Status:").append(serverStatuses[i]).toString());
			}
		} else {
			clearServers();
		}
	}

	 /**
	  * Nulls the four string columns entry by entry before dropping them, then drops the ids.
	  */
	 private static void clearServers() {
		int i;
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
	  * Reads a short count; when positive, a map id, an icon name and an icon index byte follow. A
	  * non-blank name is preloaded and fetched through GameCanvas.imageLoader, and then count
	  * pairs of position bytes are read. A blank name clears the state and reads no position
	  * pairs.
	  */
	 public static void readMapChange(DataInputStream stream) throws IOException {
		short count;
		Logger.log(new StringBuffer("size: ").append(count = stream.readShort()).toString());
		if (count > 0) {
			Logger.log(new StringBuffer("mapChangeMapId: ").append(mapChangeMapId = stream.readShort()).toString());
			String icon = stream.readUTF();
			Logger.log(new StringBuffer("icon: ").append(icon).append("_").append(iconIndex = stream.readByte()).toString());
			if (icon.trim().length() > 0) {
				GameCanvas.imageLoader.preload(icon);
				mapChangeIcon = GameCanvas.imageLoader.get(icon);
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
	  * -1 in mapChangeMapId and iconIndex marks that no map change is set.
	  */
	 public static void clearMapChange() {
		mapChangeMapId = -1;
		mapChangeIcon = null;
		iconIndex = -1;
		mapPosX = null;
		mapPosY = null;
	}

	 /**
	  * Each row is a short id, a name, a title, a score long and a level int; the title comes
	  * before the score on the wire although the log prints it after.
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
	  * Each row is an int code, a title, a description, a count short and a grade byte. itemDescs
	  * is the field loadItemTable2 also fills, so this replaces it.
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
	  * Three strings per guild row; zero or below nulls all three columns.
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
	  * Each friend row is an int id, three strings and three shorts for level, VIP and title.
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
	  * True once readRound has stored a version of 0 or more; readBlockList reads nothing while
	  * this holds.
	  */
	 public static boolean isVersionValid() {
		if (versionNumber >= 0) {
			return true;
		} else {
			return false;
		}
	}

	 /**
	  * Creates blockList on first use.
	  */
	 private static void addPendingRound(MenuItem item) {
		if (blockList == null) {
			blockList = new Vector();
		}

		blockList.addElement(item);
	}

	 /**
	  * Reads listState and versionNumber, replaces the rounds in blockList with the MenuItem
	  * records of the packet, then the turn limit, the current turn and the units. A unit count of
	  * zero allocates empty arrays and a negative one nulls them. Each unit is four shorts and a
	  * typeset list behind a count byte.
	  */
	 public static void readRound(DataInputStream stream) throws IOException {
		listState = stream.readByte();
		versionNumber = stream.readInt();
		if (blockList != null) {
			blockList.removeAllElements();
		}

		short roundCount = stream.readShort();

		// blockList was emptied above, so rounds from earlier packets do not remain alongside
		// these.
		for(int i = 0; i < roundCount; ++i) {
			MenuItem item;
			(item = new MenuItem()).readFrom(stream);
			addPendingRound(item);
		}

		turnLimit = stream.readShort();
		currentTurn = stream.readShort();
		byte unitCount;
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
				if (typesetCount > 0) {
					unitTypeset[i] = new byte[typesetCount];

					for(int j = 0; j < typesetCount; ++j) {
						unitTypeset[i][j] = stream.readByte();
						Logger.log(new StringBuffer(String.valueOf(unitTypeset[i][j])).append(",").toString());
					}
				} else {
					// null marks a unit without typeset bytes.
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
	  * Header: page short, count short, hasNextPage byte. The answer flags come in a second block
	  * after all player rows.
	  */
	 public static void readPlayers(DataInputStream stream) throws IOException {
		listPage = stream.readShort();
		short count = stream.readShort();
		listHasNextPage = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(listPage).append("  size = ").append(count).append("  hasNextPage = ").append(listHasNextPage).toString());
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

	 /**
	  * Same header as readPlayers; the join flags form a second block after all chat rows.
	  */
	 public static void readChats(DataInputStream stream) throws IOException {
		listPage = stream.readShort();
		short count = stream.readShort();
		listHasNextPage = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(listPage).append("  size = ").append(count).append("  hasNextPage = ").append(listHasNextPage).toString());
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
	  * Same header; each mail row is a title, a sender, a short id, a body and a read flag byte.
	  */
	 public static void readMails(DataInputStream stream) throws IOException {
		listPage = stream.readShort();
		short count = stream.readShort();
		listHasNextPage = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(listPage).append("  size = ").append(count).append("  hasNextPage = ").append(listHasNextPage).toString());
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
	  * Same header; each shop row is name, description and icon strings, a price int, a type byte,
	  * a limit short and a code byte.
	  */
	 public static void readShops(DataInputStream stream) throws IOException {
		listPage = stream.readShort();
		short count = stream.readShort();
		listHasNextPage = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(listPage).append("  size = ").append(count).append("  hasNextPage = ").append(listHasNextPage).toString());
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
				// The raw byte is stored only after translation through LoadState.colorFor. The
				// log line records the untranslated byte.
				byte rawCode = stream.readByte();
				shopCodes[i] = LoadState.colorFor(rawCode);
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

	 /**
	  * Reads one string and logs it.
	  */
	 public static void readWelcome(DataInputStream stream) throws IOException {
		Logger.log(welcomeText = stream.readUTF());
	}

	 /**
	  * Each event is a type byte, a title and a URL. There is no empty branch, so a count of zero
	  * or below keeps the earlier arrays.
	  */
	 public static void readEvents(DataInputStream stream) throws IOException {
		short count;
		Logger.log(new StringBuffer("size = ").append(count = stream.readShort()).toString());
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
	  * Four pairs of a price long and an amount short, in the fixed order of the four fields.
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
	  * Same header as readPlayers; each row is a type byte, a name, a description into taskDescs
	  * and a short id. Because taskDescs is shared with loadTaskTable, clearTasks drops that
	  * table's descriptions too.
	  */
	 public static void readTasks(DataInputStream stream) throws IOException {
		listPage = stream.readShort();
		short count = stream.readShort();
		listHasNextPage = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(listPage).append("  size = ").append(count).append("  hasNextPage = ").append(listHasNextPage).toString());
		if (count > 0) {
			pageTaskTypes = new byte[count];
			pageTaskNames = new String[count];
			taskDescs = new String[count];
			pageTaskIds = new short[count];

			for(int i = 0; i < count; ++i) {
				pageTaskTypes[i] = stream.readByte();
				pageTaskNames[i] = stream.readUTF();
				taskDescs[i] = stream.readUTF();
				pageTaskIds[i] = stream.readShort();
				Logger.log(new StringBuffer().append(pageTaskTypes[i]).append(",").append(pageTaskNames[i]).append(",").append(taskDescs[i]).append(",").append(pageTaskIds[i]).toString());
			}
		} else {
			clearTasks();
		}

	}

	 /**
	  * Nulls the paged task columns, including the shared taskDescs.
	  */
	 public static void clearTasks() {
		pageTaskTypes = null;
		pageTaskNames = null;
		taskDescs = null;
		pageTaskIds = null;
	}

	 /**
	  * Same header; each row is an int id, a name, a description and a level short.
	  */
	 public static void readAchievements(DataInputStream stream) throws IOException {
		listPage = stream.readShort();
		short count = stream.readShort();
		listHasNextPage = stream.readByte();
		Logger.log(new StringBuffer("Page = ").append(listPage).append("  size = ").append(count).append("  hasNextPage = ").append(listHasNextPage).toString());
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

	public static boolean enabled;
	public static byte defaultType;
	public static short bonusId;
	public static byte stateFlag;
	public static short extraCount;
	public static String extraText;
	public static long startTimeMs;
	public static long endTimeMs;
	public static long coinCount;
	public static long goldCount;
	public static short mapId2;
	public static byte modeFlag;
	public static String[] listLabels;
	/**
	 * Ids of readSkillTable's rows; readOppPetList also resolves icon ids through it when an
	 * item's source is 0.
	 */
	public static int[] idTable;
	public static String[] nameTable;
	public static int[] entryIds;
	public static String[] entryNames;
	public static int[] entryInts;
	public static short[] entryShorts;
	public static String[] entryTexts;
	public static String[] namedTexts;
	public static long[] namedLongs;
	/**
	 * Read by readRecordTable2 before its size check.
	 */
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
	/**
	 * Columns of readItemTable; selectFromIdTable copies one row of them.
	 */
	public static int[] itemIdTable;
	public static String[] itemNameTable;
	public static byte[] itemBytesB;
	public static byte[] itemBytesA;
	public static short[] itemShorts;
	/**
	 * Columns of readTimedTable.
	 */
	public static String[] timedNames;
	private static long[] timedLongs;
	public static String[] timedTexts;
	private static byte[] timedBytes;
	public static long[] timedTimes;
	/**
	 * Columns of readPagedList.
	 */
	public static String[] pagedNames;
	public static String[] pagedTexts;
	public static long[] pagedTimes;
	/**
	 * Columns of readTripleTable.
	 */
	public static String[] tripleNames;
	public static String[] tripleTexts;
	public static byte[] tripleBytesA;
	public static byte[] tripleBytesB;
	public static byte[] tripleBytesC;
	public static byte[] tripleBytesD;
	public static int red;
	public static int green;
	/**
	 * Keys of loadRequirementTable; describeRequirements returns empty text while it is null.
	 */
	public static short[] reqKeys;
	/**
	 * Drops the four achievement columns.
	 */
	public static void clearHeaderLists(){
		achievementIds = null;
		achievementNames = null;
		achievementDescs = null;
		achievementLevels = null;
	}

	/**
	 * Reads a round list only while versionNumber is negative; otherwise it returns without
	 * reading from the stream. When it reads, listState becomes 4 and blockList is refilled with
	 * the MenuItem records.
	 */
	public static void readBlockList(DataInputStream stream) throws IOException{
		if(isVersionValid())
			return;
		listState = 4;
		if(blockList != null)
			blockList.removeAllElements();
		short size = stream.readShort();
		Logger.log((new StringBuffer()).append("size = ").append(size).toString());
		MenuItem item;
		for (int i = 0; i < size; i++){
			(item = new MenuItem()).readFrom(stream);
			addPendingRound(item);
		}
	}

	/**
	 * Each row is an int id, a name, an int, a short and an optional text behind a flag byte;
	 * without the text the entry stays null and is logged as null.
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
				if((hasText = stream.readByte()) > 0)
					entryTexts[i] = stream.readUTF();
				Logger.log(new StringBuffer().append(entryIds[i]).append(",").append(entryNames[i]).append(",").append(entryInts[i]).append(",").append(entryShorts[i]).append(",").append(entryTexts[i]).toString());
			}

		}
	}

	/**
	 * Each row is a string and a long.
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
	/**
	 * recordCount is read right after the size byte, before the size is checked, so it changes
	 * even for an empty table. Each row has an int id, a name, a byte, a level short, five texts,
	 * a short, a long, an optional text behind a flag byte and an optional short list behind a
	 * count byte.
	 */
	public static void readRecordTable2(DataInputStream stream) throws IOException{
		byte size = stream.readByte();
		recordCount = stream.readInt();
		if(size <= 0){
			recordIds2 = null;
			recordBytes = null;
			recordLevels = null;
			recordShorts = null;
			recordLongs = null;
			recordSubShorts = null;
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
			// overwritten even when the table is empty. listPage is a short but receives a
			// signed byte here.
			byte size = stream.readByte();
			listHasNextPage = stream.readByte();
			listPage = stream.readByte();
			if(size <= 0)
			{
				itemIdTable = null;
				itemBytesB = null;
				itemBytesA = null;
				itemShorts = null;
				itemRequiredLevels = null;
				itemPriceTable = null;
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
				itemRequiredLevels = new short[size];
				itemPriceTable = new long[size];
				itemSkillText = new String[size];
				itemSubShorts = new short[size][];
				itemTimes = new long[size];
				// Each row is an int id, a name, two bytes, a short, five texts, a required level
				// short, a price long, a time long, an optional skill text and an optional short
				// list; the time comes right after the price.
				for(int i = 0; i < size; i++)
				{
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
					itemRequiredLevels[i] = stream.readShort();
					itemPriceTable[i] = stream.readLong();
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
	 * Builds text for row index of readItemTable's table: the name with the price in brackets, the
	 * remaining time when positive, texts A and B when non-empty, the required level when positive
	 * and the skill text when present. buffer only receives the price.
	 */
	public static String describeItemTableEntry(StringBuffer buffer, int index)
		{
			if(buffer == null)
				buffer = new StringBuffer();
			else
				Logger.clearBuffer(buffer);
			StringBuffer line = new StringBuffer();
			line.append(itemNameTable[index]);
			line.append("\uFF08");
			Logger.writeAmount(buffer, itemPriceTable[index]);
			line.append((new StringBuffer()).append(buffer.toString()).append("\uFF09").toString());
			line.append('\t');
			// The time is shown in whole hours when itemTimes / 3600 is at least 1, otherwise in
			// whole minutes: 7200 gives 2 hours, 5400 gives 1 hour, 1800 gives 30 minutes and 59
			// gives 0 minutes.
			if(itemTimes[index] > 0L)
			{
				line.append("\u5269\u4F59\u65F6\u95F4:");
				line.append(itemTimes[index] / 3600L <= 0L ? ((new StringBuffer()).append(itemTimes[index] / 60L).append("\u5206\u949F").toString()) : ((new StringBuffer()).append(itemTimes[index] / 3600L).append("\u5C0F\u65F6").toString()));
				line.append('\t');
				Logger.log((new StringBuffer()).append("\u5269\u4F59\u65F6\u95F4:").append(itemTimes[index]).toString());
			}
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
			if(itemRequiredLevels[index] > 0)
			{
				line.append("\u7B49\u7EA7:");
				line.append(itemRequiredLevels[index]);
				line.append('\t');
			}
			if(itemSkillText[index] != null)
			{
				line.append(itemSkillText[index]);
				line.append('\t');
			}
			return line.toString();
		}
	/**
	 * Header of size, hasNextPage and page bytes, all read before the size check; each row is a
	 * name, a long, a text, a byte and a time long.
	 */
	public static void readTimedTable(DataInputStream stream) throws IOException{
		byte size = stream.readByte();
		listHasNextPage = stream.readByte();
		listPage = stream.readByte();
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
	/**
	 * Private columns of readSkillTable, read by describeSavedSkill and selectFromTable.
	 */
	private static String[] petIcons;
	private static String[] petModels;
	private static String[] petSkills;
	private static String[] petTraits;
	private static String[] petTagTexts;
	private static short[] petRequiredLevels;
	private static String[] petExtraText;
	private static short[][] petSkillLevels;
	/**
	 * Filled from the block that follows all rows of readSkillTable.
	 */
	private static long[] petSavedTimes;


	/**
	 * Fills idTable, nameTable and the pet columns it shares with loadPetTable. Each row is an int
	 * id, a name, type and quality bytes, a level short, five texts, a required level short, an
	 * experience long, an optional text and an optional short list; a block of time longs follows
	 * all rows. The page bytes come last and are read for an empty table too, which is cleared
	 * through clearPetTable.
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
				petTagTexts = new String[size];
				petRequiredLevels = new short[size];
				petExps = new long[size];
				petExtraText = new String[size];
				petSkillLevels = new short[size][];
				petSavedTimes = new long[size];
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
					petTagTexts[i] = stream.readUTF();
					petRequiredLevels[i] = stream.readShort();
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
					petSavedTimes[i] = stream.readLong();

			} else
			if(size <= 0)
				clearPetTable();
			listHasNextPage = stream.readByte();
			listPage = stream.readByte();
		}
		/**
		 * Returns text for row index of readSkillTable's table. The supplied buffer is only
		 * cleared; the text is built in a new StringBuffer. For skillType 59 a positive saved time
		 * comes first, shown with the same hour and minute rule as describeItemTableEntry.
		 */
		public static String describeSavedSkill(short skillType, StringBuffer buffer, int index)
		{
			if(buffer != null)
				Logger.clearBuffer(buffer);
			StringBuffer line = new StringBuffer();
			// type 59 also shows the stored time
			if(skillType == 0x3b && petSavedTimes[index] > 0L){
				line.append("\u4fdd\u5b58\u65f6\u95f4:");
				line.append(petSavedTimes[index] / 3600L <= 0L ? ((new StringBuffer()).append(petSavedTimes[index] / 60L).append("\u5206\u949f").toString()) : ((new StringBuffer()).append(petSavedTimes[index] / 3600L).append("\u5c0f\u65f6").toString()));
				line.append('\t');
				Logger.log((new StringBuffer()).append("\u4fdd\u5b58\u65f6\u95f4:").append(petSavedTimes[index]).toString());
			}
			if(!petIcons[index].equals("")){
				line.append(petIcons[index]);
				line.append('\t');
			}
			if(!petModels[index].equals("")){
				line.append(petModels[index]);
				line.append('\t');
			}
			if(petRequiredLevels[index] > 0){
				line.append("\u7b49\u7ea7:");
				line.append(petRequiredLevels[index]);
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
			// Header of size, hasNextPage and page bytes; each row is a name, a long, a text and a
			// time long.
			byte size = stream.readByte();
			listHasNextPage = stream.readByte();
			listPage = stream.readByte();
			// Only listHasNextPage is logged, even though both page bytes were read.
			Logger.log((new StringBuffer()).append("hasNextPage=").append(listHasNextPage).toString());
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


	/**
	 * Returns null when comPetIds is null or empty, and the empty buffer's text when comPetNames is
	 * null. Otherwise the text is written into buffer, so a passed buffer is overwritten.
	 */
	public static String describeUnit(StringBuffer buffer, int index, byte mode)
	{
		if(comPetIds != null && comPetIds.length > 0)
		{
			if(buffer == null)
				buffer = new StringBuffer();
			else
				Logger.clearBuffer(buffer);
			if(comPetNames == null)
				return buffer.toString();
			buffer.append(comPetNames[index]);
			buffer.append('\t');
			buffer.append("\u4EF7\u683C:");
			buffer.append(formatMoney(comPetPrices[index]));
			buffer.append('\t');
			// Modes 0 and 1 add the same pageTimes value under two labels, and any other mode
			// leaves the time out. pageTimes is filled only by readPagedTable.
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
			buffer.append(comPetLevels[index]);
			buffer.append('\t');
			if(comPetAttackMins[index] > 0 || comPetAttackMaxes[index] > 0)
			{
				buffer.append("\u653B\u51FB:");
				buffer.append(comPetAttackMins[index]);
				buffer.append("-");
				buffer.append(comPetAttackMaxes[index]);
				buffer.append('\t');
			}
			if(comPetMagicAttackMins[index] > 0 || comPetMagicAttackMaxes[index] > 0)
			{
				buffer.append("\u6CD5\u653B:");
				buffer.append(comPetMagicAttackMins[index]);
				buffer.append("-");
				buffer.append(comPetMagicAttackMaxes[index]);
				buffer.append('\t');
			}
			buffer.append("\u7ECF\u9A8C:");
			buffer.append(comPetExps[index]);
			buffer.append("/");
			buffer.append(comPetMaxExps[index]);
			buffer.append('\t');
			if(comPetSkillTexts[index] != null)
			{
				buffer.append("\u6280\u80FD:");
				buffer.append(comPetSkillTexts[index]);
			}
			return buffer.toString();
		} else
		{
			return null;
		}
	}

	/**
	 * Private columns of readItemTable, read by describeItemTableEntry and selectFromIdTable.
	 */
	private static String[] itemTextA;
	private static String[] itemTextB;
	private static String[] itemTextC;
	private static String[] itemTextD;
	private static String[] itemTextE;
	private static short[] itemRequiredLevels;
	private static long[] itemPriceTable;
	private static String[] itemSkillText;
	private static short[][] itemSubShorts;
	private static long[] itemTimes;
	private static long[] pagedLongs;

	/**
	 * Header of a page short, a size short and a hasNextPage byte, as in readPlayers. Each row is
	 * two strings and four bytes.
	 */
	public static void readTripleTable(DataInputStream stream)
			throws IOException
		{
			listPage = stream.readShort();
			short size = stream.readShort();
			listHasNextPage = stream.readByte();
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
	 * Maps 1, 2 and 3 to their label strings and any other value to the empty string.
	 */
	public static String relationName(byte relation)
	{
		if(relation == 1)
			return "\u4E2D\u7ACB";
		if(relation == 2)
			return "\u654C\u5BF9";
		return relation != 3 ? "" : "\u4EA4\u6218";
	}

	/**
	 * Same wire layout as readPlayerBase: one timestamp into both fields, then own pets,
	 * other-side pets and aliases, each only when its count byte is positive.
	 */
	public static void readStatusBlock(DataInputStream stream)
			throws IOException
		{
			statusFlag2 = 0;
			oppTimestamp = myTimestamp = stream.readLong();
			count = 1;
			byte myPetCount;
			if((myPetCount = stream.readByte()) > 0)
				readMyPets(stream, myPetCount);
			byte oppPetCount;
			if((oppPetCount = stream.readByte()) > 0)
				readOppPets(stream, oppPetCount);
			byte aliasCount;
			if((aliasCount = stream.readByte()) > 0)
				loadAliases(stream, aliasCount);
		}

	/**
	 * Two ints, red first.
	 */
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
	/**
	 * Unlike the paged list readers this header is a page short and a flag byte with no count,
	 * followed by the status text.
	 */
	public static void readStatusText(DataInputStream stream)
			throws IOException
		{
			listPage = stream.readShort();
			listHasNextPage = stream.readByte();
			statusText = stream.readUTF();
			Logger.log(new StringBuffer().append(statusText).append(" nowOnlinePage:").append(listPage).append(" hasNextPage:").append(listHasNextPage).toString());
		}

	/**
	 * Describes the record at index in loadRequirementTable's table: levels, money, experience,
	 * reputation, materials and note. It is gated only on reqKeys being non-null.
	 */
	public static String describeRequirements(StringBuffer buffer, int index)
	{
		if(buffer == null)
			buffer = new StringBuffer();
		else
			Logger.clearBuffer(buffer);
		// Only reqKeys is checked; index must still be below the count of the last
		// loadRequirementTable call.
		if(reqKeys == null)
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
		// Reputation is shown only when it is not blank after trimming.
		if(reqReputation[index] != null && !reqReputation[index].trim().equals(""))
		{
			buffer.append("\u8981\u6C42\u58F0\u671B:");
			buffer.append(reqReputation[index]);
			buffer.append('\t');
		}
		if(reqMaterials[index] != null)
		{
			buffer.append("\u9700\u6C42\u539F\u6599:").append('\t');
			// Each material appears as its name, " X " and its count, then a tab: two of one
			// material print as name X 2.
			for(byte i = 0; i < reqMaterials[index].length; i++)
				buffer.append(reqMaterials[index][i]).append(" X ").append(reqMaterialCounts[index][i]).append('\t');

		}
		if(reqNote[index] != null)
			buffer.append(reqNote[index]);
		return buffer.toString();
	}

	public static String notes;

	public static AnimatedSprite[] itemRecords;

	public static AnimatedSprite[] itemRecords3;

	public static int playerNameColor;
	public static byte playerSpriteSet;
	public static short countAc;
	public static byte playerSpriteType;
	public static byte playerSpriteIndex;
	public static String description;
	public static int minValue;
	public static int maxValue;
	public static int costValue;
	public static Vector itemList;


	/**
	 * Own-side columns read by selectEntry for type 0.
	 */
	private static String[] goodsNotes;
	private static String[] goodsInfos;
	private static String[] goodsExtraTexts;
	private static String[] goodsTails;
	private static String[] goodsTags;
	private static short[][] goodsEffectLists;


	/**
	 * Read by selectEntry for a type other than 0.
	 */
	private static String[] altNameList;
	private static String[] equipNotes;
	private static String[] equipInfos;
	private static String[] equipExtraTexts;
	private static String[] equipTails;
	private static String[] equipTags;
	private static short[] equipLevels;
	private static short[][] equipEffectLists;

	/**
	 * Columns of loadRequirementTable, indexed like reqKeys.
	 */
	public static String[] reqNames;
	private static short[] reqCharLevels;
	private static short[] reqEquipLevels;
	private static long[] reqMoney;
	private static long[] reqExp;
	private static String[] reqReputation;
	private static String[] reqNote;
	private static String[][] reqMaterials;
	private static short[][] reqMaterialCounts;
	private static short[][] recordSubValuesB;

	/**
	 * selectedId through selectedDescription describe one chosen item; selectEntry, copyFromItem,
	 * the three selectFrom methods and readSelectedItem write them, and describeSelected reads
	 * them.
	 */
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
	/**
	 * Columns of loadEquipTable, printed by describeEquip.
	 */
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
	/**
	 * Set by readStatusTable; 0 after an empty table.
	 */
	public static byte statusFlag;
	public static String[] statusKeys;
	public static String[] statusValues;
	public static String[] materials;
	/**
	 * Written by both readMaterialTable and readRewardTable.
	 */
	public static byte materialFlag;
	public static String[] rewardDescs;
	public static String[] rewardExtras;
	/**
	 * Read by readRewardTable before its count.
	 */
	public static short rewardLevel;

	/**
	 * 加载装备表
	 */
	public static void loadEquipTable(final DataInputStream dis)
	        throws IOException {
		// Each row is an int id, a name, a title, a flags short, HP, MP and speed shorts, attack,
		// magic and defense min/max shorts, three resist shorts and a price long, then a counted
		// material list, a counted effect list and a description string. The wire order differs
		// from the allocation order above.
		short size = dis.readShort();
		Logger.log(new StringBuffer("size = ").append(size).toString());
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
			// A row with a 4-byte name, an empty title and description and no lists takes 4 + 6 +
			// 2 + 26 + 8 + 1 + 1 + 2 = 50 bytes.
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
				Logger.log(new StringBuffer()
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

				// Each material is a name, an id short and a count short; zero or below keeps null
				// material arrays for the row.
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
				byte count = dis.readByte();
				if (count > 0) {
					Logger.log(new StringBuffer().append(i).append(" count = ")
					        .append(count).toString());
					equipEffects[i] = new short[count];
					for (byte j = 0; j < count; j++) {
						equipEffects[i][j] = dis.readShort();
						Logger.log(new StringBuffer().append("s = ").append(
						        equipEffects[i][j]).toString());
					}
				}
				// The description is read for every row, after both lists.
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
		// A supplied buffer is emptied first, as in the other describe methods.
		if (sb == null) {
			sb = new StringBuffer();
		} else {
			Logger.clearBuffer(sb);
		}
		// Stat parts appear only for a positive value; a range is shown when its minimum is
		// positive, whatever the maximum.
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
			// The price text comes from Logger.writeAmount on a fresh StringBuffer, so neither sb
			// nor the shared money buffer is touched by it.
			sb.append(Logger.writeAmount(new StringBuffer(), equipPrices[i]));
			sb.append('\t');
		}
		// The material list is led by its label and a tab, then each material as name, " X " and
		// count.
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
		// Drops the numeric equipment columns and nulls the name, material name, description and
		// title entries before dropping those arrays.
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
		// ix starts as id itself, so an id that matches no code is used directly as a row index:
		// id 3 with no match selects row 3. With several matches the last one wins because the
		// loop does not stop early.
		int ix = id;
		if (type == 0) {
			for (byte i = 0; i < goodsIds.length; i++) {
				if (goodsCodes[i] == id) {
					ix = i;
				}
			}
		} else {
			for (byte i = 0; i < oppGoodsIds.length; i++) {
				if (oppGoodsCodes[i] == id) {
					ix = i;
				}
			}
		}

		selectedId = type == 0 ? goodsIds[ix] : oppGoodsIds[ix];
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
		// selectedEffects is replaced only when the row has effects; otherwise it keeps the list
		// of the earlier selection.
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
		// -1 keeps describeSelected from adding a state part.
		selectedState = -1;
		selectedDescription = type == 0 ? goodsExtras[ix]
		        : oppGoodsExtras[ix];
	}

	/**
	 * 复制物品.
	 */
	public static void copyFromItem(final ConfigEntry item) {
		// The note, info, extra, tail and tag strings are trimmed before they are stored; sizeCode
		// becomes selectedState, so describeSelected can show a state for this item.
		selectedId = item.id;
		selectedName = item.name;
		selectedTitle = item.name;
		selectedNote = item.description.trim();
		selectedInfo = item.iconPath.trim();
		selectedExtra = item.soundPath.trim();
		selectedTail = item.extraA.trim();
		selectedTag = item.extraB.trim();
		byte num = 0;
		if (item.effectIds != null) {
			num = (byte) item.effectIds.length;
		}
		if (num > 0) {
			selectedEffects = new short[num];
			for (byte i = 0; i < num; i++) {
				selectedEffects[i] = item.effectIds[i];
			}
		}
		requiredLevel = item.requiredLevel;
		selectedState = item.sizeCode;
		selectedDescription = item.extraInfo;
	}

	/**
	 * Copies row i of readSkillTable's table into the selected fields; as in selectEntry, effects
	 * are replaced only when the row has a skill level list.
	 */
	public static void selectFromTable(final int i) {
		selectedId = idTable[i];
		selectedName = nameTable[i];
		selectedTitle = nameTable[i];
		selectedNote = petIcons[i];
		selectedInfo = petModels[i];
		selectedExtra = petSkills[i];
		selectedTail = petTraits[i];
		selectedTag = petTagTexts[i];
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
		requiredLevel = petRequiredLevels[i];
		selectedState = -1;
		selectedDescription = petExtraText[i];
	}

	/**
	 * Copies row i of loadLinks' table into the selected fields.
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
	 * Copies row i of readItemTable's table into the selected fields.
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
		requiredLevel = itemRequiredLevels[i];
		selectedState = -1;
		selectedDescription = itemSkillText[i];
	}

	public static void loadRequirementTable(final DataInputStream dis)
	        throws IOException {
		byte size = dis.readByte();
		Logger.log(new StringBuffer("size = ").append(size).toString());
		if (size > 0) {
			// A row with a 3-byte name, empty reputation and note and no materials takes 2 + 5 + 1
			// + 2 + 2 + 8 + 8 + 2 + 2 + 1 = 33 bytes. recordTypes is shared with readOppTradePets,
			// so this load replaces those values.
			reqKeys = new short[size];
			reqNames = new String[size];
			recordTypes = new byte[size];
			reqCharLevels = new short[size];
			reqEquipLevels = new short[size];
			reqMoney = new long[size];
			reqExp = new long[size];

			reqReputation = new String[size];
			reqMaterials = new String[size][];
			reqMaterialCounts = new short[size][];
			recordSubValuesB = new short[size][];
			reqNote = new String[size];

			// The wire order per record is key, name, type, character level, equipment level,
			// money, experience, reputation, note, and then the material list. Both texts come
			// before the list.
			for (byte i = 0; i < size; i++) {
				// read and assign
				reqKeys[i] = dis.readShort();
				reqNames[i] = dis.readUTF();
				recordTypes[i] = dis.readByte();
				reqCharLevels[i] = dis.readShort();
				reqEquipLevels[i] = dis.readShort();
				reqMoney[i] = dis.readLong();
				reqExp[i] = dis.readLong();
				reqReputation[i] = dis.readUTF();
				reqNote[i] = dis.readUTF();

				Logger.log(new StringBuffer().append(reqKeys[i]).append(",")
				        .append(reqNames[i]).append(",").append(
				                recordTypes[i]).append(",").append(
				                reqCharLevels[i]).append(",").append(
				                reqEquipLevels[i]).append(",").append(
				                reqMoney[i]).append(",").append(
				                reqExp[i]).append(",").append(
				                reqReputation[i]).append(",").append(
				                reqNote[i]).toString());

				// materials
				byte num = dis.readByte();
				Logger.log(new StringBuffer().append("num = ").append(num)
				        .toString());

				// Each material is a UTF name followed by its count and one more short. Records
				// with a count of zero or below keep null material arrays.
				if (num > 0) {
					reqMaterials[i] = new String[num];
					reqMaterialCounts[i] = new short[num];
					recordSubValuesB[i] = new short[num];
					for (byte j = 0; j < num; j++) {
						reqMaterials[i][j] = dis.readUTF();
						reqMaterialCounts[i][j] = dis.readShort();
						recordSubValuesB[i][j] = dis.readShort();
						Logger.log(new StringBuffer().append(reqMaterials[i][j])
						        .append(",").append(reqMaterialCounts[i][j])
						        .append(",").append(recordSubValuesB[i][j])
						        .toString());
					}
				}
			}
		} else {
			clearRequirementTable();
		}
	}

	/**
	 * Material name arrays are emptied entry by entry before the outer array is dropped.
	 */
	private static void clearRequirementTable() {

		reqKeys = null;
		reqCharLevels = null;

		reqMoney = null;
		reqExp = null;
		reqMaterialCounts = null;
		recordSubValuesB = null;
		reqEquipLevels = null;
		if (reqNames != null) {
			for (byte i = 0; i < reqNames.length; i++) {
				reqNames[i] = null;
			}
			reqNames = null;
		}
		if (reqNote != null) {
			for (byte i = 0; i < reqNote.length; i++) {
				reqNote[i] = null;
			}
			reqNote = null;
		}
		recordTypes = null;
		if (reqMaterials != null) {
			for (byte i = 0; i < reqMaterials.length; i++) {
				// records without materials have no array
				if (reqMaterials[i] != null) {
					for (byte j = 0; j < reqMaterials[i].length; j++) {
						reqMaterials[i][j] = null;
					}
				}
			}
			reqMaterials = null;
		}
	}

	/**
	 * The short between the title and the level is read and discarded. Effects are replaced only
	 * when the count byte is positive, so a zero count keeps the earlier list.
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
			Logger.clearBuffer(sb);
		}
		// Parts are added in this order: title, note, info, tag, extra, tail, then level, state
		// and description; the tag comes before the extra text.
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
		// State 1 and every other positive state get two different labels; zero or below adds no
		// state part.
		if (selectedState > 0) {
			String sequence;
			if (selectedState == 1) {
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
		// Only the name, title and effects are reset; the other selected fields keep their values
		// until the next select.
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
		Logger.log(serverTitle);
	}

	/**
	 * 读取状态表
	 */
	public static void readStatusTable(final DataInputStream dis)
	        throws IOException {
		// The flag byte is present only when the count is positive; otherwise the flag is set to 0
		// and both columns are nulled.
		byte size = dis.readByte();
		if (size > 0) {
			statusFlag = dis.readByte();

			statusKeys = new String[size];
			statusValues = new String[size];
			for (short i = 0; i < size; i++) {
				statusKeys[i] = dis.readUTF();
				statusValues[i] = dis.readUTF();
				Logger.log(new StringBuffer().append(statusKeys[i]).append(" , ")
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
		// A flag byte and a short count come first; materialFlag is also written by
		// readRewardTable.
		materialFlag = dis.readByte();
		short size = dis.readShort();
		if (size > 0) {
			materials = new String[size];
			for (int i = 0; i < size; i++) {
				materials[i] = dis.readUTF();
				Logger.log(materials[i]);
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
		// Starts with the same flag byte as readMaterialTable and a reward level short, then a
		// short count; each reward is an int id and three strings.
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

	/**
	 * Nulls the string entries before dropping each reward column.
	 */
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
		// Does nothing unless readGoodsList set the change flag with an id of 0 or more and
		// itemList has entries. For the first ConfigEntry with that id, a positive slotCount is
		// reset to 0 and one of 0 or below takes changeGoodNum: with a num of 5 it goes 0, 5, 0
		// over repeated calls.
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
	 * Puts every item's slotCount back to 0 and resets the change state to false, -1 and 0.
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
		// LoadState.colors is kept.
		byte size = dis.readByte();
		if (size > 0) {
			LoadState.colors = new int[size];
			for (byte i = 0; i < size; i++) {
				LoadState.colors[i] = dis.readInt();
			}
		}
		// notes, the mode byte, a skipped byte and the two AuctionPanel strings follow the color
		// table in that order.
		notes = dis.readUTF();
		Menu.selectedMode = dis.readByte();
		dis.readByte();
		AuctionPanel.infoTitle = dis.readUTF();
		AuctionPanel.infoText = dis.readUTF();
		// Menu.mode takes the value just read, and loaded is set last, after every read of the
		// packet succeeded.
		Menu.mode = Menu.selectedMode;
		loaded = true;
	}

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
    /**
     * questionId through questionReceived are written by readQuestion.
     */
    public static int questionId;
    public static byte questionType;
    public static String questionDesc;
    public static String[] questionOptions;
    public static short questionParam;
    public static boolean questionReceived;
    /**
     * RawPacketData entries of readPacketCache, created on first use and dropped by clearCaches.
     */
    private static Vector packetCache;
    /**
     * MapEntry records appended by readMapEntries.
     */
    private static Vector mapEntries;
    /**
     * MapEntry records kept by readServerMapResources, which skips an id already present.
     */
    public static Vector serverMapResources;
    public static String[] itemFirstTexts;
    public static String[] itemSecondTexts;
    public static String[] itemThirdTexts;
    public static String[] itemFourthTexts;
    /**
     * Used by readItemTexts as its row count; that packet carries no count of its own.
     */
    public static short itemCount;
    private static String[] taskFirstTexts;
    public static String[] taskSecondTexts;
    private static short[] taskStates;
    public static String[] taskStateTexts;
    public static String[] taskThirdTexts;
    /**
     * Used by readTaskTexts as its row count.
     */
    public static short taskCount;
    /**
     * Mapped through LoadState.colorFor for completed rows in readTaskTexts.
     */
    public static byte taskDoneColor;
    public static int[] taskStateColors;
    /**
     * clearItemTexts resets itemPage to 1 and itemCursor to 0; clearTaskTexts resets the task pair
     * the same way.
     */
    public static short itemPage;
    public static byte itemCursor;
    public static short taskPage;
    public static byte taskCursor;
    public static String messageText;
    /**
     * Two entries: readSummary writes index 0 and readDetail index 1.
     */
    public static short[] viewCodes = new short[2];
    public static short detailCode;
    public static int detailId;
    public static String detailName;
    public static boolean detailEnabled;
    public static byte detailLevel;
    /**
     * Written by readDetail, where empty strings become null.
     */
    public static String[] detailFirstTexts;
    public static String[] detailSecondTexts;
    public static String[] detailThirdTexts;
    public static short summaryCode;
    public static int summaryId;
    /**
     * Lists of readSummary, each read with its own count.
     */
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
    /**
     * Columns of readRows.
     */
    public static byte rowListType;
    public static String[] rowFirstTexts;
    public static String[] rowSecondTexts;
    public static int[] rowCategoryIndexes;
    public static String[] rowCategoryNames;
    public static String[] rowThirdTexts;
    public static int[] rowColors;
    /**
     * Three names from the static block; readRows accepts category indexes 0 to 2 only.
     */
    private static String[] categoryNames;

    public static void readQuestion(final DataInputStream dataInputStream) throws IOException {
        // The id and description come first, then a counted option list; zero or below nulls the
        // option entries and drops the array.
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
            // For any type other than 0, questionParam keeps its earlier value.
            GameDataLoader.questionParam = dataInputStream.readShort();
        }
        GameDataLoader.questionReceived = true;
        Logger.log(new StringBuffer().append("questionID=").append(GameDataLoader.questionId).toString());
        Logger.log(new StringBuffer().append("questionType=").append(GameDataLoader.questionType).toString());
        Logger.log(new StringBuffer().append("questionDec=").append(GameDataLoader.questionDesc).toString());
        Logger.log(new StringBuffer().append("flag=").append(optionCount).toString());
    }

    public static void readPacketCache(final DataInputStream dataInputStream) throws IOException {
        // packetId and removedId are both read before anything else, whatever the cache holds.
        final short packetId = dataInputStream.readShort();
        final short removedId = dataInputStream.readShort();
        if (GameDataLoader.packetCache == null) {
            GameDataLoader.packetCache = new Vector();
        }
        if (GameDataLoader.packetCache.size() > 0) {
            boolean found = false;
            RawPacketData rawPacketData = null;
            for (int index = GameDataLoader.packetCache.size() - 1; index >= 0; --index) {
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
            // Removal happens only in this branch, so with an empty cache removedId is read and
            // not used. Every entry with that id is removed, walking from the end so removals do
            // not skip entries.
            if (removedId >= 0) {
                for (int index = GameDataLoader.packetCache.size() - 1; index >= 0; --index) {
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
    }

    private static byte[] readPayload(final DataInputStream dataInputStream) throws IOException {
        // An int length prefix, then exactly that many bytes through readFully, which throws
        // EOFException if the stream ends first.
        final int length = dataInputStream.readInt();
        if (length < 0) {
            throw new IOException("invalid payload length: " + length);
        }
        final byte[] payload = new byte[length];
        dataInputStream.readFully(payload);
        return payload;
    }

    /**
     * Searches newest first and returns what GzipDecoder.decompress gives for the first entry with
     * packetId. If decompression throws, the search moves on to older entries with the same id,
     * and null comes back when none succeeds.
     */
    public static byte[] getCachedPacket(final short packetId) {
        if (GameDataLoader.packetCache != null && GameDataLoader.packetCache.size() > 0) {
            RawPacketData rawPacketData = null;
            for (int index = GameDataLoader.packetCache.size() - 1; index >= 0; --index) {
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

    /**
     * Appends count entries of an int id and a length-prefixed payload; ids already present are
     * not checked, and a count of zero or below leaves the Vector untouched.
     */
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
                // The break removes only one entry per id, the last matching one.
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
                // The payload was already read above even when the id turns out to be present, so
                // the stream stays aligned; the existing entry is kept.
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
            // The log reports the total payload bytes and the entry count after both steps.
            long totalSize = 0L;
            for (int index = GameDataLoader.serverMapResources.size() - 1; index >= 0; --index) {
                totalSize += ((MapEntry)GameDataLoader.serverMapResources.elementAt(index)).data.length;
            }
            Logger.log(new StringBuffer().append("CacheServerMapResSize: ").append(totalSize).toString());
            Logger.log(new StringBuffer().append("CacheServerMapResCount: ").append(GameDataLoader.serverMapResources.size()).toString());
            return;
        }
        Logger.log("CacheServerMapResSize: 0");
        Logger.log("CacheServerMapResCount: 0");
    }

    /**
     * Empties and drops all three caches; each is created again on its next load.
     */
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

    /**
     * Reads itemCount groups of four strings; that count has to be set beforehand, and zero or
     * below reads nothing and keeps the old arrays.
     */
    public static void readItemTexts(final DataInputStream dataInputStream) throws IOException {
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

    /**
     * Resets the cursor to 0 and the page to 1 along with dropping the texts.
     */
    public static void clearItemTexts() {
        GameDataLoader.itemFirstTexts = null;
        GameDataLoader.itemSecondTexts = null;
        GameDataLoader.itemThirdTexts = null;
        GameDataLoader.itemFourthTexts = null;
        GameDataLoader.itemCursor = 0;
        GameDataLoader.itemPage = 1;
    }

    /**
     * Reads taskCount rows of two strings, a state short and a third string; the state decides the
     * state text and its color.
     */
    public static void readTaskTexts(final DataInputStream dataInputStream) throws IOException {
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
                    GameDataLoader.taskStateColors[i] = LoadState.colorFor(GameDataLoader.taskDoneColor);
                }
                else {
                    GameDataLoader.taskStateTexts[i] = "\u672a\u5b8c\u6210";
                    GameDataLoader.taskStateColors[i] = LoadState.colorFor(11);
                }
                GameDataLoader.taskThirdTexts[i] = dataInputStream.readUTF();
            }
        }
    }

    /**
     * Same reset as clearItemTexts for the task arrays: cursor 0 and page 1.
     */
    public static void clearTaskTexts() {
        GameDataLoader.taskFirstTexts = null;
        GameDataLoader.taskSecondTexts = null;
        GameDataLoader.taskStates = null;
        GameDataLoader.taskThirdTexts = null;
        GameDataLoader.taskStateTexts = null;
        GameDataLoader.taskStateColors = null;
        GameDataLoader.taskCursor = 0;
        GameDataLoader.taskPage = 1;
    }

    public static void readMessageText(final DataInputStream dataInputStream) throws IOException {
        GameDataLoader.messageText = dataInputStream.readUTF();
    }

    public static void readDetail(final DataInputStream dataInputStream) throws IOException {
        // The code goes to detailCode and to viewCodes[1]. Only an enabled byte of exactly 1
        // counts as enabled.
        GameDataLoader.viewCodes[1] = (GameDataLoader.detailCode = dataInputStream.readShort());
        GameDataLoader.detailId = dataInputStream.readInt();
        GameDataLoader.detailName = dataInputStream.readUTF();
        GameDataLoader.detailEnabled = (dataInputStream.readByte() == 1);
        GameDataLoader.detailLevel = dataInputStream.readByte();
        final short count;
        // With a count of zero or below the three loops do not run and the arrays of an earlier
        // packet stay.
        if ((count = dataInputStream.readShort()) > 0) {
            GameDataLoader.detailFirstTexts = new String[count];
            GameDataLoader.detailSecondTexts = new String[count];
            GameDataLoader.detailThirdTexts = new String[count];
        }
        // empty strings are stored as null
        String utf = null;
        // The three text columns arrive one column at a time, not row by row.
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
        // The code goes to summaryCode and to viewCodes[0]. Every list is a short count and that
        // many values, in a fixed order of twenty-eight lists. A count of 0 nulls its list; a
        // negative count makes the allocation throw NegativeArraySizeException.
        GameDataLoader.viewCodes[0] = (GameDataLoader.summaryCode = dataInputStream.readShort());
        GameDataLoader.summaryId = dataInputStream.readInt();
        GameDataLoader.summaryName = dataInputStream.readUTF();
        // each list is sent as a count followed by its values; a count of 0 clears it
        short count = dataInputStream.readShort();
        if (count != 0) {
            GameDataLoader.summaryByteValues = new int[count];
            for (int i = 0; i < count; ++i) {
                // Bytes are stored sign-extended in int arrays: a byte of 0xFF becomes -1.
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
            // The filler takes its length from the texts list when both lists exist: three texts
            // and four notes give three empty titles.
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
                // Colors arrive as one byte each and are stored as LoadState.colorFor values.
                GameDataLoader.secondGroupColors[i] = LoadState.colorFor(dataInputStream.readByte());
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
                GameDataLoader.thirdGroupColors[i] = LoadState.colorFor(dataInputStream.readByte());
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
                GameDataLoader.fourthGroupColors[i] = LoadState.colorFor(dataInputStream.readByte());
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
                // An empty optional text becomes null so callers can test for null alone.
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
        // The count comes first, then the list type byte, which is stored even for an empty list.
        final short count = dataInputStream.readShort();
        Logger.log(new StringBuffer().append("size = ").append(count).toString());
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
                // A row's category int must index categoryNames, which the static block sets to
                // three names: 0, 1 and 2 pass, while 3 or -1 end the read with an IOException.
                if (GameDataLoader.categoryNames == null || categoryIndex < 0 || categoryIndex >= GameDataLoader.categoryNames.length) {
                    throw new IOException("invalid category index: " + categoryIndex);
                }
                GameDataLoader.rowCategoryNames[i] = GameDataLoader.categoryNames[categoryIndex];
                GameDataLoader.rowThirdTexts[i] = dataInputStream.readUTF();
                final byte colorIndex = dataInputStream.readByte();
                GameDataLoader.rowColors[i] = LoadState.colorFor(colorIndex);
                Logger.log(new StringBuffer().append(GameDataLoader.rowListType).append(",").append(GameDataLoader.rowFirstTexts[i]).append(",").append(GameDataLoader.rowSecondTexts[i]).append(",").append(GameDataLoader.rowCategoryIndexes[i]).append(",").append(GameDataLoader.rowThirdTexts[i]).append(",").append(colorIndex).toString());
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

    // Read by the map classes (Monster, PlayerCharacter, AutoPathController); no loader here
    // fills them.
    // The party's members, held as Monster like monsters: PlayerCharacter queues its steps on
    // every member but the player (ownerName), and the members walk those queues.
    public static Monster[] partyMembers;
    // The oStateID of the member named ownerName (Monster.load); it picks how members walk.
    public static byte ownerStateId;
    // 0 and 1 put a mark before the player's name and colour it; 0 with a totalCount of 0 also
    // stops walking. -1 is neither.
    public static byte lastTick = -1;
    // The line PlayerCharacter draws above the player's name; null or empty draws none.
    public static String guildTitle;
    // While companionKind is positive PlayerCharacter keeps a Mover built from these four values.
    public static short companionKind;
    public static short companionMapX;
    public static short companionMapY;
    public static short companionMapSize;
    // Auto-path runs only while autoEnabled is set and autoLevel is positive; subGroup 1 also
    // allows it when the player's own entry in partyMembers has another mode.
    public static boolean autoEnabled;
    public static short autoLevel;
    public static byte subGroup;

    static {
        targetIndex = -1;
        entityQueue = new Vector();
        equipSlots = new byte[6];
        selectedBagIndex = -1;
        selectedEquipIndex = -1;
        channelFlags = new byte[]{1, 1, 1, 1};
        highlightColor = 16776960;
        currentHp = -1;
        maxHp = -1;
        campId = -1;
        hairId = 0;
        cachedAttack = -1;
        cachedDefense = -1;
        cachedDodge = -1;
        cachedCrit = -1;
        noRecordText = "暂无记录。";
        recordText = null;
        selectedIndex = -1;
        waitingResponse = false;
        pendingCommand = 0;
        menuState = 0;
        inputText = "";
        inputHint = "";
        messageQueue = new Vector();
        activityTab = -1;
        dailyLoaded = false;
        dailySelection = -1;
        dailyTab = 0;
        achievementLoaded = false;
        petSlotCount = 1;
        textBuffer = new StringBuffer();
        forgeSelection = -1;
        exchangeSelection = -1;
        mapScale = 100;
        mapZoom = 100;
        vipSelection = 0;
        vipState = 0;
        vipNotice = null;
        marriageState = 0;
        marriageNames = null;
        marriageTitles = null;
        marriageDates = null;
        marriageTips = null;
        marriagePage = 0;
        marriageStep = 1;
        marriageTarget = null;
        ringNames = null;
        ringDescriptions = null;
        ringIcons = null;
        ringAttributes = null;
        ringTips = null;
        ringSelection = 0;
        ringState = 0;
        ringIds = null;
        ringTitle = null;
        buyCount = 1;
        sellCount = 1;
        tradeTarget = null;
        tradeSlots = new short[]{-1, -1, -1};
        tradeSelection = -1;
        tradeGold = -1;
        tradeNotice = null;
        tradeLocked = false;
        tradeState = 0;
        sectNames = null;
        sectDescriptions = null;
        sectTips = null;
        sectSelection = -1;
        sectId = -1;
        sectTitle = null;
        sectMemberIds = null;
        sectLevels = null;
        sectContributions = null;
        sectMemberNames = null;
        sectMemberTitles = null;
        sectMemberJobs = null;
        sectMemberLevels = null;
        sectMemberStates = null;
        sectMemberTimes = null;
        sectMemberRemarks = null;
        sectIcons = null;
        recruitIds = null;
        recruitNames = null;
        recruitTitles = null;
        recruitLevels = null;
        recruitJobs = null;
        recruitTimes = null;
        recruitRemarks = null;
        recruitIcons = null;
        discipleIds = null;
        discipleNames = null;
        discipleTitles = null;
        discipleLevels = null;
        discipleJobs = null;
        discipleTimes = null;
        discipleRemarks = null;
        discipleIcons = null;
        blacklistIds = null;
        // readRows maps each row's category index through these three names.
        categoryNames = new String[]{"已获得", "激活", "未获得"};
    }

    /**
     * Accepts the seven base kinds and the four extra kinds: 3 and 21 pass, 7 and 19 do not.
     */
    public static boolean isValidCategory(byte kind) {
        return isBaseCategory(kind) || isExtraCategory(kind);
    }

    // Base categories are 0 through 6.
    public static boolean isBaseCategory(byte kind) {
        return kind == 0 || kind == 1 || kind == 2 || kind == 3 || kind == 4 || kind == 5 || kind == 6;
    }

    // Extra categories are 20 through 23.
    public static boolean isExtraCategory(byte kind) {
        return kind == 20 || kind == 21 || kind == 22 || kind == 23;
    }

    /**
     * Calls release() on every non-null equipment item, buff sprite and store item, clears its
     * slot and then drops each array; a null array is skipped.
     */
    public static void releaseItemsAndSprites() {
        int index;
        if (equipItems != null) {
            for(index = 0; index < equipItems.length; ++index) {
                if (equipItems[index] != null) {
                    equipItems[index].release();
                    equipItems[index] = null;
                }
            }

            equipItems = null;
        }

        if (buffSprites != null) {
            for(index = 0; index < buffSprites.length; ++index) {
                if (buffSprites[index] != null) {
                    buffSprites[index].release();
                    buffSprites[index] = null;
                }
            }

            buffSprites = null;
        }

        if (storeItems != null) {
            for(index = 0; index < storeItems.length; ++index) {
                if (storeItems[index] != null) {
                    storeItems[index].release();
                    storeItems[index] = null;
                }
            }

            storeItems = null;
        }

    }

    /**
     * Nulls each monster's name, info text, state name and sprite, empties and drops its position
     * queue, then drops the array.
     */
    public static void clearMonsters() {
        int index;
        if (monsters != null) {
            for(index = 0; index < monsters.length; ++index) {
                if (monsters[index] != null) {
                    Monster monster = monsters[index];
                    monster.name = null;
                    monster.oInfosStr = null;
                    monster.oStateName = null;
                    monster.sprite = null;
                    if (monster.positionQueue != null) {
                        monster.positionQueue.removeAllElements();
                        monster.positionQueue = null;
                    }

                    monsters[index] = null;
                }
            }

            monsters = null;
        }

    }

    /**
     * Same steps as clearMonsters for avatars: name, label, title and sprite are nulled and the
     * position queue is emptied and dropped.
     */
    public static void clearAvatars() {
        int index;
        if (avatars != null) {
            for(index = 0; index < avatars.length; ++index) {
                if (avatars[index] != null) {
                    Avatar avatar;
                    (avatar = avatars[index]).name = null;
                    avatar.label = null;
                    avatar.title = null;
                    avatar.sprite = null;
                    if (avatar.positionQueue != null) {
                        avatar.positionQueue.removeAllElements();
                        avatar.positionQueue = null;
                    }

                    avatars[index] = null;
                }
            }

            avatars = null;
        }

    }

    /**
     * Nulls each entity's name and its slot, then drops the array.
     */
    public static void clearMapEntities() {
        int index;
        if (mapEntities != null) {
            for(index = 0; index < mapEntities.length; ++index) {
                if (mapEntities[index] != null) {
                    MapEntity entity = mapEntities[index];
                    entity.oName = null;
                    mapEntities[index] = null;
                }
            }

            mapEntities = null;
        }

    }
}
