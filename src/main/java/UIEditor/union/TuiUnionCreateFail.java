/*
 * Holds the element name strings for the "tiaojianbuzu" screen, each starting with that root; the
 * help and close names are private, the rest public.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionCreateFail.java
 * @Description: 创建工会 条件不足
 */
public final class TuiUnionCreateFail {
	/**
	 * 创建工会 条件不足
	 */
	public static String root_tiaojianbuzu = "tiaojianbuzu";
	public static String lab_title = "tiaojianbuzu_lab_title";
	private static  String btn_bangzhu = "tiaojianbuzu_btn_bangzhu";
	public static String lab_shuoming = "tiaojianbuzu_lab_shuoming";
	private static  String btn_guanbi = "tiaojianbuzu_btn_guanbi";
	public static String btn_queding = "tiaojianbuzu_btn_queding";
	

}
