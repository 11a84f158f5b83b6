/*
 * Holds component names for the channel layout rooted at qudao: server label and buttons for
 * choosing a server, login and registration.
 */
package UIEditor.login;

public final class TuiChannel {
	public static String root_qudao = "qudao";
	public static String lab_shuoming = "qudao_lab_shuoming";
	public static String lab_fuwuqi = "qudao_lab_fuwuqi";
	public static String btn_xuanqu = "qudao_btn_xuanqu";
	public static String btn_denglu = "qudao_btn_denglu";
	public static String btn_zhuce = "qudao_btn_zhuce";
}
