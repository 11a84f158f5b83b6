/*
 * Names the components of the inheritance layout so the screen can look them up with
 * findComponent. The name labels, portrait panels, option buttons and price labels come in
 * numbered families. The screen rebuilds these ids by joining a shared prefix with i+1 instead of
 * reading the fields, so a renamed id must also change in those loops.
 */
package UIEditor.heroInherit;

public final class TuiHeroInherit {
	public static String root_wujiangchuancheng="wujiangchuancheng";
	/**
	 * Panel moved by the inheritance animation from the source portrait towards the target
	 * portrait.
	 */
	public static String chuanchengjiantou="wujiangchuancheng_chuanchengjiantou";
	private static String lab_mingzi1="wujiangchuancheng_lab_mingzi1";
	private static String ing_touxiang1="wujiangchuancheng_ing_touxiang1";
	private static String btn_anniu1="wujiangchuancheng_btn_anniu1";
	private static String lab_shuzi1="wujiangchuancheng_lab_shuzi1";
	
	private static String lab_mingzi2="wujiangchuancheng_lab_mingzi2";
	private static String ing_touxiang2="wujiangchuancheng_ing_touxiang2";
	
	private static String btn_anniu2="wujiangchuancheng_btn_anniu2";
	private static String lab_shuzi2="wujiangchuancheng_lab_shuzi2";

	private static String btn_anniu3="wujiangchuancheng_btn_anniu3";
	private static String lab_shuzi3="wujiangchuancheng_lab_shuzi3";
	public static String btn_yulan="wujiangchuancheng_btn_yulan";
	public static String btn_chuancheng="wujiangchuancheng_btn_chuancheng";
	
	private static String lab_title="wujiangchuancheng_lab_title";
	private static String btn_bangzhu="wujiangchuancheng_btn_bangzhu";
	private static String btn_guanbi="wujiangchuancheng_btn_guanbi";
}
