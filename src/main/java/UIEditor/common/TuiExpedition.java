/*
 * Holds the string ids of the components in one expedition screen layout, used to look components
 * up by name. Ids of components directly under the root begin with the root id "duiwanjiachuzheng"
 * plus an underscore. Ids for the four general slots begin with the slot name wujiang1 to wujiang4
 * instead. None of the fields are final, so any code that reassigns a public one changes the id
 * that every later lookup uses.
 */
package UIEditor.common;

/**
 * 条目常量
 */
public final class TuiExpedition {

	/**
	 * Root id; other root-level ids below are this string, an underscore and a suffix.
	 */
	public static String root_duiwanjiachuzheng = "duiwanjiachuzheng";
	public static String lab_wanjiamingzi = "duiwanjiachuzheng_lab_wanjiamingzi";
	public static String lab_zhanli = "duiwanjiachuzheng_lab_zhanli";
	public static String lab_wanjiazhanli = "duiwanjiachuzheng_lab_wanjiazhanli";
	public static String lab_diduiwanjiamz = "duiwanjiachuzheng_lab_diduiwanjiamz";
	public static String btn_chubingtaofav = "duiwanjiachuzheng_btn_chubingtaofav";
	// 将领头像
	private static String wujiang1 = "duiwanjiachuzheng_wujiang1";
	private static String wujiang2 = "duiwanjiachuzheng_wujiang2";
	private static String wujiang3 = "duiwanjiachuzheng_wujiang3";
	private static String wujiang4 = "duiwanjiachuzheng_wujiang4";
	/**
	 * Unlike the root-level ids, these and the later per-slot ids drop the root prefix and start
	 * with the slot name.
	 */
	private static String wujiang1_ing_wujiangtouxiang = "wujiang1_ing_wujiangtouxiang";
	private static String wujiang2_ing_wujiangtouxiang = "wujiang2_ing_wujiangtouxiang";
	private static String wujiang3_ing_wujiangtouxiang = "wujiang3_ing_wujiangtouxiang";
	private static String wujiang4_ing_wujiangtouxiang = "wujiang4_ing_wujiangtouxiang";

	/**
	 * Each group below names the same kind of label in slots 1 to 4, so an index n pairs with
	 * wujiang(n).
	 */
	private static String wujiang1_lab_daibingshu = "wujiang1_lab_daibingshu";
	private static String wujiang2_lab_daibingshu = "wujiang2_lab_daibingshu";
	private static String wujiang3_lab_daibingshu = "wujiang3_lab_daibingshu";
	private static String wujiang4_lab_daibingshu = "wujiang4_lab_daibingshu";

	private static String wujiang1_lab_jiankangshuzhi = "wujiang1_lab_jiankangshuzhi";
	private static String wujiang2_lab_jiankangshuzhi = "wujiang2_lab_jiankangshuzhi";
	private static String wujiang3_lab_jiankangshuzhi = "wujiang3_lab_jiankangshuzhi";
	private static String wujiang4_lab_jiankangshuzhi = "wujiang4_lab_jiankangshuzhi";

	private static String wujiang1_lab_zhanlishuzhi = "wujiang1_lab_zhanlishuzhi";
	private static String wujiang2_lab_zhanlishuzhi = "wujiang2_lab_zhanlishuzhi";
	private static String wujiang3_lab_zhanlishuzhi = "wujiang3_lab_zhanlishuzhi";
	private static String wujiang4_lab_zhanlishuzhi = "wujiang4_lab_zhanlishuzhi";

	private static String wujiang1_zhiye = "wujiang1_zhiye";
	private static String wujiang2_zhiye = "wujiang2_zhiye";
	private static String wujiang3_zhiye = "wujiang3_zhiye";
	private static String wujiang4_zhiye = "wujiang4_zhiye";

	private static String wujiang1_lab_zhuangtai = "wujiang1_lab_zhuangtai";
	private static String wujiang2_lab_zhuangtai = "wujiang2_lab_zhuangtai";
	private static String wujiang3_lab_zhuangtai = "wujiang3_lab_zhuangtai";
	private static String wujiang4_lab_zhuangtai = "wujiang4_lab_zhuangtai";

	private static String wujiang1_lab_title_mingzi = "wujiang1_lab_title_mingzi";
	private static String wujiang2_lab_title_mingzi = "wujiang2_lab_title_mingzi";
	private static String wujiang3_lab_title_mingzi = "wujiang3_lab_title_mingzi";
	private static String wujiang4_lab_title_mingzi = "wujiang4_lab_title_mingzi";

	/**
	 * Root-level again, so it carries the root prefix rather than a slot prefix.
	 */
	public static String ing_dijiangtouxiang = "duiwanjiachuzheng_ing_dijiangtouxiang";
	// 其它
	public static String lab_junzhujingyan = "duiwanjiachuzheng_lab_junzhujingyan";
	public static String lab_wujiangjingyan = "duiwanjiachuzheng_lab_wujiangjingyan";
	// 关卡提示
	private static String guankaxinxi = "duiwanjiachuzheng_guankaxinxi";
	/**
	 * Close, help and title ids follow the same root_prefix_suffix pattern as the ones at the top.
	 */
	public static String btn_junduipeizhi = "duiwanjiachuzheng_btn_junduipeizhi";
	public static String lab_title = "duiwanjiachuzheng_lab_title";
	public static String btn_guanbi = "duiwanjiachuzheng_btn_guanbi";
	public static String btn_bangzhu = "duiwanjiachuzheng_btn_bangzhu";
	public static String lab_xingdonglixiaohao = "duiwanjiachuzheng_lab_xingdonglixiaohao";

}
