package unnamed;
import java.util.Vector;

/**
 * Holds the game's session, player, map and UI state as static fields, so one copy is shared by
 * every caller for the life of the class. Defaults that differ from Java's zero/null/false come
 * from the static block below. That block follows every field declaration, so it runs after the
 * declaration initializers, and its values win wherever both set a field. The release and clear
 * methods null the arrays they walk, so a later load has to allocate new arrays.
 */
public final class GameDataLoader {
    public static boolean loaded = false;
    public static String playerName;
    public static String playerTitle;
    public static String guildName;
    public static long playerId;
    public static long sessionId;
    public static boolean online;
    public static byte playerJob;
    public static long serverTime;
    /**
     * -1 sits outside the 0-based index range that a selection can take, so it is told apart from
     * a choice of the first entry (0).
     */
    public static byte selectedRole = -1;
    public static byte selectedServer = -1;
    public static String serverLabel;
    public static byte serverState;
    public static String noticeTitle;
    public static String noticeText;
    public static String noticeDate;
    public static Avatar[] avatars;
    /**
     * Allocated at class load. The clear methods never touch it, so its contents outlive
     * clearAvatars.
     */
    public static Vector avatarQueue = new Vector();
    public static Monster[] monsters;
    public static short targetIndex;
    public static MapEntity[] mapEntities;
    public static Vector entityQueue;
    public static long mapId;
    public static long mapOwnerId;
    public static short mapLine;
    public static long lastSyncTime;
    public static byte mapKind;
    public static byte weather;
    public static byte pkMode;
    public static byte[] equipSlots;
    public static byte[] equipStates;
    public static byte equipCount;
    public static GameItem[] bagItems;
    public static GameItem[] equipItems;
    public static GameItem[] storeItems;
    public static short selectedBagIndex;
    public static short selectedEquipIndex;
    public static AnimatedSprite[] effectSprites;
    public static AnimatedSprite[] buffSprites;
    public static String[] skillNames;
    public static short[] skillIds;
    public static byte[] skillLevels;
    public static byte[] skillTypes;
    public static String[] skillDescriptions;
    public static byte[] channelFlags;
    public static short[] hotkeySkills;
    public static short[] hotkeyItems;
    public static String chatWorldText;
    public static String chatTeamText;
    public static String chatGuildText;
    public static String chatPrivateText;
    public static String chatTarget;
    public static int highlightColor;
    public static byte vipLevel;
    public static short level;
    public static String className;
    public static long experience;
    public static long nextExperience;
    public static long gold;
    public static long ingot;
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
     * These four start at -1, set in the static block, rather than the 0 an unassigned int field
     * would hold.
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
    public static int speed;
    public static int luck;
    public static int fame;
    public static short posX;
    public static short posY;
    public static byte direction;
    public static String statusText;
    public static String tipText;
    public static String hintText;
    public static String dialogTitle;
    public static String dialogText;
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
    public static Vector messageQueue;
    public static boolean hasNewMessage;
    public static String lastMessage;
    public static int[] shopItemIds;
    public static String[] shopItemNames;
    private static short[] shopItemIcons;
    public static byte[] shopItemTypes;
    public static int[] goodsIds;
    public static String[] goodsNames;
    public static short[] goodsIcons;
    public static String[] goodsDescriptions;
    public static String goodsTitle;
    public static int[] taskIds;
    public static String[] taskNames;
    public static short[] taskIcons;
    public static byte[] taskStates;
    public static String[] taskDescriptions;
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
    public static int[] friendIds;
    public static String[] friendNames;
    public static byte[] friendJobs;
    public static byte[] friendStates;
    public static short[] friendLevels;
    private static String[] friendGuilds;
    private static String[] friendTitles;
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
    public static int[] mailIds;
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
    public static int[] rankIds;
    public static String[] rankNames;
    private static byte[] rankJobs;
    public static short[] rankLevels;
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
    public static int[] titleIds;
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
    public static int[] petIds;
    public static String[] petNames;
    public static short[] petIcons;
    public static byte[] petTypes;
    public static byte[] petQualities;
    public static short[] petLevels;
    public static byte[] petStates;
    public static short petSlotCount;
    public static byte petSelection;
    public static String[] mountNames;
    public static byte[] mountTypes;
    public static String[] mountDescriptions;
    public static short[] mountIcons;
    public static byte[] mountQualities;
    public static byte[] mountStates;
    public static short[] mountLevels;
    private static short[] mountSpeeds;
    private static short[] mountAttack;
    private static short[] mountDefense;
    private static short[] mountHp;
    public static byte[] mountRideStates;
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
    public static short arenaRank;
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
    public static int mapScale;
    public static int mapZoom;
    public static short mapSelection;
    public static String mapTitle;
    public static String mapDescription;
    public static short[] mapIcons;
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
    public static short[] tradeSlots;
    public static short tradeSelection;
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
    private static String[] obtainStatusLabels;

