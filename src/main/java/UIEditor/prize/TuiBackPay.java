/*
 * Holds the component id strings of a layout rooted at "shouchong". UIBackPay looks them up to
 * fill its countdown, intro, charged, days-left and gold-left labels and to wire its buttons.
 */
package UIEditor.prize;

final public class TuiBackPay {

    /**
     * Same root id, and several of the same ids, as TuiFirstCharge.
     */
    public static String root_shouchong             = "shouchong";
    public static String lab_tianshu                = "shouchong_lab_tianshu";
    public static String lab_yichongzhi             = "shouchong_lab_yichongzhi";
    public static String lab_huangjin               = "shouchong_lab_huangjin";
    public static String lab_shijian                = "shouchong_lab_shijian";
    public static String lab_shuoming               = "shouchong_lab_shuoming";
    private static String lab_tishi                  = "shouchong_lab_tishi";
    public static String btn_guanbi                 = "shouchong_btn_guanbi";
    public static String btn_chongzhi               = "shouchong_btn_chongzhi";
    public static String btn_lingqu                 = "shouchong_btn_lingqu";
    public static String btn_bangzhu                = "shouchong_btn_bangzhu";
}
