package UIEditor.uihero;

/**解雇提示*/
public final class TuiFireTip {
  /**获得的物品*/
  public static String ing_touxiang="jiegu_ing_touxiang";
  /**button_2*/
  public static String btn_queding="jiegu_btn_queding";
  /**button_1*/
  public static String btn_bangzhu="jiegu_btn_bangzhu";
  /**即将解雇将领名字*/
  public static String lab_jijiangjiegu="jiegu_lab_jijiangjiegu";
  /**关闭按钮*/
  public static String btn_guanbi="jiegu_btn_guanbi";
  /**将领名称*/
  public static String lab_wujiangmingzi="jiegu_lab_wujiangmingzi";
  /**根目录*/
  public static String root_jiegu="jiegu";
  /**标题*/
  private static String lab_title="jiegu_lab_title";
  
}