    static {
        new Vector();
        // -1 is the starting sentinel, kept apart from index 0.
        targetIndex = -1;
        entityQueue = new Vector();
        // Fixed at six entries. Code that indexes it must stay within 0..5, or it throws
        // ArrayIndexOutOfBoundsException.
        equipSlots = new byte[6];
        selectedBagIndex = -1;
        selectedEquipIndex = -1;
        // Four flags, all starting at 1. Valid indexes are 0..3.
        channelFlags = new byte[]{1, 1, 1, 1};
        highlightColor = 16776960;
        // Both start at -1 rather than 0, so a value of -1 shows that no real hit point figure has
        // been assigned yet.
        currentHp = -1;
        maxHp = -1;
        campId = -1;
        hairId = 0;
        // -1 gives each cached value a starting state distinct from a computed 0.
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
        // Empty strings rather than null, so calls such as length() or concatenation work before
        // any input arrives.
        inputText = "";
        inputHint = "";
        messageQueue = new Vector();
        activityTab = -1;
        dailyLoaded = false;
        dailySelection = -1;
        dailyTab = 0;
        achievementLoaded = false;
        // Starts at 1, not 0.
        petSlotCount = 1;
        textBuffer = new StringBuffer();
        forgeSelection = -1;
        exchangeSelection = -1;
        // Both start at the same value, 100.
        mapScale = 100;
        mapZoom = 100;
        vipSelection = 0;
        vipState = 0;
        vipNotice = null;
        // The static block runs once, when the class is loaded. These resets do not repeat on a
        // later login unless other code reassigns the fields.
        marriageState = 0;
        marriageNames = null;
        marriageTitles = null;
        marriageDates = null;
        marriageTips = null;
        marriagePage = 0;
        // Starts at 1, not 0.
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
        // Buy and sell counts start at 1, not 0.
        buyCount = 1;
        sellCount = 1;
        tradeTarget = null;
        // Three slots, each starting at -1, the same sentinel used for the selection indexes.
        tradeSlots = new short[]{-1, -1, -1};
        tradeSelection = -1;
        // -1 keeps the starting state apart from an amount of 0.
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
        obtainStatusLabels = new String[]{"已获得", "激活", "未获得"};
    }

    /**
     * True for 0..6 and 20..23. Every other value is rejected, including 7..19, values above 23
     * and any negative byte. For example, 21 passes and 10 does not.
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
     * Releases the equipment items, buff sprites and store items, then drops the arrays. Each
     * element's release() runs before its slot is set to null, because the reference is gone after
     * that. Empty slots are skipped. A null array skips its whole loop, so a second call does
     * nothing. bagItems and effectSprites are not touched here.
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

            // Nulling the array after the loop means later code sees no equipment at all, rather
            // than an array of empty slots.
            equipItems = null;
        }

        if (buffSprites != null) {
            for(index = 0; index < buffSprites.length; ++index) {
                if (buffSprites[index] != null) {
                    buffSprites[index].release();
                    buffSprites[index] = null;
                }
            }

            // As with the equipment, the buff sprite array itself is dropped once every entry is
            // released.
            buffSprites = null;
        }

        // Same pattern again: release each non-null store item, clear its slot, then drop the
        // array.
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
     * Drops every monster and then the monsters array. Each monster's fields are nulled before its
     * slot is cleared. No release() call is made on monsters or their sprites here; only
     * references are dropped. A null array, or a null slot, is skipped.
     */
    public static void clearMonsters() {
        int index;
        if (monsters != null) {
            for(index = 0; index < monsters.length; ++index) {
                if (monsters[index] != null) {
                    Monster monster;
                    if ((monster = monsters[index]).sprite != null) {
                        Sprite sprite = monster.sprite;
                    }

                    monster.name = null;
                    monster.image = null;
                    monster.title = null;
                    monster.sprite = null;
                    // removeAllElements empties the Vector object itself. Any other holder of that
                    // same Vector sees it empty too, not just this monster.
                    if (monster.items != null) {
                        monster.items.removeAllElements();
                        monster.items = null;
                    }

                    // Clearing the slot as well as the monster's fields leaves no path from the
                    // array to the old object.
                    monsters[index] = null;
                }
            }

            monsters = null;
        }

    }

    /**
     * Drops every avatar and then the avatars array, using the same order as clearMonsters: null
     * the fields, empty and drop the item Vector, clear the slot, and finally null the array.
     * avatarQueue is left as it is.
     */
    public static void clearAvatars() {
        int index;
        if (avatars != null) {
            for(index = 0; index < avatars.length; ++index) {
                if (avatars[index] != null) {
                    Avatar avatar;
                    (avatar = avatars[index]).name = null;
                    avatar.imageSet = null;
                    avatar.title = null;
                    if (avatar.sprite != null) {
                        Sprite sprite = avatar.sprite;
                    }

                    avatar.sprite = null;
                    // Emptying the Vector before dropping it also clears it for any other holder
                    // of the same object.
                    if (avatar.items != null) {
                        avatar.items.removeAllElements();
                        avatar.items = null;
                    }

                    avatars[index] = null;
                }
            }

            avatars = null;
        }

    }

    /**
     * Drops every map entity and then the mapEntities array. Only each entity's name is nulled;
     * its sprite field keeps its reference. entityQueue is not cleared. A null array or null slot
     * is skipped.
     */
    public static void clearMapEntities() {
        int index;
        if (mapEntities != null) {
            for(index = 0; index < mapEntities.length; ++index) {
                if (mapEntities[index] != null) {
                    MapEntity entity;
                    if ((entity = mapEntities[index]).sprite != null) {
                        Sprite sprite = entity.sprite;
                    }

                    entity.name = null;
                    mapEntities[index] = null;
                }
            }

            // After this, mapEntities is null rather than an empty array. Later readers must check
            // for null before reading its length.
            mapEntities = null;
        }

    }
}
