/*
 * Holds the element name strings for the alliance list screen "lianmengliebiao" and its row
 * template "lb1". Each public row name is "lb1" joined with a private underscore-prefixed suffix
 * declared just before it, so "lb1" plus "_lab_shenqing" gives "lb1_lab_shenqing". The fields are
 * static and not final.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionRankList.java
 * @Description: 工会 列表 页
 */
public final class TuiUnionRankList {

	/**
	 * Row template entries come in pairs: a private suffix, then the public full name.
	 */
	public static  String root_lb1 = "lb1";
	private static  String _lab_shenqing = "_lab_shenqing";
	public static  String lb1_lab_shenqing = "lb1_lab_shenqing";
	private static  String _lab_zhugongming = "_lab_zhugongming";
	public static  String lb1_lab_zhugongming = "lb1_lab_zhugongming";
	private static  String _lab_lianmengming = "_lab_lianmengming";
	public static  String lb1_lab_lianmengming = "lb1_lab_lianmengming";
	private static  String _lab_dengji = "_lab_dengji";
	public static  String lb1_lab_dengji = "lb1_lab_dengji";
	private static  String _lab_renshu = "_lab_renshu";
	public static  String lb1_lab_renshu = "lb1_lab_renshu";
	private static  String _lab_guojia = "_lab_guojia";
	public static  String lb1_lab_guojia = "lb1_lab_guojia";
	private static  String _btn_anniu2 = "_btn_anniu2";
	public static  String lb1_btn_anniu2 = "lb1_btn_anniu2";
	/**
	 * List screen names carry the root "lianmengliebiao"; title, close and help are private.
	 */
	public static String root_lianmengliebiao = "lianmengliebiao";
	private static  String lianmengliebiao_lab_title = "lianmengliebiao_lab_title";
	private static  String lianmengliebiao_btn_guanbi = "lianmengliebiao_btn_guanbi";
	private static  String lianmengliebiao_btn_bangzhu = "lianmengliebiao_btn_bangzhu";
	public static  String lianmengliebiao_btn_chazhao = "lianmengliebiao_btn_chazhao";
	public static  String lianmengliebiao_lab_fanye = "lianmengliebiao_lab_fanye";
	/**
	 * Two buttons whose names differ only by the endings _1 and _2, beside the fanye label.
	 */
	public static  String lianmengliebiao_btn_fanye_1 = "lianmengliebiao_btn_fanye_1";
	public static  String lianmengliebiao_btn_fanye_2 = "lianmengliebiao_btn_fanye_2";
	public static  String lianmengliebiao_btn_shenqingjiaru = "lianmengliebiao_btn_shenqingjiaru";
	public static  String lianmengliebiao_list_liebiao = "lianmengliebiao_list_liebiao";
	/**
	 * Private name without the screen root in front.
	 */
	private static  String list_liebiao_lb1 = "list_liebiao_lb1";
	

}
