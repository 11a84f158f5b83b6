/*
 * Holds one player's game state as plain fields with getters and setters, built on
 * AbstractUserProfile, whose constructor flag, createItemCollection, addCollection and
 * dispatchEvent it uses. Building a profile runs the superclass constructor and then
 * createItemCollection, which registers twenty collections by name, each paired with a class name
 * string. Every scalar, String and array setter first passes dispatchEvent a PropertyChangeEvent
 * holding the field's name, old value, new value and null, and only then stores the new value.
 * Collection setters only swap the reference and raise no event, and no setter validates or
 * compares values.
 */
package model.user;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.users.AbstractUserProfile;

/**
 * Each private field below is read by a getter that returns it unchanged and written by a setter.
 * No field is computed from another, so limits such as goldMax against gold are not enforced
 * anywhere in this class.
 */
public class UserProfile extends AbstractUserProfile
{
	/**
	 * Scalar fields start at Java defaults (0, 0L, 0.0, false), and String and array fields start
	 * at null until a setter runs, so a fresh profile's getters return those values.
	 */
	private int actionPower;
	private int activeLevel;
	private int activeNum;
	/**
	 * The twenty ItemsCollection fields start as empty collections, so their getters return
	 * non-null objects unless a setter has been given null.
	 */
	private ItemsCollection activityPrizes = new ItemsCollection();
	private String allianceName;
	private String allianceUid;
	private int attrPoint;
	private int backPayCanGet;
	private int backPayDaysLeft;
	private int backPayGoldUnit;
	private int backPayHaveCharged;
	private String channelId;
	private boolean closedTask;
	private String collectionsInfo;
	private int continueDays;
	private int country;
	private int coupon;
	private int crop;
	private int cropMax;
	private long dailyPrizeTime;
	private int exp;
	private int exRanking;
	private ItemsCollection fightNotices = new ItemsCollection();
	private int fightMsgNum;
	private int fightNoticeItem;
	private long fightNoticeTime;
	private int fightNoticeTimes;
	private ItemsCollection fightPVEs = new ItemsCollection();
	private ItemsCollection fightPVPs = new ItemsCollection();
	private int fightSeizeItem;
	private long fightSeizeTime;
	private int fightSeizeTimes;
	private boolean finishTask;
	/**
	 * This two-level array is shared with callers by reference. getHole hands out this array and
	 * setHole stores the caller's array, so editing its elements bypasses setHole and raises no
	 * event.
	 */
	private String[][] hole;
	private int forceSolRT;
	private int freeLotteyTime;
	private ItemsCollection friends = new ItemsCollection();
	private int funcGuideVar;
	private boolean gender;
	private int gold;
	private int goldMax;
	private boolean harvested;
	private int heartbeat;
	private String hisTask;
	private int histVar;
	private int historyIslandLevel;
	private int icon;
	private boolean isDef;
	private boolean isHistoryGuidOver;
	private boolean isNoTalk;
	private boolean isOldPlayer;
	private int islandLevel;
	private int islandProsperity;
	private int ladderPosition;
	private long lastActiveTime;
	private long lastAddActionPowerTime;
	private long lastAddGoldTime;
	private long lastAddPeopleTime;
	/**
	 * Along with shipLevelTime, this is one of only two fields ending in Time held as a double;
	 * the other Time fields are long or int, so this field's change events carry a double.
	 */
	private double lastLoginTime;
	private String[] lastWarHeros;
	private int levelRanking;
	private int loginDays;
	private int loginPrizeTimes;
	private String loginUuid;
	private String loginUuidSyn;
	private String mac;
	private boolean mailCheck;
	private int mine;
	/**
	 * This is the only float field, and it goes through the same dispatch-then-store setter as the
	 * int fields.
	 */
	private float mineBuff;
	private int mineMax;
	private String mineTeamUid;
	private boolean msgCheck;
	private String name;
	private int oldLevelRanking;
	private ItemsCollection opponents = new ItemsCollection();
	private int payLotteyTime;
	private int people;
	private int peopleMax;
	private ItemsCollection platformFriends = new ItemsCollection();
	private String platformSid;
	private String platformUid;
	private long platformValidate;
	private ItemsCollection playerAlerts = new ItemsCollection();
	private ItemsCollection playerBuffs = new ItemsCollection();
	private ItemsCollection playerBuildings = new ItemsCollection();
	private ItemsCollection playerCrops = new ItemsCollection();
	private ItemsCollection playerHeros = new ItemsCollection();
	private ItemsCollection playerIslands = new ItemsCollection();
	private ItemsCollection playerItems = new ItemsCollection();
	private ItemsCollection playerMails = new ItemsCollection();
	private ItemsCollection playerMessages = new ItemsCollection();
	private ItemsCollection playerSoldiers = new ItemsCollection();
	private ItemsCollection playerTasks = new ItemsCollection();
	private int polity;
	private int position;
	private int positionExp;
	private String positionName;
	private int power;
	private ItemsCollection profiles = new ItemsCollection();
	private long questionTime;
	private long randomIslandTime;
	private long registerTime;
	private int remainSolNum;
	private long reputationHeroFlushTime;
	private String[] resXY;
	private String rewardCount;
	private int rmbAmount;
	private int runtimePolity;
	private int runtimePower;
	private int serverMailSn;
	private int shengwang;
	private int shipLevel;
	private double shipLevelTime;
	private int shipRanking;
	private String signature;
	private int soldierMax;
	private int sqq;
	private int status;
	/**
	 * This int array is shared by reference through getT6vars and setT6vars, like the String
	 * arrays lastWarHeros, resXY and tradeTarget.
	 */
	private int[] t6vars;
	private int taskRefreshTime;
	private ItemsCollection tavernHeros = new ItemsCollection();
	private long tradeFinishTime;
	private int tradeGoldPrize;
	private int tradeStatus;
	private String[] tradeTarget;
	private int tradeTimes;
	private int trainPosition;
	private int version;
	private int vip;
	private int wood;
	private int woodMax;
	private String XY;
	private int yuanbao;

	/**
	 * These fields are declared apart from the alphabetical list and accessed without the this
	 * qualifier, which changes nothing at runtime. Their events use the capitalised names
	 * PVPAllTimes, PVPWinTimes and PVPRanking exactly.
	 */
	private int PVPAllTimes;
	private int PVPWinTimes;
	private int PVPRanking;

