package cn.belranex.common.battle;

public class BattleConfig {

	/**
	 * Text of a fight status: 1 marching out, 2 fought and coming back (the "返回状态" of
	 * UI_Junqing's recall; its time left runs to the fight's end), 3 over (Scene settles a fight
	 * at its end), whether or not both sides' strength is spent (allSpent); the texts of the
	 * other statuses are a plain choice (UI_Junqing overrides 4..6 with the time left).
	 */
	public static String getStatusStr(int status, boolean allSpent) {
		switch (status) {
		case 1:
			return "行军";
		case 2:
			return "返回";
		case 3:
			return "结束";
		case 4:
		case 5:
		case 6:
			return "挑战中";
		default:
			return "";
		}
	}
}
