/*
 * Holds the element name strings for the "lianmengdongtai" screen; only the root, the text label
 * and the slider are public.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionNews.java
 * @Description: 联盟动态
 */
public final class TuiUnionNews {

	public static  String root_lianmengdongtai = "lianmengdongtai";
	private static  String btn_guanbi = "lianmengdongtai_btn_guanbi";
	private static  String btn_bangzhu = "lianmengdongtai_btn_bangzhu";
	private static  String lab_title = "lianmengdongtai_lab_title";
	public static  String lab_lianmengdongtai = "lianmengdongtai_lab_lianmengdongtai";
	public static  String silder = "lianmengdongtai_silder";

	

}