	/**
	 * Passes the flag straight to the superclass constructor, then registers the collections.
	 * Field initializers run after super returns, so every ItemsCollection field already holds an
	 * empty collection when createItemCollection runs here.
	 */
	public UserProfile(Boolean userIsWatching)
	{
		super(userIsWatching);
		createItemCollection();
	}

	/**
	 * Keeps the superclass registrations by calling super first, then adds one entry per
	 * collection field. Names and class names are plain strings, so the compiler checks neither,
	 * and renaming a field or moving a class leaves these literals unchanged.
	 */
	protected void createItemCollection()
	{
		super.createItemCollection();
		// Each first argument equals the name of an ItemsCollection field declared above. All
		// twenty fields appear exactly once, in an order that differs from the field declarations.
		addCollection("fightPVPs",
					  "model.item.cn.x6game.business.battlefield.FightPVP");
		addCollection("playerSoldiers",
					  "model.item.cn.x6game.business.soldier.PlayerSoldier");
		addCollection("playerBuildings",
					  "model.item.cn.x6game.business.building.PlayerBuilding");
		addCollection("playerMessages",
					  "model.item.cn.x6game.business.message.PlayerMessage");
		addCollection("opponents",
					  "model.item.cn.x6game.business.friend.Opponent");
		addCollection("playerHeros",
					  "model.item.cn.x6game.business.hero.PlayerHero");
		addCollection("profiles",
					  "model.item.cn.x6game.business.player.Profile");
		addCollection("playerCrops",
					  "model.item.cn.x6game.business.crop.PlayerCrop");
		addCollection("friends",
					  "model.item.cn.x6game.business.friend.Friend");
		addCollection("playerIslands",
					  "model.item.cn.x6game.business.island.PlayerIsland");
		addCollection("playerAlerts",
					  "model.item.cn.x6game.business.message.PlayerAlert");
		addCollection("playerTasks",
					  "model.item.cn.x6game.business.task.PlayerTask");
		addCollection("playerBuffs",
					  "model.item.cn.x6game.business.buff.PlayerBuff");
		addCollection("fightPVEs",
					  "model.item.cn.x6game.business.battlefield.FightPVE");
		addCollection("platformFriends",
					  "model.item.cn.x6game.business.friend.PlatformFriend");
		addCollection("activityPrizes",
					  "model.item.cn.x6game.business.activity.ActivityPrize");
		addCollection("tavernHeros",
					  "model.item.cn.x6game.business.hero.TavernHero");
		addCollection("playerItems",
					  "model.item.cn.x6game.business.item.PlayerItem");
		addCollection("fightNotices",
					  "model.item.cn.x6game.business.battlefield.FightNotice");
		// This is the last registration, so a new collection field needs its own addCollection
		// call here to be registered alongside the others.
		addCollection("playerMails",
					  "model.item.cn.x6game.business.mail.PlayerMail");

	}

	/**
	 * Getters return fields directly, with no side effects, so reading a value never dispatches an
	 * event.
	 */
	public int getActionPower()
	{
		return this.actionPower;
	}

	public int getActiveLevel()
	{
		return this.activeLevel;
	}

	public int getActiveNum()
	{
		return this.activeNum;
	}

	/**
	 * Returns the live collection object, not a copy, so items added through it change this
	 * profile's state without passing through any setter here.
	 */
	public ItemsCollection getActivityPrizes()
	{
		return this.activityPrizes;
	}

	public String getAllianceName()
	{
		return this.allianceName;
	}

	public String getAllianceUid()
	{
		return this.allianceUid;
	}

	public int getAttrPoint()
	{
		return this.attrPoint;
	}

	public int getBackPayCanGet()
	{
		return this.backPayCanGet;
	}

	public int getBackPayDaysLeft()
	{
		return this.backPayDaysLeft;
	}

	public int getBackPayGoldUnit()
	{
		return this.backPayGoldUnit;
	}

	public int getBackPayHaveCharged()
	{
		return this.backPayHaveCharged;
	}

	public String getChannelId()
	{
		return this.channelId;
	}

	/**
	 * Boolean getters here use the get prefix rather than is, so callers must use names such as
	 * getClosedTask and getIsDef.
	 */
	public boolean getClosedTask()
	{
		return this.closedTask;
	}

	public String getCollectionsInfo()
	{
		return this.collectionsInfo;
	}

	public int getContinueDays()
	{
		return this.continueDays;
	}

	public int getCountry()
	{
		return this.country;
	}

	public int getCoupon()
	{
		return this.coupon;
	}

	public int getCrop()
	{
		return this.crop;
	}

	public int getCropMax()
	{
		return this.cropMax;
	}

	public long getDailyPrizeTime()
	{
		return this.dailyPrizeTime;
	}

	public int getExRanking()
	{
		return this.exRanking;
	}

	public int getExp()
	{
		return this.exp;
	}

	public int getFightMsgNum()
	{
		return this.fightMsgNum;
	}

	public int getFightNoticeItem()
	{
		return this.fightNoticeItem;
	}

	public long getFightNoticeTime()
	{
		return this.fightNoticeTime;
	}

	public int getFightNoticeTimes()
	{
		return this.fightNoticeTimes;
	}

	public ItemsCollection getFightNotices()
	{
		return this.fightNotices;
	}

	public ItemsCollection getFightPVEs()
	{
		return this.fightPVEs;
	}

	public ItemsCollection getFightPVPs()
	{
		return this.fightPVPs;
	}

	public int getFightSeizeItem()
	{
		return this.fightSeizeItem;
	}

	public long getFightSeizeTime()
	{
		return this.fightSeizeTime;
	}

	public int getFightSeizeTimes()
	{
		return this.fightSeizeTimes;
	}

	public boolean getFinishTask()
	{
		return this.finishTask;
	}

	public int getForceSolRT()
	{
		return this.forceSolRT;
	}

	public int getFreeLotteyTime()
	{
		return this.freeLotteyTime;
	}

	public ItemsCollection getFriends()
	{
		return this.friends;
	}

	public int getFuncGuideVar()
	{
		return this.funcGuideVar;
	}

	public boolean getGender()
	{
		return this.gender;
	}

	public int getGold()
	{
		return this.gold;
	}

	public int getGoldMax()
	{
		return this.goldMax;
	}

	public boolean getHarvested()
	{
		return this.harvested;
	}

	public int getHeartbeat()
	{
		return this.heartbeat;
	}

	public String getHisTask()
	{
		return this.hisTask;
	}

