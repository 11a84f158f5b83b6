/*
 * Holds the element name strings for the "renming" appointment screen; each name is that root, an
 * underscore and a widget name. The fields are static but not final, so a reassignment changes the
 * name for every reader, and only the public ones are reachable from other classes.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionAppoint.java
 * @Description: 工会任命
 */
public final class TuiUnionAppoint {

	/**
	 * 工会任命
	 */
	public static String root_renming = "renming";
	private static  String btn_bangzhu = "renming_btn_bangzhu";
	private static  String lab_title = "renming_lab_title";
	private static  String btn_guanbi = "renming_btn_guanbi";
	private static  String btn_anniu1 = "renming_btn_anniu1";
	private static  String btn_anniu2 = "renming_btn_anniu2";
	private static  String btn_anniu3 = "renming_btn_anniu3";
	public static  String ing_junzhutouxiang = "renming_ing_junzhutouxiang";//君主头像
	public static  String btn_queding = "renming_btn_queding";
	public static  String lab_junzhumingzi = "renming_lab_junzhumingzi";//君主名字
	
	
}
