package cn.belranex.common.battle;

public class NPCGroupConfig {

	/*
	 * Field forces of the battlefield target list, one row each: name, description, reward text,
	 * portrait bitmap. Row i lists the NPC groups of sub type i + 1 (UITargetDetail.showField).
	 * Plain choice of texts; the portraits are hero heads the game already loads.
	 */
	public static final String[][] NPCGroupLV_2_1 = {
			{ "山贼", "盘踞山林的山贼，兵力薄弱。", "奖励：铜钱、粮食", "u6_touxiang1.png" },
			{ "黄巾余党", "四处作乱的黄巾余党。", "奖励：铜钱、木材", "u6_touxiang3.png" },
			{ "乌桓骑兵", "来去如风的乌桓骑兵。", "奖励：铜钱、装备", "u6_touxiang9.png" },
			{ "南蛮", "南方的蛮族大军，实力强劲。", "奖励：铜钱、进阶卷轴", "u6_touxiang12.png" } };
}
