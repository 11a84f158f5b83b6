/*
 * Holds the component names of the mine attack-detail layout as static strings: the root name, and
 * names made of the "gongzhan_" prefix plus a suffix. UIMineAttack passes the root to TuiManager
 * and looks up the public names directly. It builds the numbered slot names for heads, names,
 * levels and fight buttons by joining the prefix with a 1-based number at run time, so those
 * components must keep exactly this prefix and numbering. Numbers 1 to 4 serve the defending side
 * and 5 to 8 the attacking side.
 */
package UIEditor.unionmine;

/**
 *攻战详情 
 */
public final class TuiMineAttack
{
	/**
	 * Root name given to TuiManager.showTui when the screen is built and to closeTui when it
	 * closes; every other name here starts with it and an underscore.
	 */
	public static String		root_gongzhan = "gongzhan";
	/**按钮 帮助 */
	public static String		btn_bangzhu = "gongzhan_btn_bangzhu";
	/**关闭 */
	public static String		btn_guanbi = "gongzhan_btn_guanbi";
	/**刷新 */
	public static String		btn_shuaxin = "gongzhan_btn_shuaxin";
	/**头像1 */
	private static String		touxiang1 = "gongzhan_touxiang1";
	/**头像2 */
	private static String		touxiang2 = "gongzhan_touxiang2";
	/**头像3 */
	private static String		touxiang3 = "gongzhan_touxiang3";
	/**头像4 */
	private static String		touxiang4 = "gongzhan_touxiang4";
	/**头像5 */
	private static String		touxiang5 = "gongzhan_touxiang5";
	/**头像6 */
	private static String		touxiang6 = "gongzhan_touxiang6";
	/**头像7 */
	private static String		touxiang7 = "gongzhan_touxiang7";
	/**头像8 */
	private static String		touxiang8 = "gongzhan_touxiang8";
	/**攻占 */
	private static String		btn_fangqi1 = "gongzhan_btn_fangqi1";
	/**
	 * UIMineAttack fetches the four fight buttons as gongzhan_btn_fangqi1 to 4 and indexes them by
	 * attacker slot 0 to 3, relabelling each one per slot.
	 */
	private static String		btn_fangqi2 = "gongzhan_btn_fangqi2";
	private static String		btn_fangqi3 = "gongzhan_btn_fangqi3";
	private static String		btn_fangqi4 = "gongzhan_btn_fangqi4";
	/**标题 */
	public static String		lab_title = "gongzhan_lab_title";
	/**国家 */
	public static String		lab_guojia1 = "gongzhan_lab_guojia1";
	/**
	 * UIMineAttack reads lab_guojia1 as the defending side's nation label and this one as the
	 * attacking side's; both are blanked when the screen is built.
	 */
	public static String		lab_guojia2 = "gongzhan_lab_guojia2";
	/**球员名称1 */
	private static String		lab_mingzi1 = "gongzhan_lab_mingzi1";
	/**球员名称2 */
	private static String		lab_mingzi2 = "gongzhan_lab_mingzi2";
	/**球员名称3 */
	private static String		lab_mingzi3 = "gongzhan_lab_mingzi3";
	/**球员名称4 */
	private static String		lab_mingzi4 = "gongzhan_lab_mingzi4";
	/**球员名称5 */
	private static String		lab_mingzi5 = "gongzhan_lab_mingzi5";
	/**球员名称6 */
	private static String		lab_mingzi6 = "gongzhan_lab_mingzi6";
	/**球员名称7 */
	private static String		lab_mingzi7 = "gongzhan_lab_mingzi7";
	/**球员名称8 */
	private static String		lab_mingzi8 = "gongzhan_lab_mingzi8";
	/**球员等级1 */
	private static String		lab_dengji1 = "gongzhan_lab_dengji1";
	/**球员等级2 */
	private static String		lab_dengji2 = "gongzhan_lab_dengji2";
	/**球员等级3 */
	private static String		lab_dengji3 = "gongzhan_lab_dengji3";
	/**球员等级4 */
	private static String		lab_dengji4 = "gongzhan_lab_dengji4";
	/**球员等级5 */
	private static String		lab_dengji5 = "gongzhan_lab_dengji5";
	/**球员等级6 */
	private static String		lab_dengji6 = "gongzhan_lab_dengji6";
	/**球员等级7 */
	private static String		lab_dengji7 = "gongzhan_lab_dengji7";
	/**球员等级8 */
	private static String		lab_dengji8 = "gongzhan_lab_dengji8";
	/**我方球员1的旗帜*/
	public static String		gongfangqizhi = "gongzhan_gongfangqizhi";
	/**守方球员1的旗帜*/
	public static String		shoufangqizhi = "gongzhan_shoufangqizhi";
	/**君主1 */
	private static String		junzhu1 = "gongzhan_junzhu1";
	/**君主2 */
	private static String		junzhu2 = "gongzhan_junzhu2";
	/**君主3 */
	private static String		junzhu3 = "gongzhan_junzhu3";
	/**君主4 */
	private static String		junzhu4 = "gongzhan_junzhu4";
	/**君主5 */
	private static String		junzhu5 = "gongzhan_junzhu5";
	/**君主6 */
	private static String		junzhu6 = "gongzhan_junzhu6";
	/**君主7 */
	private static String		junzhu7 = "gongzhan_junzhu7";
	/**君主8 */
	private static String		junzhu8 = "gongzhan_junzhu8";
	
}
