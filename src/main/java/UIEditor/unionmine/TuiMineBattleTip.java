/*
 * Holds the component names of a tip dialog layout: the root name, and names made of that root, an
 * underscore and a button or label suffix.
 */
package UIEditor.unionmine;

/**
 *提示
 */
public final class TuiMineBattleTip {
	public static String root_xiugaijianjie = "xiugaijianjie";
	/** 按钮 帮助 */
	public static String btn_bangzhu = "xiugaijianjie_btn_bangzhu";
	/** 关闭 */
	public static String btn_guanbi = "xiugaijianjie_btn_guanbi";
	/** 确定 */
	public static String btn_queding = "xiugaijianjie_btn_queding";
	/** 查看 */
	public static String btn_chakan = "xiugaijianjie_btn_chakan";
	/** 标签 公告 */
	public static String lab_gonggao = "xiugaijianjie_lab_gonggao";
	/** 标签 标题 */
	public static String lab_title = "xiugaijianjie_lab_title";
}
