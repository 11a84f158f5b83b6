/*
 * Holds component names for the user-list layout rooted at yonghuliebiao: the list, scrollbar,
 * confirm and back buttons, plus names inside the list item templates.
 */
package UIEditor.login;

public final class TuiPlayerList {
	public static String yonghuliebiao_btn_queding = "yonghuliebiao_btn_queding";

	public static String yonghuliebiao_scrollbar = "yonghuliebiao_scrollbar";

	public static String yonghuliebiao_btn_fanhui = "yonghuliebiao_btn_fanhui";

	public static String yonghuliebiao_list = "yonghuliebiao_list";

	/**
	 * The names starting with an underscore carry no prefix; the item1_ and item_ fields hold the
	 * same suffixes joined to each item root.
	 */
	private static String _lab_shanchu = "_lab_shanchu";

	private static String _lab_mignzi = "_lab_mignzi";

	private static String list_item = "list_item";

	private static String item1_lab_shanchu = "item1_lab_shanchu";

	private static String item1_lab_mignzi = "item1_lab_mignzi";

	private static String item_lab_shanchu = "item_lab_shanchu";

	private static String root_item1 = "item1";

	public static String root_yonghuliebiao = "yonghuliebiao";

	private static String item_lab_mignzi = "item_lab_mignzi";

}
