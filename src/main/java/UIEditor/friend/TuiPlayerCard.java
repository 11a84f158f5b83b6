/*
 * Holds the component ids of the player card layout as static strings, which UIPlayerCard passes
 * to showTui and findComponent to reach the root view and each label, button and image holder.
 * Every value except the root's is the root id followed by an underscore and a part name. The
 * fields are public and not final, so changing one before the card is built changes which
 * component gets fetched.
 */
package UIEditor.friend;

public final class TuiPlayerCard {

    public static String lab_guojia = "wanjia_lab_guojia";
    public static String btn_fayoujian = "wanjia_btn_fayoujian";
    public static String lab_shenglichangci = "wanjia_lab_shenglichangci";
    public static String root_wanjia = "wanjia";
    public static String btn_nongchang = "wanjia_btn_nongchang";
    public static String lab_zhanli = "wanjia_lab_zhanli";
    public static String lab_title = "wanjia_lab_title";
    public static String btn_chengchi = "wanjia_btn_chengchi";
    public static String guojia = "wanjia_guojia";
    public static String btn_jiahaoyou = "wanjia_btn_jiahaoyou";
    public static String lab_mingcheng = "wanjia_lab_mingcheng";
    public static String touxiang = "wanjia_touxiang";
    public static String btn_guanbi = "wanjia_btn_guanbi";
    public static String lab_baizhantacengshu = "wanjia_lab_baizhantacengshu";
    public static String btn_siliao = "wanjia_btn_siliao";
    public static String lab_guanjie = "wanjia_lab_guanjie";
    public static String lab_dengji = "wanjia_lab_dengji";
    public static String btn_xuanzhan = "wanjia_btn_xuanzhan";
    public static String btn_bangzhu = "wanjia_btn_bangzhu";
    public static String lab_lianmeng = "wanjia_lab_lianmeng";
}
