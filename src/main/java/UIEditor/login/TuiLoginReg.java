/*
 * Holds component names for the registration layout rooted at denglu6: account, password and phone
 * labels, with confirm and back buttons.
 */
package UIEditor.login;

public final class TuiLoginReg {
	private static String lab_title = "denglu6_lab_title";
	public static String root_denglu6 = "denglu6";
	public static String lab_zhanghao = "denglu6_lab_zhanghao";
	public static String lab_mima = "denglu6_lab_mima";// password
	public static String lab_shouji = "denglu6_lab_shouji";
	public static String btn_queren = "denglu6_btn_queren";
	public static String btn_fanhui = "denglu6_btn_fanhui";// 返回
}