	public int getHistVar()
	{
		return this.histVar;
	}

	public int getHistoryIslandLevel()
	{
		return this.historyIslandLevel;
	}

	/**
	 * Returns the stored array reference itself, so a caller writing hole[0][0] changes the
	 * profile and no PropertyChangeEvent is dispatched.
	 */
	public String[][] getHole()
	{
		return this.hole;
	}

	public int getIcon()
	{
		return this.icon;
	}

	public boolean getIsDef()
	{
		return this.isDef;
	}

	public boolean getIsHistoryGuidOver()
	{
		return this.isHistoryGuidOver;
	}

	public boolean getIsNoTalk()
	{
		return this.isNoTalk;
	}

	public boolean getIsOldPlayer()
	{
		return this.isOldPlayer;
	}

	public int getIslandLevel()
	{
		return this.islandLevel;
	}

	public int getIslandProsperity()
	{
		return this.islandProsperity;
	}

	public int getLadderPosition()
	{
		return this.ladderPosition;
	}

	public long getLastActiveTime()
	{
		return this.lastActiveTime;
	}

	public long getLastAddActionPowerTime()
	{
		return this.lastAddActionPowerTime;
	}

	public long getLastAddGoldTime()
	{
		return this.lastAddGoldTime;
	}

	public long getLastAddPeopleTime()
	{
		return this.lastAddPeopleTime;
	}

	/**
	 * Returns the double as stored. A caller putting it into a long must cast, which drops any
	 * fractional part, so 1.5 becomes 1.
	 */
	public double getLastLoginTime()
	{
		return this.lastLoginTime;
	}

	public String[] getLastWarHeros()
	{
		return this.lastWarHeros;
	}

	public int getLevelRanking()
	{
		return this.levelRanking;
	}

	public int getLoginDays()
	{
		return this.loginDays;
	}

	public int getLoginPrizeTimes()
	{
		return this.loginPrizeTimes;
	}

	public String getLoginUuid()
	{
		return this.loginUuid;
	}

	public String getLoginUuidSyn()
	{
		return this.loginUuidSyn;
	}

	public String getMac()
	{
		return this.mac;
	}

	public boolean getMailCheck()
	{
		return this.mailCheck;
	}

	public int getMine()
	{
		return this.mine;
	}

	public float getMineBuff()
	{
		return this.mineBuff;
	}

	public int getMineMax()
	{
		return this.mineMax;
	}

	public String getMineTeamUid()
	{
		return this.mineTeamUid;
	}

	public boolean getMsgCheck()
	{
		return this.msgCheck;
	}

	/**
	 * Returns null until setName stores a value. Events for a null name carry the text "null", but
	 * the field itself stays a real null.
	 */
	public String getName()
	{
		return this.name;
	}

	public int getOldLevelRanking()
	{
		return this.oldLevelRanking;
	}

	public ItemsCollection getOpponents()
	{
		return this.opponents;
	}

	/**
	 * Reads the field without the this qualifier and gives the same result as the other getters.
	 */
	public int getPVPAllTimes()
	{
		return PVPAllTimes;
	}

	public int getPVPRanking()
	{
		return PVPRanking;
	}

	public int getPVPWinTimes()
	{
		return PVPWinTimes;
	}

	public int getPayLotteyTime()
	{
		return this.payLotteyTime;
	}

	public int getPeople()
	{
		return this.people;
	}

	public int getPeopleMax()
	{
		return this.peopleMax;
	}

	public ItemsCollection getPlatformFriends()
	{
		return this.platformFriends;
	}

	public String getPlatformSid()
	{
		return this.platformSid;
	}

	public String getPlatformUid()
	{
		return this.platformUid;
	}

	public long getPlatformValidate()
	{
		return this.platformValidate;
	}

	public ItemsCollection getPlayerAlerts()
	{
		return this.playerAlerts;
	}

	public ItemsCollection getPlayerBuffs()
	{
		return this.playerBuffs;
	}

	public ItemsCollection getPlayerBuildings()
	{
		return this.playerBuildings;
	}

	public ItemsCollection getPlayerCrops()
	{
		return this.playerCrops;
	}

	public ItemsCollection getPlayerHeros()
	{
		return this.playerHeros;
	}

	public ItemsCollection getPlayerIslands()
	{
		return this.playerIslands;
	}

	public ItemsCollection getPlayerItems()
	{
		return this.playerItems;
	}

	public ItemsCollection getPlayerMails()
	{
		return this.playerMails;
	}

	public ItemsCollection getPlayerMessages()
	{
		return this.playerMessages;
	}

	public ItemsCollection getPlayerSoldiers()
	{
		return this.playerSoldiers;
	}

	public ItemsCollection getPlayerTasks()
	{
		return this.playerTasks;
	}

	public int getPolity()
	{
		return this.polity;
	}

	public int getPosition()
	{
		return this.position;
	}

	public int getPositionExp()
	{
		return this.positionExp;
	}

	public String getPositionName()
	{
		return this.positionName;
	}

	public int getPower()
	{
		return this.power;
	}

	/**
	 * This collection is registered under the name "profiles" in createItemCollection and is a
	 * separate object from this UserProfile instance.
	 */
	public ItemsCollection getProfiles()
	{
		return this.profiles;
	}

	public long getQuestionTime()
	{
		return this.questionTime;
	}

	public long getRandomIslandTime()
	{
		return this.randomIslandTime;
	}

	public long getRegisterTime()
	{
		return this.registerTime;
	}

	public int getRemainSolNum()
	{
		return this.remainSolNum;
	}

	public long getReputationHeroFlushTime()
	{
		return this.reputationHeroFlushTime;
	}

	public String[] getResXY()
	{
		return this.resXY;
	}

	public String getRewardCount()
	{
		return this.rewardCount;
	}

	public int getRmbAmount()
	{
		return this.rmbAmount;
	}

	public int getRuntimePolity()
	{
		return this.runtimePolity;
	}

	public int getRuntimePower()
	{
		return this.runtimePower;
	}

	public int getServerMailSn()
	{
		return this.serverMailSn;
	}

	public int getShengwang()
	{
		return this.shengwang;
	}

	public int getShipLevel()
	{
		return this.shipLevel;
	}

	public double getShipLevelTime()
	{
		return this.shipLevelTime;
	}

	public int getShipRanking()
	{
		return this.shipRanking;
	}

	public String getSignature()
	{
		return this.signature;
	}

