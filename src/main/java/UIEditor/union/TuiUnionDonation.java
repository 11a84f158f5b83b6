/*
 * Holds the element name strings for the "juanxian" screen, each that root plus an underscore and
 * a widget name. Help, close and title are private; the labels and buttons other classes fill or
 * react to are public.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionDonation.java
 * @Description: 军团捐献
 */
public final class TuiUnionDonation {

	private static  String btn_bangzhu = "juanxian_btn_bangzhu";
	private static  String btn_guanbi = "juanxian_btn_guanbi";
	/**
	 * btn_anniu1 to btn_anniu4 are four separate buttons whose names differ only in the last
	 * digit.
	 */
	public static  String btn_anniu1 = "juanxian_btn_anniu1";
	public static String root_juanxian = "juanxian";
	private static  String lab_title = "juanxian_lab_title";
	public static  String lab_tongqian = "juanxian_lab_tongqian";
	public static  String lab_huangjin = "juanxian_lab_huangjin";
	public static  String btn_anniu2 = "juanxian_btn_anniu2";
	public static  String lab_shuliang3 = "juanxian_lab_shuliang3";
	public static  String btn_anniu3 = "juanxian_btn_anniu3";
	public static  String lab_huodemenggong = "juanxian_lab_huodemenggong";
	public static  String btn_juanxian = "juanxian_btn_juanxian";
	public static  String btn_anniu4 = "juanxian_btn_anniu4";
	
	
	
	

}
