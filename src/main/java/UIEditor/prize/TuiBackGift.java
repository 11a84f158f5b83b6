/*
 * Holds the component id strings of the "songli" layout, each the root id plus an underscore and a
 * suffix. UIBackGift passes them to findComponent to reach the labels, buttons and gift panels.
 */
package UIEditor.prize;

final public class TuiBackGift {

    public static String root_songli                = "songli";
    public static String lab_shijian                = "songli_lab_shijian";
    public static String lab_shuoming               = "songli_lab_shuoming";
    public static String btn_guanbi                 = "songli_btn_guanbi";
    public static String btn_bangzhu                = "songli_btn_bangzhu";
    public static String btn_chongzhi               = "songli_btn_chongzhi";
    /**
     * UIBackGift rebuilds these panel ids, and the "_1" label ids, as "songli_lp_" plus an index
     * from 1 to 5, so the two must stay in step.
     */
    private static String lp_1                       = "songli_lp_1";
    private static String lp_1_1                     = "songli_lp_1_1";
    private static String lp_2                       = "songli_lp_2";
    private static String lp_2_1                     = "songli_lp_2_1";
    private static String lp_3                       = "songli_lp_3";
    private static String lp_3_1                     = "songli_lp_3_1";
    private static String lp_4                       = "songli_lp_4";
    private static String lp_4_1                     = "songli_lp_4_1";
    private static String lp_5                       = "songli_lp_5";
    private static String lp_5_1                     = "songli_lp_5_1";


}