	public int getSoldierMax()
	{
		return this.soldierMax;
	}

	public int getSqq()
	{
		return this.sqq;
	}

	public int getStatus()
	{
		return this.status;
	}

	/**
	 * Returns the shared int array, or null if setT6vars was never called or was given null.
	 */
	public int[] getT6vars()
	{
		return this.t6vars;
	}

	public int getTaskRefreshTime()
	{
		return this.taskRefreshTime;
	}

	public ItemsCollection getTavernHeros()
	{
		return this.tavernHeros;
	}

	public long getTradeFinishTime()
	{
		return this.tradeFinishTime;
	}

	public int getTradeGoldPrize()
	{
		return this.tradeGoldPrize;
	}

	public int getTradeStatus()
	{
		return this.tradeStatus;
	}

	public String[] getTradeTarget()
	{
		return this.tradeTarget;
	}

	public int getTradeTimes()
	{
		return this.tradeTimes;
	}

	public int getTrainPosition()
	{
		return this.trainPosition;
	}

	public int getVersion()
	{
		return this.version;
	}

	public int getVip()
	{
		return this.vip;
	}

	public int getWood()
	{
		return this.wood;
	}

	public int getWoodMax()
	{
		return this.woodMax;
	}

	public String getXY()
	{
		return this.XY;
	}

	public int getYuanbao()
	{
		return this.yuanbao;
	}

	/**
	 * All scalar setters follow this pattern: dispatchEvent runs with this.actionPower as the old
	 * value and value as the new one, and then the field is assigned. Because the event comes
	 * first, a listener calling getActionPower during dispatch still sees the old value, and if
	 * dispatchEvent throws, the field keeps its old value. No equality check is made, so
	 * setActionPower(5) when the field already holds 5 still dispatches an event with old 5 and
	 * new 5.
	 */
	public void setActionPower(int value)
	{
		dispatchEvent(new PropertyChangeEvent("actionPower",
											  this.actionPower,
											  value,
											  null));
		this.actionPower = value;
	}

	public void setActiveLevel(int value)
	{
		dispatchEvent(new PropertyChangeEvent("activeLevel",
											  this.activeLevel,
											  value,
											  null));
		this.activeLevel = value;
	}

	public void setActiveNum(int value)
	{
		dispatchEvent(new PropertyChangeEvent("activeNum",
											  this.activeNum,
											  value,
											  null));
		this.activeNum = value;
	}

	/**
	 * Collection setters only replace the reference. They dispatch no event and change nothing
	 * that createItemCollection registered, and passing null makes getActivityPrizes return null.
	 */
	public void setActivityPrizes(ItemsCollection value)
	{
		this.activityPrizes = value;
	}

	/**
	 * String setters wrap both values in String.valueOf, so a null becomes the four-character text
	 * "null" in the event. Setting allianceName from null to "A" dispatches old "null" and new
	 * "A", while the field holds a real null before and "A" after.
	 */
	public void setAllianceName(String value)
	{
		dispatchEvent(new PropertyChangeEvent("allianceName",
											  String.valueOf(this.allianceName),
											  String.valueOf(value),
											  null));
		this.allianceName = value;
	}

	public void setAllianceUid(String value)
	{
		dispatchEvent(new PropertyChangeEvent("allianceUid",
											  String.valueOf(this.allianceUid),
											  String.valueOf(value),
											  null));
		this.allianceUid = value;
	}

	public void setAttrPoint(int value)
	{
		dispatchEvent(new PropertyChangeEvent("attrPoint",
											  this.attrPoint,
											  value,
											  null));
		this.attrPoint = value;
	}

	/**
	 * The four backPay fields are independent ints with their own setters, so setting one never
	 * recomputes or resets the others.
	 */
	public void setBackPayCanGet(int value)
	{
		dispatchEvent(new PropertyChangeEvent("backPayCanGet",
											  this.backPayCanGet,
											  value,
											  null));
		this.backPayCanGet = value;
	}

	public void setBackPayDaysLeft(int value)
	{
		dispatchEvent(new PropertyChangeEvent("backPayDaysLeft",
											  this.backPayDaysLeft,
											  value,
											  null));
		this.backPayDaysLeft = value;
	}

	public void setBackPayGoldUnit(int value)
	{
		dispatchEvent(new PropertyChangeEvent("backPayGoldUnit",
											  this.backPayGoldUnit,
											  value,
											  null));
		this.backPayGoldUnit = value;
	}

	public void setBackPayHaveCharged(int value)
	{
		dispatchEvent(new PropertyChangeEvent("backPayHaveCharged",
											  this.backPayHaveCharged,
											  value,
											  null));
		this.backPayHaveCharged = value;
	}

	public void setChannelId(String value)
	{
		dispatchEvent(new PropertyChangeEvent("channelId",
											  String.valueOf(this.channelId),
											  String.valueOf(value),
											  null));
		this.channelId = value;
	}

	public void setClosedTask(boolean value)
	{
		dispatchEvent(new PropertyChangeEvent("closedTask",
											  this.closedTask,
											  value,
											  null));
		this.closedTask = value;
	}

	public void setCollectionsInfo(String value)
	{
		dispatchEvent(new PropertyChangeEvent("collectionsInfo",
											  String.valueOf(this.collectionsInfo),
											  String.valueOf(value),
											  null));
		this.collectionsInfo = value;
	}

	/**
	 * continueDays and loginDays change only through their own setters; setting one leaves the
	 * other as it was.
	 */
	public void setContinueDays(int value)
	{
		dispatchEvent(new PropertyChangeEvent("continueDays",
											  this.continueDays,
											  value,
											  null));
		this.continueDays = value;
	}

	public void setCountry(int value)
	{
		dispatchEvent(new PropertyChangeEvent("country",
											  this.country,
											  value,
											  null));
		this.country = value;
	}

	public void setCoupon(int value)
	{
		dispatchEvent(new PropertyChangeEvent("coupon",
											  this.coupon,
											  value,
											  null));
		this.coupon = value;
	}

	/**
	 * There is no bounds check against cropMax or zero, so setCrop(-10) dispatches and stores -10.
	 */
	public void setCrop(int value)
	{
		dispatchEvent(new PropertyChangeEvent("crop",
											  this.crop,
											  value,
											  null));
		this.crop = value;
	}

	public void setCropMax(int value)
	{
		dispatchEvent(new PropertyChangeEvent("cropMax",
											  this.cropMax,
											  value,
											  null));
		this.cropMax = value;
	}

