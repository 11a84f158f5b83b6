/*
 * Holds the component IDs of the dialog layout that UILevyTip loads; each child ID is the root
 * "tishi", an underscore, then the field name.
 */
package UIEditor.master;

public final class TuiLevyTip {
	/**标题**/
	private static String lab_title = "tishi_lab_title";
	/**关闭**/
	public static String btn_guanbi = "tishi_btn_guanbi";
	/**返回**/
	public static String btn_fanhui = "tishi_btn_fanhui";
	/**提示界面**/
	public static String root_tishi = "tishi";
	/**黄金**/
	public static String lab_huangjin = "tishi_lab_huangjin";
	/**确定**/
	public static String btn_queding = "tishi_btn_queding";
	private static String btn_bangzhu = "tishi_btn_bangzhu";
	
	

}
