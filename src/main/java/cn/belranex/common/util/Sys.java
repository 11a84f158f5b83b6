package cn.belranex.common.util;

/**
 * Server-controlled switches and numbers. system/SyncActivityAction overwrites these fields by
 * name, through reflection, from the "sys" object of its answer; it handles int, float, long,
 * double, boolean and String fields and needs them static and not final.
 *
 * Defaults (plain choice, they only hold until the first sync): 0, false and "" (Strings are never
 * null because callers call equals/split on them), except where a caller needs otherwise, as noted.
 */
public class Sys {

	// ---- texts and reward lists ("itemId@count|..." style, as the callers split them)
	public static String PVPWinPrizelevel1 = "";
	public static String PVPWinPrizelevel2 = "";
	public static String PVPWinPrizelevel3 = "";
	public static String PVPWinPrizelevel4to6 = "";
	public static String PVPWinPrizelevel7to10 = "";
	public static String chargeReturnGiftContent = "";
	public static String chargeReturnGoldByDay = "";
	public static String chargeReturnGoldContent = "";
	public static String dangleServerId = "";
	public static String eggLowDesc = "";
	public static String eggMidDesc = "";
	public static String eggHighDesc = "";
	public static String firstChargeIntro = "";
	public static String firstTimeChargeReturnItem = "";
	/** OnlineAdvertisement calls levelPrize.equals(""), so it must not be null. */
	public static String levelPrize = "";
	public static String loginTimePrize5 = "";
	public static String loginTimePrize15 = "";
	public static String loginTimePrize30 = "";
	public static String normalNPC = "";
	public static String warDesc = "";
	public static String warRankingIntro = "";

	// ---- switches
	public static boolean challengeTheGeneral;
	public static boolean checkMultiLogin;
	public static boolean createAlliance;
	public static boolean isCanExchange;
	public static boolean openShop;
	public static boolean outGame;

	// ---- end times of charge-return offers (ms timestamps)
	public static long chargeReturnGiftContentEndTime;
	public static long chargeReturnGoldByDayEndTime;

	// ---- power rules
	/** Divisor of the final hero power (ArmyManager.getFinalPower); must not be 0. Default 1. */
	public static float battleConvs = 1f;
	/** Defence power bonus per wall level (0.01 = 1%). */
	public static float battleTowerAddition;
	/**
	 * Attribute bonus per strengthening (float: callers round att * times * heroStrength).
	 */
	public static float heroStrength;
	/*
	 * Weights of atk/agile/force/def in the basic power of careers 1 (infantry), 2 (archer) and
	 * 3 (rider). Default 1: the basic power is the plain sum of the four attributes.
	 */
	public static float careerInfantryValAtk = 1f;
	public static float careerInfantryValAgile = 1f;
	public static float careerInfantryValForce = 1f;
	public static float careerInfantryValDef = 1f;
	public static float careerArcherValAtk = 1f;
	public static float careerArcherValAgile = 1f;
	public static float careerArcherValForce = 1f;
	public static float careerArcherValDef = 1f;
	public static float careerRiderValAtk = 1f;
	public static float careerRiderValAgile = 1f;
	public static float careerRiderValForce = 1f;
	public static float careerRiderValDef = 1f;

	// ---- numbers
	public static int areaId;
	public static int buildiingMaxLevel;
	public static int buildingUpMax;
	/** Seconds. */
	public static int challengeTheGeneralCoolingTime;
	public static int challengeTheGeneralTimes;
	public static int eggLowCost;
	public static int eggMidCost;
	public static int eggHighCost;
	public static int enchantingCostMoney;
	public static int enchantingFreeTime;
	public static int famousHeroMaxGrowthOnPlayer;
	public static int normalHeroMaxGrowthOnPlayer;
	public static int fightNoticeTimes;
	public static int fightSeizeTimes;
	public static int heroDevCouponCost;
	public static int heroDevYuanbaoCost;
	public static int heroMaxNum;
	public static int heroRecoverInjureGold;
	public static int heroTrainSpeedUpCostGold;
	public static int heroTrainSpeedUpTime;
	/** Position bands of UI_GameNotice, scanned down from 20: loginNoticePosi1 <= loginNoticePosi2 <= 20. */
	public static int loginNoticePosi1;
	public static int loginNoticePosi2;
	public static int lotteyRefreshCost;
	public static int lotteyTimeCost;
	public static int open_third_train_position_cost;
	public static int open_fourth_train_position_cost;
	/** Total rows of a ranking; UI_Ranking pages by 100. */
	public static int rankingRowNum;
	/** Page size of the friend search; a divisor, must not be 0. Default 10. */
	public static int searchNum = 10;
	public static int shipDeadTimes;
	public static int shipTimes;
	public static int shipUseItemTimes;
	public static int ucServerId;
	public static int warCostActionPower;
	public static int warCostPowerHsitory;
	/** Seconds. */
	public static int warPrizesTime;
	public static int warUserHornNum;
}
