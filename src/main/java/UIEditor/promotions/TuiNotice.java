/*
 * Component ids for the shared prompt layout; the root, cancel and reset ids are public.
 */
package UIEditor.promotions;

/** 公共提示 */
public final class TuiNotice {
	public static String root_tishi = "tishi";// 组件根
	private static String lab_title = "tishi_lab_title";// 标题
	private static String btn_bangzhu = "tishi_btn_bangzhu";// 帮助
	private static String btn_guanbi = "tishi_btn_guanbi";// 关闭
	public static String btn_quxiao = "tishi_btn_quxiao";// 取消
	public static String btn_chongzhi = "tishi_btn_chongzhi";// 重置
}
