package UIEditor.building;

/**
 * namespace=goumaizhuangbei
 */
public final class TuiBuyNormalItem {
	/**标题* */
	public static String lab_title = "goumaizhuangbei_lab_title";
	/**减少按钮* */
	public static String btn_jiantou1 = "goumaizhuangbei_btn_jiantou1";
	/**单价文本* */
	public static String lab_danjia = "goumaizhuangbei_lab_danjia";
	/**数量文本* */
	public static String lab_shuliang = "goumaizhuangbei_lab_shuliang";
	/**父垛* */
	public static String root_goumaizhuangbei = "goumaizhuangbei";
	/**取消按钮* */
	public static String btn_quxiao = "goumaizhuangbei_btn_quxiao";
	/**增加按钮* */
	public static String btn_jiantou2 = "goumaizhuangbei_btn_jiantou2";
	/**关闭按钮* */
	public static String btn_guanbi = "goumaizhuangbei_btn_guanbi";
	/**消耗文本* */
	public static String lab_xiaohao = "goumaizhuangbei_lab_xiaohao";
	/**装备头像* */
	public static String ing_zhuangbei = "goumaizhuangbei_ing_zhuangbei";
	/**购买按钮* */
	public static String btn_goumai = "goumaizhuangbei_btn_goumai";
	/**数量响应区域* */
	private static String shuliang = "goumaizhuangbei_shuliang";
	/**帮助按钮* */
	public static String btn_bangzhu = "goumaizhuangbei_btn_bangzhu";
	/**装备名称文本* */
	public static String lab_zhuangbei = "goumaizhuangbei_lab_zhuangbei";
}
