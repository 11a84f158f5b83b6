/*
 * Holds component id strings for another layout rooted at "shouchong", each the root plus an
 * underscore and a suffix. The root, description and button ids match TuiBackPay, so both name
 * those components alike and differ only in the jl and ji entries.
 */
package UIEditor.prize;

final public class TuiFirstCharge {

    public static String root_shouchong             = "shouchong";
    public static String lab_shuoming               = "shouchong_lab_shuoming";
    public static String btn_chongzhi               = "shouchong_btn_chongzhi";
    public static String btn_lingqu                 = "shouchong_btn_lingqu";
    public static String btn_guanbi                 = "shouchong_btn_guanbi";
    public static String btn_bangzhu                = "shouchong_btn_bangzhu";
    private static String jl_1                       = "shouchong_jl_1";
    private static String jl_2                       = "shouchong_jl_2";
    private static String jl_3                       = "shouchong_jl_3";
    private static String ji_1_1                     = "shouchong_ji_1_1";
    private static String ji_2_1                     = "shouchong_ji_2_1";
    private static String ji_3_1                     = "shouchong_ji_3_1";
}
