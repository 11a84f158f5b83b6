/*
 * Holds the element name strings for the "chuangjianlianmeng1" screen. The trailing 1 keeps these
 * names apart from the "chuangjianlianmeng" root in TuiUnionCreate, and only the root, two labels
 * and two buttons are public.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionShow.java
 * @Description: 创建联盟界面
 */
public final class TuiUnionShow {

	/**
	 * 创建联盟
	 */

	public static String root_chuangjianlianmeng1 = "chuangjianlianmeng1";
	private static String lab_title = "chuangjianlianmeng1_lab_title";
	private static String btn_guanbi = "chuangjianlianmeng1_btn_guanbi";
	private static String btn_bangzhu = "chuangjianlianmeng1_btn_bangzhu";
	private static String tupian = "chuangjianlianmeng1_tupian";
	public static String lab_tiaojian = "chuangjianlianmeng1_lab_tiaojian";
	public static String lab_shuoming = "chuangjianlianmeng1_lab_shuoming";
	public static String btn_chuangjianlianmeng = "chuangjianlianmeng1_btn_chuangjianlianmeng";
	public static String btn_lianmengliebiao = "chuangjianlianmeng1_btn_lianmengliebiao";

}
