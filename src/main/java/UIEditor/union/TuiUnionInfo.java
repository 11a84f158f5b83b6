/*
 * Holds the element name strings for the "lianmengxinxi" screen, each that root plus an underscore
 * and a widget name. Title, close and help are private; the root, the five labels and the shenqing
 * button are public.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionInfo.java
 * @Description: 联盟信息
 */
public final class TuiUnionInfo {

	/**
	 * 联盟信息
	 */
	private static  String lab_title = "lianmengxinxi_lab_title";
	private static  String btn_guanbi = "lianmengxinxi_btn_guanbi";
	private static  String btn_bangzhu = "lianmengxinxi_btn_bangzhu";
	public static  String root_lianmengxinxi = "lianmengxinxi";
	public static  String lab_lianmengming = "lianmengxinxi_lab_lianmengming";
	public static  String lab_jianjie = "lianmengxinxi_lab_jianjie";
	public static  String lab_zhugongming = "lianmengxinxi_lab_zhugongming";
	public static  String lab_dengji = "lianmengxinxi_lab_dengji";
	public static  String lab_renshu = "lianmengxinxi_lab_renshu";
	public static  String btn_shenqing = "lianmengxinxi_btn_shenqing"; //申请
	

}
