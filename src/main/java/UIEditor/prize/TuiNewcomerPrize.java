/*
 * Holds component id strings for the layout rooted at "dalibao", each the root, an underscore and
 * a suffix naming one button, label or image.
 */
package UIEditor.prize;

final public class TuiNewcomerPrize {

    public static String root_dalibao               = "dalibao";
    public static String btn_lingqu                 = "dalibao_btn_lingqu";
    public static String lab_shuoming               = "dalibao_lab_shuoming";
    public static String ing_dalibao                 = "dalibao_ing_dalibao";
    private static String btn_guanbi                 = "dalibao_btn_guanbi";
    private static String btn_bangzhu                = "dalibao_btn_bangzhu";

}
