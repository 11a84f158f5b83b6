/*
 * Holds the component names of the auto-update layout that UIAutoUpdate looks up; each name
 * carries the root's gengxin prefix.
 */
package UIEditor.login;

public final class TuiAutoUpdate {
	public static String root_gengxin = "gengxin";
	private static String lab_biaoti = "gengxin_lab_biaoti";
	private static String lab_neirong = "gengxin_lab_neirong";
	public static String btn_zidonggengxin = "gengxin_btn_zidonggengxin";
	public static String btn_shoudonggengxin = "gengxin_btn_shoudonggengxin";
	public static String btn_tuichuyouxi = "gengxin_btn_tuichuyouxi";
}
