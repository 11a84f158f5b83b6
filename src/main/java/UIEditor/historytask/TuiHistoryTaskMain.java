/*
 * Collects the string ids of the components in the history task layout. After the layout is
 * loaded, UIHistoryTaskMain looks up its labels, buttons, task list and head image slot through
 * the public ids. Each value must match the component's name in the layout file exactly.
 */
package UIEditor.historytask;


public final class TuiHistoryTaskMain {
	public static String root_lishirenwu = "lishirenwu";
	public static String btn_zhengtao = "lishirenwu_btn_zhengtao";
	public static String lab_guanqiaming = "lishirenwu_lab_guanqiaming";
	public static String lab_mingzi = "lishirenwu_lab_mingzi";
	public static String lab_gailvdaxiao = "lishirenwu_lab_gailvdaxiao";
	public static String lab_guanqiashuoming = "lishirenwu_lab_guanqiashuoming";
	public static String btn_fanhui = "lishirenwu_btn_fanhui";
	public static String btn_bangzhu = "lishirenwu_btn_bangzhu";
	/**
	 * Most ids carry the root's prefix, but the two arrow button ids do not, so they must match
	 * the layout names exactly as written here.
	 */
	public static String _btn_zuojiantou = "_btn_zuojiantou";
	public static String list_guanqiaxuanze = "lishirenwu_list_guanqiaxuanze";
	public static String ing_wujiangtouxiang = "lishirenwu_ing_wujiangtouxiang";
	public static String lab_title = "lishirenwu_lab_title";
	public static String _btn_youjiantou = "_btn_youjiantou";
	public static String btn_guanbi = "lishirenwu_btn_guanbi";
	
	private static String lishirenwu = "lishirenwu_lishirenwu";
	private static String lab_gailv = "lishirenwu_lab_gailv";
	private static String lab_suoxuzhanli = "lishirenwu_lab_suoxuzhanli";
	private static String lab_zhanyishijian = "lishirenwu_lab_zhanyishijian";
	private static String lab_renwujiangli = "lishirenwu_lab_renwujiangli";
	private static String lab_mingwuzhaomu = "lishirenwu_lab_mingwuzhaomu";
	/**
	 * The four list image ids are prefixed with the list's id rather than the root's.
	 */
	private static String list_guanqiaxuanze_ing_tupian1 = "list_guanqiaxuanze_ing_tupian1";
	private static String list_guanqiaxuanze_ing_tupian2 = "list_guanqiaxuanze_ing_tupian2";
	private static String list_guanqiaxuanze_ing_tupian3 = "list_guanqiaxuanze_ing_tupian3";
	private static String list_guanqiaxuanze_ing_tupian4 = "list_guanqiaxuanze_ing_tupian4";
	
}
