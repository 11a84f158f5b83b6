package UIEditor.building;

/**
 * namespace=guanfu
 */
public final class TuiGovernment {
	/**武将训练文本* */
	public static String lab_wujiangxunlian = "guanfu_lab_wujiangxunlian";
	/**征税按钮* */
	public static String btn_zhengshui = "guanfu_btn_zhengshui";
	/**帮助按钮* */
	public static String btn_bangzhu = "guanfu_btn_bangzhu";
	/**训练按钮* */
	public static String btn_xunlian = "guanfu_btn_xunlian";
	/**武将训练图片* */
	private static String ing_xunliantupian = "guanfu_ing_xunliantupian";
	/**君主征税文本* */
	public static String lab_junzhuzhengshui = "guanfu_lab_junzhuzhengshui";
	/**标题* */
	public static String lab_title = "guanfu_lab_title";
	/**关闭按钮* */
	public static String btn_guanbi = "guanfu_btn_guanbi";
	/**父垛* */
	public static String root_guanfu = "guanfu";
	/**征税图片* */
	private static String ing_zhengshuitupian = "guanfu_ing_zhengshuitupian";
}
