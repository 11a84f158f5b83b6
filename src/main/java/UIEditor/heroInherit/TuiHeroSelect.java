/*
 * Ids in the hero picker layout: the title label, the confirm and back buttons, and the kuang and
 * silder components, which the picker removes and replaces with its own hero grid and scrollbar.
 */
package UIEditor.heroInherit;

public final class TuiHeroSelect {
	public static String root_lianmengdongtai="lianmengdongtai";
	private static String lab_title="lianmengdongtai_lab_title";
	private static String btn_bangzhu="lianmengdongtai_btn_bangzhu";
	public static String lab_xuanze="lianmengdongtai_lab_xuanze";
	private static String btn_guanbi="lianmengdongtai_btn_guanbi";
	public static String kuang="lianmengdongtai_kuang";
	public static String silder="lianmengdongtai_silder";
	public static String btn_queding="lianmengdongtai_btn_queding";
	public static String btn_fanhui="lianmengdongtai_btn_fanhui";
}
