package UIEditor.building;

/**
 * namespace=cangku
 */
public final class TuiStore {
	/**帮助按钮* */
	public static String btn_bangzhu = "cangku_btn_bangzhu";
	/**农田文本* */
	public static String lab_nongtian = "cangku_lab_nongtian";
	/**父垛* */
	public static String root_cangku = "cangku";
	/**矿场文本* */
	public static String lab_kuangchang = "cangku_lab_kuangchang";
	/**关闭按钮* */
	public static String btn_guanbi = "cangku_btn_guanbi";
	/**民居文本* */
	public static String lab_minju = "cangku_lab_minju";
	/**矿石文本* */
	public static String lab_kuangshi = "cangku_lab_kuangshi";
	/**铜钱文本* */
	public static String lab_tongqian = "cangku_lab_tongqian";
	/**林场文本* */
	public static String lab_linchang = "cangku_lab_linchang";
	/**粮食文本* */
	public static String lab_liangshi = "cangku_lab_liangshi";
	/**木材文本* */
	public static String lab_mucai = "cangku_lab_mucai";
	/**标题* */
	public static String lab_title = "cangku_lab_title";
}