	/**
	 * The long value is passed to the event uncast, so values beyond the int range keep their full
	 * 64-bit value in both the event and the field.
	 */
	public void setDailyPrizeTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("dailyPrizeTime",
											  this.dailyPrizeTime,
											  value,
											  null));

		this.dailyPrizeTime = value;
	}

	public void setExRanking(int value)
	{
		dispatchEvent(new PropertyChangeEvent("exRanking",
											  this.exRanking,
											  value,
											  null));
		this.exRanking = value;
	}

	/**
	 * exp is stored as given. Nothing here turns it into a level change, so setExp(1000) leaves
	 * islandLevel and shipLevel untouched.
	 */
	public void setExp(int value)
	{
		dispatchEvent(new PropertyChangeEvent("exp",
											  this.exp,
											  value,
											  null));
		this.exp = value;
	}

	public void setFightMsgNum(int value)
	{
		dispatchEvent(new PropertyChangeEvent("fightMsgNum",
											  this.fightMsgNum,
											  value,
											  null));
		this.fightMsgNum = value;
	}

	public void setFightNoticeItem(int value)
	{
		dispatchEvent(new PropertyChangeEvent("fightNoticeItem",
											  this.fightNoticeItem,
											  value,
											  null));
		this.fightNoticeItem = value;
	}

	public void setFightNoticeTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("fightNoticeTime",
											  this.fightNoticeTime,
											  value,
											  null));

		this.fightNoticeTime = value;
	}

	public void setFightNoticeTimes(int value)
	{
		dispatchEvent(new PropertyChangeEvent("fightNoticeTimes",
											  this.fightNoticeTimes,
											  value,
											  null));
		this.fightNoticeTimes = value;
	}

	/**
	 * Replacing the fightNotices reference dispatches nothing, unlike setFightNoticeTime and
	 * setFightNoticeTimes nearby, which do.
	 */
	public void setFightNotices(ItemsCollection value)
	{
		this.fightNotices = value;
	}

	public void setFightPVEs(ItemsCollection value)
	{
		this.fightPVEs = value;
	}

	public void setFightPVPs(ItemsCollection value)
	{
		this.fightPVPs = value;
	}

	public void setFightSeizeItem(int value)
	{
		dispatchEvent(new PropertyChangeEvent("fightSeizeItem",
											  this.fightSeizeItem,
											  value,
											  null));
		this.fightSeizeItem = value;
	}

	public void setFightSeizeTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("fightSeizeTime",
											  this.fightSeizeTime,
											  value,
											  null));

		this.fightSeizeTime = value;
	}

	public void setFightSeizeTimes(int value)
	{
		dispatchEvent(new PropertyChangeEvent("fightSeizeTimes",
											  this.fightSeizeTimes,
											  value,
											  null));
		this.fightSeizeTimes = value;
	}

	public void setFinishTask(boolean value)
	{
		dispatchEvent(new PropertyChangeEvent("finishTask",
											  this.finishTask,
											  value,
											  null));
		this.finishTask = value;
	}

	public void setForceSolRT(int value)
	{
		dispatchEvent(new PropertyChangeEvent("forceSolRT",
											  this.forceSolRT,
											  value,
											  null));
		this.forceSolRT = value;
	}

	public void setFreeLotteyTime(int value)
	{
		dispatchEvent(new PropertyChangeEvent("freeLotteyTime",
											  this.freeLotteyTime,
											  value,
											  null));
		this.freeLotteyTime = value;
	}

	public void setFriends(ItemsCollection value)
	{
		this.friends = value;
	}

	public void setFuncGuideVar(int value)
	{
		dispatchEvent(new PropertyChangeEvent("funcGuideVar",
											  this.funcGuideVar,
											  value,
											  null));
		this.funcGuideVar = value;
	}

	/**
	 * Boolean setters dispatch true/false pairs. Because the field defaults to false,
	 * setGender(false) on a fresh profile dispatches old false and new false.
	 */
	public void setGender(boolean value)
	{
		dispatchEvent(new PropertyChangeEvent("gender",
											  this.gender,
											  value,
											  null));
		this.gender = value;
	}

	/**
	 * gold and goldMax are set independently. With goldMax at 1000, setGold(1500) dispatches a
	 * change to 1500 and stores 1500, since this setter performs no capping.
	 */
	public void setGold(int value)
	{
		dispatchEvent(new PropertyChangeEvent("gold",
											  this.gold,
											  value,
											  null));
		this.gold = value;
	}

	public void setGoldMax(int value)
	{
		dispatchEvent(new PropertyChangeEvent("goldMax",
											  this.goldMax,
											  value,
											  null));
		this.goldMax = value;
	}

	public void setHarvested(boolean value)
	{
		dispatchEvent(new PropertyChangeEvent("harvested",
											  this.harvested,
											  value,
											  null));
		this.harvested = value;
	}

	public void setHeartbeat(int value)
	{
		dispatchEvent(new PropertyChangeEvent("heartbeat",
											  this.heartbeat,
											  value,
											  null));
		this.heartbeat = value;
	}

	public void setHisTask(String value)
	{
		dispatchEvent(new PropertyChangeEvent("hisTask",
											  String.valueOf(this.hisTask),
											  String.valueOf(value),
											  null));
		this.hisTask = value;
	}

	public void setHistVar(int value)
	{
		dispatchEvent(new PropertyChangeEvent("histVar",
											  this.histVar,
											  value,
											  null));
		this.histVar = value;
	}

	public void setHistoryIslandLevel(int value)
	{
		dispatchEvent(new PropertyChangeEvent("historyIslandLevel",
											  this.historyIslandLevel,
											  value,
											  null));
		this.historyIslandLevel = value;
	}

	/**
	 * Array setters pass the array references themselves to the event, so the event's old and new
	 * values are the very objects the profile holds. Passing the array that is already stored
	 * yields an event whose old and new values are the same reference.
	 */
	public void setHole(String[][] value)
	{
		dispatchEvent(new PropertyChangeEvent("hole",
											  this.hole,
											  value,
											  null));

		this.hole = value;
	}

	public void setIcon(int value)
	{
		dispatchEvent(new PropertyChangeEvent("icon",
											  this.icon,
											  value,
											  null));
		this.icon = value;
	}

	public void setIsDef(boolean value)
	{
		dispatchEvent(new PropertyChangeEvent("isDef",
											  this.isDef,
											  value,
											  null));
		this.isDef = value;
	}

	public void setIsHistoryGuidOver(boolean value)
	{
		dispatchEvent(new PropertyChangeEvent("isHistoryGuidOver",
											  this.isHistoryGuidOver,
											  value,
											  null));
		this.isHistoryGuidOver = value;
	}

	public void setIsNoTalk(boolean value)
	{
		dispatchEvent(new PropertyChangeEvent("isNoTalk",
											  this.isNoTalk,
											  value,
											  null));
		this.isNoTalk = value;
	}

	public void setIsOldPlayer(boolean value)
	{
		dispatchEvent(new PropertyChangeEvent("isOldPlayer",
											  this.isOldPlayer,
											  value,
											  null));
		this.isOldPlayer = value;
	}

	/**
	 * islandLevel and historyIslandLevel are separate fields. Setting one dispatches a single
	 * event and leaves the other unchanged.
	 */
	public void setIslandLevel(int value)
	{
		dispatchEvent(new PropertyChangeEvent("islandLevel",
											  this.islandLevel,
											  value,
											  null));
		this.islandLevel = value;
	}

	public void setIslandProsperity(int value)
	{
		dispatchEvent(new PropertyChangeEvent("islandProsperity",
											  this.islandProsperity,
											  value,
											  null));
		this.islandProsperity = value;
	}

	public void setLadderPosition(int value)
	{
		dispatchEvent(new PropertyChangeEvent("ladderPosition",
											  this.ladderPosition,
											  value,
											  null));
		this.ladderPosition = value;
	}

	public void setLastActiveTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("lastActiveTime",
											  this.lastActiveTime,
											  value,
											  null));

		this.lastActiveTime = value;
	}

	public void setLastAddActionPowerTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("lastAddActionPowerTime",
											  this.lastAddActionPowerTime,
											  value,
											  null));

		this.lastAddActionPowerTime = value;
	}

	public void setLastAddGoldTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("lastAddGoldTime",
											  this.lastAddGoldTime,
											  value,
											  null));

		this.lastAddGoldTime = value;
	}

	public void setLastAddPeopleTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("lastAddPeopleTime",
											  this.lastAddPeopleTime,
											  value,
											  null));

		this.lastAddPeopleTime = value;
	}

	/**
	 * The double is dispatched and stored without rounding, so 1.5 stays 1.5. A long argument also
	 * compiles here through widening.
	 */
	public void setLastLoginTime(double value)
	{
		dispatchEvent(new PropertyChangeEvent("lastLoginTime",
											  this.lastLoginTime,
											  value,
											  null));
		this.lastLoginTime = value;
	}

	/**
	 * Stores the caller's array without copying it. If the caller later changes entries in place,
	 * no event follows.
	 */
	public void setLastWarHeros(String[] value)
	{
		dispatchEvent(new PropertyChangeEvent("lastWarHeros",
											  this.lastWarHeros,
											  value,
											  null));

		this.lastWarHeros = value;
	}

	public void setLevelRanking(int value)
	{
		dispatchEvent(new PropertyChangeEvent("levelRanking",
											  this.levelRanking,
											  value,
											  null));
		this.levelRanking = value;
	}

	public void setLoginDays(int value)
	{
		dispatchEvent(new PropertyChangeEvent("loginDays",
											  this.loginDays,
											  value,
											  null));
		this.loginDays = value;
	}

	public void setLoginPrizeTimes(int value)
	{
		dispatchEvent(new PropertyChangeEvent("loginPrizeTimes",
											  this.loginPrizeTimes,
											  value,
											  null));
		this.loginPrizeTimes = value;
	}

	/**
	 * loginUuid and loginUuidSyn are stored and dispatched separately; setting one never copies
	 * its value into the other.
	 */
	public void setLoginUuid(String value)
	{
		dispatchEvent(new PropertyChangeEvent("loginUuid",
											  String.valueOf(this.loginUuid),
											  String.valueOf(value),
											  null));
		this.loginUuid = value;
	}

	public void setLoginUuidSyn(String value)
	{
		dispatchEvent(new PropertyChangeEvent("loginUuidSyn",
											  String.valueOf(this.loginUuidSyn),
											  String.valueOf(value),
											  null));
		this.loginUuidSyn = value;
	}

	public void setMac(String value)
	{
		dispatchEvent(new PropertyChangeEvent("mac",
											  String.valueOf(this.mac),
											  String.valueOf(value),
											  null));
		this.mac = value;
	}

	public void setMailCheck(boolean value)
	{
		dispatchEvent(new PropertyChangeEvent("mailCheck",
											  this.mailCheck,
											  value,
											  null));
		this.mailCheck = value;
	}

	public void setMine(int value)
	{
		dispatchEvent(new PropertyChangeEvent("mine",
											  this.mine,
											  value,
											  null));
		this.mine = value;
	}

	/**
	 * A float such as 1.25f is dispatched and stored unchanged. An int argument such as 2 also
	 * compiles, through widening to 2.0f.
	 */
	public void setMineBuff(float value)
	{
		dispatchEvent(new PropertyChangeEvent("mineBuff",
											  this.mineBuff,
											  value,
											  null));
		this.mineBuff = value;
	}

	public void setMineMax(int value)
	{
		dispatchEvent(new PropertyChangeEvent("mineMax",
											  this.mineMax,
											  value,
											  null));
		this.mineMax = value;
	}

	public void setMineTeamUid(String value)
	{
		dispatchEvent(new PropertyChangeEvent("mineTeamUid",
											  String.valueOf(this.mineTeamUid),
											  String.valueOf(value),
											  null));
		this.mineTeamUid = value;
	}

	public void setMsgCheck(boolean value)
	{
		dispatchEvent(new PropertyChangeEvent("msgCheck",
											  this.msgCheck,
											  value,
											  null));
		this.msgCheck = value;
	}

	/**
	 * setName(null) on a profile whose name is already null dispatches old "null" and new "null".
	 * A change from the literal text "null" to null does the same, because String.valueOf maps
	 * both to the same text.
	 */
	public void setName(String value)
	{
		dispatchEvent(new PropertyChangeEvent("name",
											  String.valueOf(this.name),
											  String.valueOf(value),
											  null));
		this.name = value;
	}

	public void setOldLevelRanking(int value)
	{
		dispatchEvent(new PropertyChangeEvent("oldLevelRanking",
											  this.oldLevelRanking,
											  value,
											  null));
		this.oldLevelRanking = value;
	}

	public void setOpponents(ItemsCollection value)
	{
		this.opponents = value;
	}

	/**
	 * Writes PVPAllTimes without the this qualifier, and the event name uses the field's exact
	 * capitalised spelling.
	 */
	public void setPVPAllTimes(int value)
	{
		dispatchEvent(new PropertyChangeEvent("PVPAllTimes",
											  PVPAllTimes,
											  value,
											  null));
		PVPAllTimes = value;
	}

	public void setPVPRanking(int value)
	{
		dispatchEvent(new PropertyChangeEvent("PVPRanking",
											  PVPRanking,
											  value,
											  null));
		PVPRanking = value;
	}

	/**
	 * Nothing here keeps PVPWinTimes at or below PVPAllTimes, and setting the win count does not
	 * touch the total.
	 */
	public void setPVPWinTimes(int value)
	{
		dispatchEvent(new PropertyChangeEvent("PVPWinTimes",
											  PVPWinTimes,
											  value,
											  null));
		PVPWinTimes = value;
	}

	public void setPayLotteyTime(int value)
	{
		dispatchEvent(new PropertyChangeEvent("payLotteyTime",
											  this.payLotteyTime,
											  value,
											  null));
		this.payLotteyTime = value;
	}

	/**
	 * There is no check against peopleMax, so people can be set above it or below zero, and either
	 * value is dispatched as given.
	 */
	public void setPeople(int value)
	{
		dispatchEvent(new PropertyChangeEvent("people",
											  this.people,
											  value,
											  null));
		this.people = value;
	}

	public void setPeopleMax(int value)
	{
		dispatchEvent(new PropertyChangeEvent("peopleMax",
											  this.peopleMax,
											  value,
											  null));
		this.peopleMax = value;
	}

	/**
	 * Like the other collection setters, this accepts any ItemsCollection, including one shared
	 * with another profile, since the reference is stored as is.
	 */
	public void setPlatformFriends(ItemsCollection value)
	{
		this.platformFriends = value;
	}

	public void setPlatformSid(String value)
	{
		dispatchEvent(new PropertyChangeEvent("platformSid",
											  String.valueOf(this.platformSid),
											  String.valueOf(value),
											  null));
		this.platformSid = value;
	}

	public void setPlatformUid(String value)
	{
		dispatchEvent(new PropertyChangeEvent("platformUid",
											  String.valueOf(this.platformUid),
											  String.valueOf(value),
											  null));
		this.platformUid = value;
	}

	public void setPlatformValidate(long value)
	{
		dispatchEvent(new PropertyChangeEvent("platformValidate",
											  this.platformValidate,
											  value,
											  null));

		this.platformValidate = value;
	}

	public void setPlayerAlerts(ItemsCollection value)
	{
		this.playerAlerts = value;
	}

	public void setPlayerBuffs(ItemsCollection value)
	{
		this.playerBuffs = value;
	}

	public void setPlayerBuildings(ItemsCollection value)
	{
		this.playerBuildings = value;
	}

	public void setPlayerCrops(ItemsCollection value)
	{
		this.playerCrops = value;
	}

	public void setPlayerHeros(ItemsCollection value)
	{
		this.playerHeros = value;
	}

	public void setPlayerIslands(ItemsCollection value)
	{
		this.playerIslands = value;
	}

	public void setPlayerItems(ItemsCollection value)
	{
		this.playerItems = value;
	}

	public void setPlayerMails(ItemsCollection value)
	{
		this.playerMails = value;
	}

	public void setPlayerMessages(ItemsCollection value)
	{
		this.playerMessages = value;
	}

	public void setPlayerSoldiers(ItemsCollection value)
	{
		this.playerSoldiers = value;
	}

	public void setPlayerTasks(ItemsCollection value)
	{
		this.playerTasks = value;
	}

	public void setPolity(int value)
	{
		dispatchEvent(new PropertyChangeEvent("polity",
											  this.polity,
											  value,
											  null));
		this.polity = value;
	}

	public void setPosition(int value)
	{
		dispatchEvent(new PropertyChangeEvent("position",
											  this.position,
											  value,
											  null));
		this.position = value;
	}

	public void setPositionExp(int value)
	{
		dispatchEvent(new PropertyChangeEvent("positionExp",
											  this.positionExp,
											  value,
											  null));
		this.positionExp = value;
	}

	public void setPositionName(String value)
	{
		dispatchEvent(new PropertyChangeEvent("positionName",
											  String.valueOf(this.positionName),
											  String.valueOf(value),
											  null));
		this.positionName = value;
	}

	/**
	 * power and runtimePower are separate fields with separate events, so setPower(50) leaves
	 * runtimePower as it was; the same holds for polity and runtimePolity.
	 */
	public void setPower(int value)
	{
		dispatchEvent(new PropertyChangeEvent("power",
											  this.power,
											  value,
											  null));
		this.power = value;
	}

	public void setProfiles(ItemsCollection value)
	{
		this.profiles = value;
	}

	public void setQuestionTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("questionTime",
											  this.questionTime,
											  value,
											  null));

		this.questionTime = value;
	}

	public void setRandomIslandTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("randomIslandTime",
											  this.randomIslandTime,
											  value,
											  null));

		this.randomIslandTime = value;
	}

	public void setRegisterTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("registerTime",
											  this.registerTime,
											  value,
											  null));

		this.registerTime = value;
	}

	public void setRemainSolNum(int value)
	{
		dispatchEvent(new PropertyChangeEvent("remainSolNum",
											  this.remainSolNum,
											  value,
											  null));
		this.remainSolNum = value;
	}

	public void setReputationHeroFlushTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("reputationHeroFlushTime",
											  this.reputationHeroFlushTime,
											  value,
											  null));

		this.reputationHeroFlushTime = value;
	}

	/**
	 * Accepts null and arrays of any length, since nothing checks the array's size before it is
	 * dispatched and stored.
	 */
	public void setResXY(String[] value)
	{
		dispatchEvent(new PropertyChangeEvent("resXY",
											  this.resXY,
											  value,
											  null));

		this.resXY = value;
	}

	public void setRewardCount(String value)
	{
		dispatchEvent(new PropertyChangeEvent("rewardCount",
											  String.valueOf(this.rewardCount),
											  String.valueOf(value),
											  null));
		this.rewardCount = value;
	}

	public void setRmbAmount(int value)
	{
		dispatchEvent(new PropertyChangeEvent("rmbAmount",
											  this.rmbAmount,
											  value,
											  null));
		this.rmbAmount = value;
	}

	public void setRuntimePolity(int value)
	{
		dispatchEvent(new PropertyChangeEvent("runtimePolity",
											  this.runtimePolity,
											  value,
											  null));
		this.runtimePolity = value;
	}

	public void setRuntimePower(int value)
	{
		dispatchEvent(new PropertyChangeEvent("runtimePower",
											  this.runtimePower,
											  value,
											  null));
		this.runtimePower = value;
	}

	public void setServerMailSn(int value)
	{
		dispatchEvent(new PropertyChangeEvent("serverMailSn",
											  this.serverMailSn,
											  value,
											  null));
		this.serverMailSn = value;
	}

	public void setShengwang(int value)
	{
		dispatchEvent(new PropertyChangeEvent("shengwang",
											  this.shengwang,
											  value,
											  null));
		this.shengwang = value;
	}

	public void setShipLevel(int value)
	{
		dispatchEvent(new PropertyChangeEvent("shipLevel",
											  this.shipLevel,
											  value,
											  null));
		this.shipLevel = value;
	}

	/**
	 * Takes a double like setLastLoginTime. A long such as 100L compiles by widening and is stored
	 * as 100.0.
	 */
	public void setShipLevelTime(double value)
	{
		dispatchEvent(new PropertyChangeEvent("shipLevelTime",
											  this.shipLevelTime,
											  value,
											  null));
		this.shipLevelTime = value;
	}

	public void setShipRanking(int value)
	{
		dispatchEvent(new PropertyChangeEvent("shipRanking",
											  this.shipRanking,
											  value,
											  null));
		this.shipRanking = value;
	}

	public void setSignature(String value)
	{
		dispatchEvent(new PropertyChangeEvent("signature",
											  String.valueOf(this.signature),
											  String.valueOf(value),
											  null));
		this.signature = value;
	}

	public void setSoldierMax(int value)
	{
		dispatchEvent(new PropertyChangeEvent("soldierMax",
											  this.soldierMax,
											  value,
											  null));
		this.soldierMax = value;
	}

	public void setSqq(int value)
	{
		dispatchEvent(new PropertyChangeEvent("sqq",
											  this.sqq,
											  value,
											  null));
		this.sqq = value;
	}

	public void setStatus(int value)
	{
		dispatchEvent(new PropertyChangeEvent("status",
											  this.status,
											  value,
											  null));
		this.status = value;
	}

	/**
	 * An empty array is stored as is, so getT6vars then returns a zero-length array rather than
	 * null.
	 */
	public void setT6vars(int[] value)
	{
		dispatchEvent(new PropertyChangeEvent("t6vars",
											  this.t6vars,
											  value,
											  null));

		this.t6vars = value;
	}

	/**
	 * Held as an int, so a caller with a long value above 2147483647 must narrow it with a cast
	 * before calling.
	 */
	public void setTaskRefreshTime(int value)
	{
		dispatchEvent(new PropertyChangeEvent("taskRefreshTime",
											  this.taskRefreshTime,
											  value,
											  null));
		this.taskRefreshTime = value;
	}

	/**
	 * createItemCollection registered tavernHeros by its string name, and swapping the field's
	 * object here does not change that registration string.
	 */
	public void setTavernHeros(ItemsCollection value)
	{
		this.tavernHeros = value;
	}

	public void setTradeFinishTime(long value)
	{
		dispatchEvent(new PropertyChangeEvent("tradeFinishTime",
											  this.tradeFinishTime,
											  value,
											  null));

		this.tradeFinishTime = value;
	}

	public void setTradeGoldPrize(int value)
	{
		dispatchEvent(new PropertyChangeEvent("tradeGoldPrize",
											  this.tradeGoldPrize,
											  value,
											  null));
		this.tradeGoldPrize = value;
	}

	public void setTradeStatus(int value)
	{
		dispatchEvent(new PropertyChangeEvent("tradeStatus",
											  this.tradeStatus,
											  value,
											  null));
		this.tradeStatus = value;
	}

	/**
	 * Uses the same shared-array handling as setResXY: the String array is stored and dispatched
	 * without copying.
	 */
	public void setTradeTarget(String[] value)
	{
		dispatchEvent(new PropertyChangeEvent("tradeTarget",
											  this.tradeTarget,
											  value,
											  null));

		this.tradeTarget = value;
	}

	public void setTradeTimes(int value)
	{
		dispatchEvent(new PropertyChangeEvent("tradeTimes",
											  this.tradeTimes,
											  value,
											  null));
		this.tradeTimes = value;
	}

	public void setTrainPosition(int value)
	{
		dispatchEvent(new PropertyChangeEvent("trainPosition",
											  this.trainPosition,
											  value,
											  null));
		this.trainPosition = value;
	}

	/**
	 * version uses the same dispatch-then-store setter as the other fields. Nothing here
	 * increments it when other fields change.
	 */
	public void setVersion(int value)
	{
		dispatchEvent(new PropertyChangeEvent("version",
											  this.version,
											  value,
											  null));
		this.version = value;
	}

	public void setVip(int value)
	{
		dispatchEvent(new PropertyChangeEvent("vip",
											  this.vip,
											  value,
											  null));
		this.vip = value;
	}

	public void setWood(int value)
	{
		dispatchEvent(new PropertyChangeEvent("wood",
											  this.wood,
											  value,
											  null));
		this.wood = value;
	}

	public void setWoodMax(int value)
	{
		dispatchEvent(new PropertyChangeEvent("woodMax",
											  this.woodMax,
											  value,
											  null));
		this.woodMax = value;
	}

	/**
	 * The event is named "XY" in upper case to match the field, and its values pass through
	 * String.valueOf like the other String setters.
	 */
	public void setXY(String value)
	{
		dispatchEvent(new PropertyChangeEvent("XY",
											  String.valueOf(this.XY),
											  String.valueOf(value),
											  null));
		this.XY = value;
	}

	/**
	 * Like every other setter, this dispatches even when value equals the current yuanbao, because
	 * this class does not filter out unchanged values.
	 */
	public void setYuanbao(int value)
	{
		dispatchEvent(new PropertyChangeEvent("yuanbao",
											  this.yuanbao,
											  value,
											  null));
		this.yuanbao = value;
	}
}
