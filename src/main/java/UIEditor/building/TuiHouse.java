package UIEditor.building;

/**
 * namespace=minju
 */
public final class TuiHouse {
	/**父垛* */
	public static String root_minju = "minju";
	/**关闭按钮* */
	public static String btn_guanbi = "minju_btn_guanbi";
	/**挖矿文本* */
	private static String lab_title_shuliang4 = "minju_lab_title_shuliang4";
	/**总进度条* */
	public static String jindutiao1 = "minju_jindutiao1";
	/**林场文本* */
	public static String lab_title_shuliang1 = "minju_lab_title_shuliang1";
	/**采木进度条* */
	private static String jindutiao3 = "minju_jindutiao3";
	/**帮助按钮* */
	public static String btn_bangzhu = "minju_btn_bangzhu";
	/**挖矿进度条* */
	private static String jindutiao4 = "minju_jindutiao4";
	/**外商文本* */
	private static String lab_title_shuliang5 = "minju_lab_title_shuliang5";
	/**农场文本* */
	private static String lab_title_shuliang2 = "minju_lab_title_shuliang2";
	/**农场进度条* */
	private static String jindutiao2 = "minju_jindutiao2";
	/**增加文本* */
	public static String lab_zengjia = "minju_lab_zengjia";
	/**标题* */
	public static String lab_title = "minju_lab_title";
	/**外商进度条* */
	private static String jindutiao5 = "minju_jindutiao5";
	/**采木文本* */
	private static String lab_title_shuliang3 = "minju_lab_title_shuliang3";
}
