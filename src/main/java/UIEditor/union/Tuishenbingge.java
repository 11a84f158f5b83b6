/*
 * Holds the element name strings for the "shenbingge" screen, each that root plus an underscore
 * and a widget name, apart from list_wujiangmingzi. Unlike most screens here, its help and close
 * names are public. All fields are static and not final, so a reassignment changes the name for
 * every reader.
 */
package UIEditor.union;

/**
 * @Title: Tuishenbingge.java
 * @Description: 装备界面
 */
public final class Tuishenbingge {

	
	public static String root_shenbingge = "shenbingge";
	private static String wujiang = "shenbingge_wujiang";
	public static String lab_title = "shenbingge_lab_title";
	public static String lab_tili = "shenbingge_lab_tili";
	public static String lab_zhili = "shenbingge_lab_zhili";
	public static String lab_fangyu = "shenbingge_lab_fangyu";
	public static String lab_gongji = "shenbingge_lab_gongji";
	public static String lab_qianghuadengji = "shenbingge_lab_qianghuadengji";
	/**
	 * Names without "lab_" are separate elements from the lab_ labels above, even though they
	 * share the same widget words.
	 */
	public static String tili = "shenbingge_tili";
	public static String zhili = "shenbingge_zhili";
	public static String fangyu = "shenbingge_fangyu";
	public static String gongji = "shenbingge_gongji";
	public static String btn_bangzhu = "shenbingge_btn_bangzhu";
	public static String btn_guanbi = "shenbingge_btn_guanbi";
	
	public static String btn_qianghua = "shenbingge_btn_qianghua";
	public static String lab_keyongmenghong = "shenbingge_lab_keyongmenghong";
	public static String lab_xiaohaomenggong = "shenbingge_lab_xiaohaomenggong";
	/**
	 * Six numbered image slots whose names differ only in the final digit.
	 */
	public static String ing_zhuangbei1 = "shenbingge_ing_zhuangbei1";
	public static String ing_zhuangbei2 = "shenbingge_ing_zhuangbei2";
	public static String ing_zhuangbei3 = "shenbingge_ing_zhuangbei3";
	public static String ing_zhuangbei4 = "shenbingge_ing_zhuangbei4";
	public static String ing_zhuangbei5 = "shenbingge_ing_zhuangbei5";
	public static String ing_zhuangbei6 = "shenbingge_ing_zhuangbei6";
    
	public static String silder = "shenbingge_silder";
	/**
	 * The only name here without the "shenbingge_" prefix, and it is private.
	 */
	private static String list_wujiangmingzi = "list_wujiangmingzi";
	public static String list = "shenbingge_list";
	
}
