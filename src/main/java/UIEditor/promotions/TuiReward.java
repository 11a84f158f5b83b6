/*
 * String constants naming the components of a layout rooted at "jiangli", each id being the root
 * plus an underscore and a suffix.
 */
package UIEditor.promotions;

/**
 * 单次抽奖获取奖励
 */
public final class TuiReward {

	public static String btn_zaiza = "jiangli_btn_zaiza";
	private static String btn_bangzhu = "jiangli_btn_bangzhu";
	private static String btn_guanbi = "jiangli_btn_guanbi";
	
	public static String root_jiangli = "jiangli";
	public static String lab_shuzi = "jiangli_lab_shuzi";
	public static String jiangliwupin = "jiangli_jiangliwupin";
	public static String jianglishuliang = "jiangli_jianglishuliang";
	public static String ing_jianliwupin = "jiangli_ing_jianliwupin";
}
