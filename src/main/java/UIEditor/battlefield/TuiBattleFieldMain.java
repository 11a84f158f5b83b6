/*
 * Holds the component-name keys of a layout rooted at "shachang" as plain strings. Every child key
 * carries the "shachang_" prefix and must match its layout node name exactly.
 */
package UIEditor.battlefield;

public final class TuiBattleFieldMain {
	public static String root_shachang = "shachang";
	public static String lab_title = "shachang_lab_title";
	public static String btn_tuijianzhengtao = "shachang_btn_tuijianzhengtao";
	public static String btn_yewaizhengtao = "shachang_btn_yewaizhengtao";
	public static String btn_bangzhu = "shachang_btn_bangzhu";
	public static String lab_yewaishuoming = "shachang_lab_yewaishuoming";
	public static String btn_diduizhengtao = "shachang_btn_diduizhengtao";
	public static String lab_tuijianishuoming = "shachang_lab_tuijianishuoming";
	public static String btn_guanbi = "shachang_btn_guanbi";
	public static String lab_diduiishuoming = "shachang_lab_diduiishuoming";
}
