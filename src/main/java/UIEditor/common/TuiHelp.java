/*
 * Holds the string ids of the help window layout's components, used to find them by name.
 */
package UIEditor.common;

/**
 * 帮助界面条目
 */
public final class TuiHelp {

	public static String root_lishirenwushuoming = "lishirenwushuoming";

	/**
	 * These four ids carry no root prefix, unlike lab_neirong below, which is prefixed with the
	 * root id.
	 */
	public static String _lab_title = "_lab_title";
	public static String _btn_guanbi = "_btn_guanbi";
	public static String _btn_bangzhu = "_btn_bangzhu";
	public static String _silder = "_silder";

	public static String lab_neirong = "lishirenwushuoming_lab_neirong";

}
