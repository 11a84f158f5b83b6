/*
 * Holds the element name strings for the "chazhao" screen; only the root, lab_mingzi and
 * btn_chazhao are public.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionSearch.java
 * @Description: 查找联盟
 */
public final class TuiUnionSearch {

	/**
	 * 查找联盟
	 */
	public static String root_chazhao = "chazhao";
	public static String lab_mingzi = "chazhao_lab_mingzi";
	public static String btn_chazhao = "chazhao_btn_chazhao";
	private static String lab_title = "chazhao_lab_title";
	private static String btn_guanbi = "chazhao_btn_guanbi";
	private static String btn_bangzhu = "chazhao_btn_bangzhu";
	private static String tupian = "chazhao_tupian";
	

}
