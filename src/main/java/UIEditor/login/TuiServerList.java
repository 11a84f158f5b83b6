/*
 * Holds component names for the server-selection layout rooted at xuanzefuwuqi: list, scrollbar,
 * confirm, back and personal-centre buttons, and the list item root.
 */
package UIEditor.login;

public final class TuiServerList {
	public static String root_xuanzefuwuqi = "xuanzefuwuqi";
	public static String xuanzefuwuqi_list = "xuanzefuwuqi_list";
	public static String xuanzefuwuqi_scrollbar = "xuanzefuwuqi_scrollbar";
	public static String xuanzefuwuqi_btn_queding = "xuanzefuwuqi_btn_queding";
	public static String xuanzefuwuqi_btn_fanhui = "xuanzefuwuqi_btn_fanhui";
	public static String xuanzefuwuqi_btn_gerenzhongxin = "xuanzefuwuqi_btn_gerenzhongxin";
	private static String list_item = "list_item";
	private static String root_item1 = "item1";
}
