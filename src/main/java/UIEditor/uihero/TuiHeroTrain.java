/*
 * Holds the string ids of the components in the hero training layout, for code that looks them up
 * by id under the root id below. Each public id is the root name, an underscore, then the
 * component name. They cover the title, the close and help buttons, the hero name and portrait, a
 * slider, two drop-down lists, two lock buttons with their unlock labels, four upgrade images and
 * the quick-train button. The fields are static and not final, so an assignment anywhere would
 * change the id that every later lookup uses.
 */
package UIEditor.uihero;

/**将领训练*/
public final class TuiHeroTrain {
  /**快速训练*/
  public static String ing_shengji2="jianglinxunlian_ing_shengji2";
  /**下拉框*/
  public static String list_xuanze="jianglinxunlian_list_xuanze";
  /**武将*/
  private static String wujiang_lab_title_wujiang="wujiang_lab_title_wujiang";
  /**button_快速训练*/
  public static String btn_kuaishixunlian="jianglinxunlian_btn_kuaishixunlian";
  /**头像*/
  public static String ing_touxiang="jianglinxunlian_ing_touxiang";
  /**升级*/
  public static String ing_shengji="jianglinxunlian_ing_shengji";
  /**button_未点击图片*/
  public static String btn_suo1="jianglinxunlian_btn_suo1";
  /**拖动条*/
  public static String silder="jianglinxunlian_silder";
  /**
   * Private, so only this class can reach it; unlike the public ids, it starts with the second
   * list's component name rather than the root name.
   */
  private static String list_xuanze1_Lab_tongqian1="list_xuanze1_Lab_tongqian1";
  /**button_未点击图片*/
  public static String btn_suo2="jianglinxunlian_btn_suo2";
  /**升级*/
  public static String ing_shengji4="jianglinxunlian_ing_shengji4";
  /**点击解锁*/
  public static String Lab_dianjijiesuo1="jianglinxunlian_Lab_dianjijiesuo1";
  /**
   * Same private, list-prefixed form as the copper id above, for the first gold entry.
   */
  private static String list_xuanze1_Lab_huangjin1="list_xuanze1_Lab_huangjin1";
  /**下拉框*/
  public static String list_xuanze1="jianglinxunlian_list_xuanze1";
  /**升级*/
  public static String ing_shengji3="jianglinxunlian_ing_shengji3";
  /**点击解锁*/
  public static String Lab_dianjijiesuo2="jianglinxunlian_Lab_dianjijiesuo2";
  /**武将名字*/
  public static String lab_mingzi="jianglinxunlian_lab_mingzi";
  /**武将*/
  public static String wujiang="jianglinxunlian_wujiang";
  /**
   * Second copper entry in that list; it follows the same private, list-prefixed naming.
   */
  private static String list_xuanze1_Lab_tongqian2="list_xuanze1_Lab_tongqian2";
  /**根目录*/
  public static String root_jianglinxunlian="jianglinxunlian";
  /**标题*/
  public static String lab_title="jianglinxunlian_lab_title";
  /**关闭*/
  public static String btn_guanbi="jianglinxunlian_btn_guanbi";
  /**
   * Second gold entry in that list, kept private like the other three.
   */
  private static String list_xuanze1_Lab_huangjin2="list_xuanze1_Lab_huangjin2";
  /**button*/
  public static String btn_bangzhu="jianglinxunlian_btn_bangzhu";
  
}
