package UIEditor.building;

/**
 * namespace=bingying
 */
public final class TuiSoldierPanel {
	/**该征兵所需的 石材* */
	public static String lab_shicai = "bingying_lab_shicai";
	/**强征数文本* */
	public static String lab_qiangzhengshu = "bingying_lab_qiangzhengshu";
	/**征兵数文本* */
	public static String zhengbingshu = "bingying_zhengbingshu";
	/**士兵数文本* */
	public static String lab_shibingshu = "bingying_lab_shibingshu";
	/**该征兵所需的 铜钱* */
	public static String lab_tongqian = "bingying_lab_tongqian";
	/**该征兵所需的 木材* */
	public static String lab_mucai = "bingying_lab_mucai";
	/**该征兵所需的 粮食* */
	public static String lab_liangshi = "bingying_lab_liangshi";
	/**关闭按钮* */
	public static String btn_guanbi = "bingying_btn_guanbi";
	/**父垛* */
	public static String root_bingying = "bingying";
	/**标题* */
	public static String lab_title = "bingying_lab_title";
	/**强征按钮* */
	public static String btn_qiangzheng = "bingying_btn_qiangzheng";
	/**人口文本* */
	public static String lab_renkou = "bingying_lab_renkou";
	/**征兵按钮* */
	public static String btn_zhengbing = "bingying_btn_zhengbing";
	/**剩余士兵文本* */
	public static String lab_shengyushibing = "bingying_lab_shengyushibing";
	/**兵营说明文本* */
	private static String lab_bingyingshuoming = "bingying_lab_bingyingshuoming";
	/**帮助按钮* */
	public static String btn_bangzhu = "bingying_btn_bangzhu";
}
