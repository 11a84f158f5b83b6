package UIEditor.growtask;

/**
 * 这里定义编辑器中的对象名字，方便应用（减少拼写错误）<br>
 * 组件可以被单独赋值<br>
 */
public final class TuiSpeedup {
	/** <文字>减少时间1 */
	public static String list_jiasu_lab_jianshaoshijina1 = "list_jiasu_lab_jianshaoshijina1";
	/** <按钮>确认 */
	public static String btn_queren = "jiasu_btn_queren";
	/** <窗口>加速 */
	public static String root_jiasu = "jiasu";
	/** <列表>加速 */
	private static String list_jiasu = "jiasu_list_jiasu";
	/** <文字>金额1 */
	public static String list_jiasu_lab_jine1 = "list_jiasu_lab_jine1";
	/** <radio>选择1 */
	public static String list_jiasu_btn_xuanze1 = "list_jiasu_btn_xuanze1";
	/** <文字>加速 */
	public static String lab_title = "jiasu_lab_title";
	/** <按钮>帮助 */
	public static String btn_bangzhu = "jiasu_btn_bangzhu";
	/** <文字>减少时间2 */
	public static String list_jiasu_lab_jianshaoshijian2 = "list_jiasu_lab_jianshaoshijian2";
	/** <radio>选择5 */
	public static String btn_xuanze5 = "jiasu_btn_xuanze5";
	/** <radio>选择4 */
	public static String btn_xuanze4 = "jiasu_btn_xuanze4";
	/** <文字>金额3 */
	public static String list_jiasu_lab_jine3 = "list_jiasu_lab_jine3";
	/** <文字>点券 */
	public static String lab_dianquan = "jiasu_lab_dianquan";
	/** <radio>选择3 */
	public static String list_jiasu_btn_xuanze3 = "list_jiasu_btn_xuanze3";
	/** <文字>黄金 */
	public static String lab_huangjin = "jiasu_lab_huangjin";
	/** <按钮>关闭 */
	public static String btn_guanbi = "jiasu_btn_guanbi";
	/** <文字>金额2 */
	public static String list_jiasu_lab_jine2 = "list_jiasu_lab_jine2";
	/** <radio>选择2 */
	public static String list_jiasu_btn_xuanze2 = "list_jiasu_btn_xuanze2";
}
