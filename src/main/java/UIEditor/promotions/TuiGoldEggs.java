/*
 * Component ids for the gold-egg smash layout. Only the root id is public. Ids ending in 1, 2 and
 * 3 are parallel sets, one per egg.
 */
package UIEditor.promotions;

public final class TuiGoldEggs {
	public static String root_zajindan = "zajindan";// 组件根
	private static String lab_title = "zajindan_lab_title";// 标题
	private static String btn_bangzhu = "zajindan_btn_bangzhu";// 帮助
	private static String btn_guanbi = "zajindan_btn_guanbi";// 关闭
	/**
	 * Each smash button pairs with the jindan, lab_wenzi, lab_shuliang and kuang ids of the same
	 * number.
	 */
	private static String btn_za1 = "zajindan_btn_za1";// 砸金蛋1按钮
	private static String btn_za2 = "zajindan_btn_za2";// 砸金蛋2按钮
	private static String btn_za3 = "zajindan_btn_za3";// 砸金蛋3按钮
	private static String jindan1 = "zajindan_jindan1";// 金蛋1
	private static String jindan2 = "zajindan_jindan2";// 金蛋2
	private static String jindan3 = "zajindan_jindan3";// 金蛋3
	private static String lab_wenzi1 = "zajindan_lab_wenzi1";// 文字1
	private static String lab_wenzi2 = "zajindan_lab_wenzi2";// 文字2
	private static String lab_wenz3 = "zajindan_lab_wenzi3";// 文字3
	private static String lab_shuliang1 = "zajindan_lab_shuliang1";// 砸1的数量
	private static String lab_shuliang2 = "zajindan_lab_shuliang2";// 砸2的数量
	private static String lab_shuliang3 = "zajindan_lab_shuliang3";// 砸3的数量
	private static String kuang1 = "zajindan_kuang1";// 边框1
	private static String kuang2 = "zajindan_kuang2";// 边框2
	private static String kuang3 = "zajindan_kuang3";// 边框3
	
}
