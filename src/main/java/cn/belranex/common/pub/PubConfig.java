package cn.belranex.common.pub;

public class PubConfig {

	/*
	 * Tip shown when a locked function is touched, [function][country]. Functions: 0 battlefield,
	 * 1 farm, 2 hero development, 3 equipment quench, 4 battle tower; countries 0..3. The texts
	 * are a plain choice, the same for every country.
	 */
	public static final String[][] OPEN_FUNCTION_TIPS = {
			tips("完成新手引导后开启战场"),
			tips("完成新手引导后开启农田"),
			tips("完成新手引导后开启武将培养"),
			tips("完成新手引导后开启装备淬炼"),
			tips("完成新手引导后开启百战塔") };

	private static String[] tips(String text) {
		return new String[] { text, text, text, text };
	}

	/*
	 * Ranking type ids, sent as RequestRankingAction "typeId" and compared with Ranking.typeId
	 * (plain choice: "1".."9" in the order of UserProfileManager's ranking tables).
	 */
	public static final String RANKING_TYPE_PVP_WIN = "1";
	public static final String RANKING_TYPE_PLAYER_LEVEL = "2";
	public static final String RANKING_TYPE_TOWER_LEVEL = "3";
	public static final String RANKING_TYPE_HERO_LEVEL = "4";
	public static final String RANKING_TYPE_HERO_LEVEL_ATK = "5";
	public static final String RANKING_TYPE_HERO_LEVEL_DEF = "6";
	public static final String RANKING_TYPE_HERO_LEVEL_FORCE = "7";
	public static final String RANKING_TYPE_HERO_LEVEL_AGILE = "8";
	public static final String RANKING_TYPE_UNION = "9";

	/** Key of the ranking row list in an action answer (plain choice). */
	public static final String RANKING_SHOW_STR = "rankings";

	/** Highest player position: the position ExpSet-5 levels run to 20 (UI_GameNotice). */
	public static final int PLAYER_MAX_POSITION = 20;

	/** Highest alliance level (plain choice). */
	public static final int ALLIANCE_MAX_LEVEL = 10;
}
