/*
 * Holds the element name strings for the "tuichulianmeng" screen, each that root plus an
 * underscore and a widget name; only the help name is private.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionLevel.java
 * @Description: 退出 联盟
 */
public final class TuiUnionLevel {
	/**
	 * 退出联盟
	 */
	public static  String root_tuichulianmeng = "tuichulianmeng";
	private static  String btn_bangzhu = "tuichulianmeng_btn_bangzhu";
	public static  String lab_title = "tuichulianmeng_lab_title";
	public static  String btn_guanbi = "tuichulianmeng_btn_guanbi";
	public static  String lab_neirong = "tuichulianmeng_lab_neirong";
	public static  String btn_queding = "tuichulianmeng_btn_queding";
	public static  String btn_quxiao = "tuichulianmeng_btn_quxiao";
	
}
