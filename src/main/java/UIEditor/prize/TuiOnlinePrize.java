/*
 * Holds component id strings for the layout rooted at "zaixiansongli", each the root id, an
 * underscore and a suffix. They cover a title label, a time label, three buttons and four numbered
 * image/label pairs.
 */
package UIEditor.prize;

final public class TuiOnlinePrize {

    public static String root_zaixiansongli         = "zaixiansongli";
    public static String lab_title                  = "zaixiansongli_lab_title";
    public static String lab_shijian                = "zaixiansongli_lab_shijian";
    public static String ing_kuang1                 = "zaixiansongli_ing_kuang1";
    /**
     * Entries come in pairs numbered 1 to 4: an ing_kuang image id followed by the lab_li label id
     * with the same number.
     */
    private static String lab_li1                    = "zaixiansongli_lab_li1";
    private static String ing_kuang2                 = "zaixiansongli_ing_kuang2";
    private static String lab_li2                    = "zaixiansongli_lab_li2";
    private static String ing_kuang3                 = "zaixiansongli_ing_kuang3";
    private static String lab_li3                    = "zaixiansongli_lab_li3";
    private static String ing_kuang4                 = "zaixiansongli_ing_kuang4";
    private static String lab_li4                    = "zaixiansongli_lab_li4";
    public static String btn_lingqu                 = "zaixiansongli_btn_lingqu";
    public static String btn_bangzhu                = "zaixiansongli_btn_bangzhu";
    public static String btn_guanbi                 = "zaixiansongli_btn_guanbi";
}
