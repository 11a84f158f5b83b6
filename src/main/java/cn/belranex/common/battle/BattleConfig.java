package cn.belranex.common.battle;

public class BattleConfig {

	/**
	 * Text of a fight status. 2 is a finished fight (UserProfileManager reports results at 2) and
	 * 3 a fight in progress, finished once both sides' strength is spent (allSpent); the texts
	 * and the other statuses are a plain choice (UI_Junqing overrides 4..6 with the time left).
	 */
	public static String getStatusStr(int status, boolean allSpent) {
		switch (status) {
		case 1:
			return "行军";
		case 2:
			return "结束";
		case 3:
			return allSpent ? "结束" : "战斗中";
		case 4:
		case 5:
		case 6:
			return "挑战中";
		default:
			return "";
		}
	}
}
