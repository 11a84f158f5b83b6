package cn.belranex.common.hero;

public class HeroConfig {

	/*
	 * Level cap of a hero by upgradeTimes (0..3); a hero at the cap needs an upgrade. The cap
	 * after three upgrades is 100 (UI_Hero, RemainPanel); the first three are a plain choice.
	 */
	public static final int[] HERO_UPGRADE_LEVELS = { 25, 50, 75, 100 };

	/*
	 * Lord levels that add one hero recruiting slot: the steps of UserProfileManager.getHeroNumMax
	 * (level / 5 + 1 up to level 10, level / 10 + 2 above), listed up to level 100 (plain choice).
	 */
	public static final int[] HERO_NUM_ADDITION_LEVEL = { 5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100 };

	/**
	 * Status 2 is idle, 3 at war, 5 training (the callers' checks); any other status is shown as
	 * busy.
	 */
	public static String getHeroStatusStr(int status) {
		switch (status) {
		case 2:
			return "空闲";
		case 3:
			return "出征";
		case 5:
			return "修炼";
		default:
			return "非空闲";
		}
	}

	/** Career 1 infantry, 2 archer, 3 rider (ArmyManager). */
	public static String getCareerStr(int careerId) {
		switch (careerId) {
		case 1:
			return "步兵";
		case 2:
			return "弓兵";
		case 3:
			return "骑兵";
		default:
			return "";
		}
	}

	/** The career frame bitmaps of HeroManager.getHeroCareerBmp. */
	public static String getCareerIconStr(int careerId) {
		switch (careerId) {
		case 1:
			return "u6_kuang33.png";
		case 2:
			return "u6_kuang31.png";
		default:
			return "u6_kuang32.png";
		}
	}

	/** Head bitmap of a hero icon, the pattern UI_Hero uses. */
	public static String getHeadImgRes(String icon) {
		return "u6_touxiang" + icon + ".png";
	}

	/**
	 * Highest value each developed attribute may reach: 2 per hero level, 3 for a hero whose
	 * isFamous is not 0 (plain choice).
	 */
	public static int getMaxHeroDevAttrByHeroLevelAndFamous(int level, int isFamous) {
		return level * (isFamous == 0 ? 2 : 3);
	}
}
