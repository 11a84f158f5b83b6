/*
 * Component ids for the announcement layout; only the root, slider and content ids are public.
 */
package UIEditor.promotions;

/** 公告组件id */
public final class TuiActivityInfo {
	public static String root_gonggao = "gonggao";
	private static String lab_title = "gonggao_lab_title";// 标题
	private static String btn_bangzhu = "gonggao_btn_bangzhu";// 帮助
	private static String btn_guanbi = "gonggao_btn_guanbi";// 关闭
	public static String silder = "gonggao_silder";// 滑条
	public static String gonggaoneirong = "gonggao_gonggaoneirong";// 公告内容
}
