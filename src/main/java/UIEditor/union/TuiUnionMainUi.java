/*
 * Holds the element name strings for the "lianmeng" main screen, each that root plus an underscore
 * and a widget name. Six public labels take alliance data, while close, title and help stay
 * private.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionMainUi.java
 * @Description: 主界面 联盟 Ui
 */
public final class TuiUnionMainUi {

	/**
	 * 工会界面 联盟 Ui
	 */
	public static String root_lianmeng = "lianmeng";
	public static String lab_mingcheng = "lianmeng_lab_mingcheng";
	public static String lab_dengji = "lianmeng_lab_dengji";
	public static String lab_guojia = "lianmeng_lab_guojia";
	public static String lab_renshu = "lianmeng_lab_renshu";
	public static String lab_jingyan = "lianmeng_lab_jingyan";
	public static String lab_gonggao = "lianmeng_lab_gonggao";
	private static  String btn_guanbi = "lianmeng_btn_guanbi";
	private static  String lab_title = "lianmeng_lab_title";
	private static  String btn_bangzhu = "lianmeng_btn_bangzhu";
	/**
	 * The public buttons (xiugaigonggao, xiugaijianjie, juanxian, zhuangbeiqianghua, yishiting,
	 * dongtai) are the names other classes can reach on this screen.
	 */
	public static  String btn_xiugaigonggao = "lianmeng_btn_xiugaigonggao";
	public static  String btn_xiugaijianjie = "lianmeng_btn_xiugaijianjie";
	public static  String btn_juanxian = "lianmeng_btn_juanxian";
	public static  String btn_zhuangbeiqianghua = "lianmeng_btn_zhuangbeiqianghua";
	
	public static  String btn_yishiting = "lianmeng_btn_yishiting";
	public static  String btn_dongtai = "lianmeng_btn_dongtai";
}
