/*
 * Holds the component names of the ladder window's Tui layout as string constants. UILadderMain
 * passes them to TuiManager and findComponent to locate the root, labels, buttons, list and
 * scrollbar.
 */
package UIEditor.Ladder;

public final class TuiLadderMain {
	/**
	 * Root of each list row, fetched once per player through getReusableTui.
	 */
	public static String root_listitem = "listitem";
/**
 * Root of the ladder window itself, shown by the TuiManager after the XML loads and closed again
 * by close.
 */
public static String root_wushuangbang = "wushuangbang";
public static String listitem_touxiang = "listitem_touxiang";
public static String listitem_lab_dengji = "listitem_lab_dengji";
public static String wushuangbang_lab_wujiangzhanli = "wushuangbang_lab_wujiangzhanli";
/**
 * The three diyi names match the rank-badge containers that refreshPlayerList builds:
 * wushuangbang_diyi for rank 1, and wushuangbang_diyi2 or wushuangbang_diyi3 otherwise.
 */
private static String wushuangbang_diyi3 = "wushuangbang_diyi3";
public static String listitem_lab_mingzi = "listitem_lab_mingzi";
public static String wushuangbang_btn_guanbi = "wushuangbang_btn_guanbi";
public static String wushuangbang_lab_tongqian = "wushuangbang_lab_tongqian";
public static String listitem_btn_tiaozhan = "listitem_btn_tiaozhan";
private static String wushuangbang_left3 = "wushuangbang_left3";
public static String wushuangbang_btn_lingqujiangli = "wushuangbang_btn_lingqujiangli";
/**
 * Packet that holds the rows; its children are removed at start-up and again on each list rebuild.
 */
public static String wushuangbang_liebiao2 = "wushuangbang_liebiao2";
public static String listitem_lab_zhanli = "listitem_lab_zhanli";
public static String wushuangbang_btn_dianjiang = "wushuangbang_btn_dianjiang";
public static String wushuangbang_lab_menggong = "wushuangbang_lab_menggong";
public static String wushuangbang_lab_title = "wushuangbang_lab_title";
public static String wushuangbang_scrollbar = "wushuangbang_scrollbar";
public static String wushuangbang_btn_bangzhu = "wushuangbang_btn_bangzhu";
private static String wushuangbang_lab_shijian = "wushuangbang_lab_shijian";
/**
 * These nine slot names match the strings refreshPlayerList builds as left(i+1) followed by
 * _touxiang2, _mingzi2 or _paiming2 for podium slot i.
 */
private static String left3_touxiang2 = "left3_touxiang2";
private static String left2_touxiang2 = "left2_touxiang2";
private static String left1_touxiang2 = "left1_touxiang2";
private static String left3_mingzi2 = "left3_mingzi2";
private static String left2_mingzi2 = "left2_mingzi2";
private static String left1_mingzi2 = "left1_mingzi2";
private static String left3_paiming2 = "left3_paiming2";
private static String left2_paiming2 = "left2_paiming2";
private static String left1_paiming2 = "left1_paiming2";
private static String wushuangbang_diyi2 = "wushuangbang_diyi2";
private static String wushuangbang_diyi = "wushuangbang_diyi";


/**
 * wushuangbang_left1, left2 and left3 match the names initImage builds from wushuangbang_left plus
 * the slot number to fill mCBase.
 */
private static String wushuangbang_left1 = "wushuangbang_left1";
private static String wushuangbang_left2 = "wushuangbang_left2";
private static String liebiao2_item = "liebiao2_item";

private static String item_touxiang = "item_touxiang";
private static String item_lab_mingzi = "item_lab_mingzi";
private static String item_lab_zhanli = "item_lab_zhanli";
private static String item_lab_dengji = "item_lab_dengji";
private static String item_btn_tiaozhan = "item_btn_tiaozhan";

private static String _touxiang = "_touxiang";
private static String _lab_mingzi = "_lab_mingzi";
private static String _lab_zhanli = "_lab_zhanli";
private static String _lab_dengji = "_lab_dengji";
private static String _btn_tiaozhan = "_btn_tiaozhan";
}
