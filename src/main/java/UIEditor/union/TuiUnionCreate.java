/*
 * Holds the element name strings for the "chuangjianlianmeng" screen, each being that root plus an
 * underscore and a widget name. Other classes can reach only the root, lab_mingzi, btn_chuangjian
 * and lab_shuliang.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionCreate.java
 * @Description: 创建工会 
 */
public final class TuiUnionCreate {
	/**
	 * 创建工会 
	 */
	public static String root_chuangjianlianmeng = "chuangjianlianmeng";
	private static  String btn_bangzhu = "chuangjianlianmeng_btn_bangzhu";
	private static  String lab_title = "chuangjianlianmeng_lab_title";
	private static  String btn_guanbi = "chuangjianlianmeng_btn_guanbi";	
	private static  String tupian = "chuangjianlianmeng_tupian";
	public static  String lab_mingzi = "chuangjianlianmeng_lab_mingzi";
	public static  String btn_chuangjian = "chuangjianlianmeng_btn_chuangjian";
	public static  String lab_shuliang = "chuangjianlianmeng_lab_shuliang";

}
