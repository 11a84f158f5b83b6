/*
 * Holds component ID strings for the layout rooted at "junzhucelue", each child being root,
 * underscore, then the field name. shihuangjin and wuhuangjin are private, have no kind segment
 * and are readable only inside this class.
 */
package UIEditor.master;

public final class TuiStrategy {
	
	public static  String btn_bangzhu = "junzhucelue_btn_bangzhu"; 
	private static String shihuangjin = "junzhucelue_shihuangjin";
	public static String btn_shiyong = "junzhucelue_btn_shiyong";
	/**标题**/
	public static String lab_title = "junzhucelue_lab_title";
	public static String ing_shangwu="junzhucelue_ing_shangwu";
	public static String lab_celuejieshao = "junzhucelue_lab_celuejieshao";
	public static String ing_tuntian="junzhucelue_ing_tuntian";
	/**君主策略界面**/
	public static String root_junzhucelue = "junzhucelue";
	public static String btn_guanbi = "junzhucelue_btn_guanbi";
	/**冷却时间**/
	public static String lab_lengqueshijian = "junzhucelue_lab_lengqueshijian";
	private static String wuhuangjin = "junzhucelue_wuhuangjin";
	
	

}
