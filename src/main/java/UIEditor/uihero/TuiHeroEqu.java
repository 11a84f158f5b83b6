package UIEditor.uihero;

/**将领装备*/
public final class TuiHeroEqu {
  /**点击按钮*/
  public static String ing_zhuangbei2="jianglinzhuangbei_ing_zhuangbei2";
  /**button_4*/
  public static String btn_guanbi="jianglinzhuangbei_btn_guanbi";
  /**拖动*/
  public static String silder="jianglinzhuangbei_silder";
  /**排行数值*/
  public static String lab_paihangshuzhi="jianglinzhuangbei_lab_paihangshuzhi";
  /**经验数值*/
  public static String lab_jingyanshuzhi="jianglinzhuangbei_lab_jingyanshuzhi";
  /**防御数值*/
  public static String lab_fangyushuzhi="jianglinzhuangbei_lab_fangyushuzhi";
  /**健康数值*/
  public static String lab_jiankangshuzhi="jianglinzhuangbei_lab_jiankangshuzhi";
  /**将领名字*/
  public static String lab_wujiangmingzi="jianglinzhuangbei_lab_wujiangmingzi";
  /**体力*/
  private static String lab_tili="jianglinzhuangbei_lab_tili";
  /**button_呼唤*/
  public static String btn_xiexiazhuangbei="jianglinzhuangbei_btn_xiexiazhuangbei";
  /**防御*/
  private static String lab_fangyu="jianglinzhuangbei_lab_fangyu";
  /**点击按钮*/
  public static String ing_zhuangbei3="jianglinzhuangbei_ing_zhuangbei3";
  /**排行*/
  private static String lab_paihang="jianglinzhuangbei_lab_paihang";
  /**体力数值*/
  public static String lab_tilishuzhi="jianglinzhuangbei_lab_tilishuzhi";
  /**button_3*/
  public static String btn_bangzhu="jianglinzhuangbei_btn_bangzhu";
  /**武将*/
  private static String wujiang_lab_title_wujiang="wujiang_lab_title_wujiang";
  /**点击按钮*/
  public static String ing_zhuangbei5="jianglinzhuangbei_ing_zhuangbei5";
  /**成长*/
  private static String lab_chengzhang="jianglinzhuangbei_lab_chengzhang";
  /**经验*/
  private static String lab_jingyan="jianglinzhuangbei_lab_jingyan";
  /**点击按钮*/
  public static String ing_zhuangbei4="jianglinzhuangbei_ing_zhuangbei4";
  /**成长数值*/
  public static String lab_chengzhangshuzhi="jianglinzhuangbei_lab_chengzhangshuzhi";
  /**点击按钮*/
  public static String ing_zhuangbei1="jianglinzhuangbei_ing_zhuangbei1";
  /**等级*/
  private static String lab_dengji="jianglinzhuangbei_lab_dengji";
  /**快图*/
  public static String zhiye="jianglinzhuangbei_zhiye";
  /**攻击数值*/
  public static String lab_gongjishuzhi="jianglinzhuangbei_lab_gongjishuzhi";
  /**战力*/
  private static String lab_zhanli="jianglinzhuangbei_lab_zhanli";
  /**战力数值*/
  public static String lab_zhanlishuzhi="jianglinzhuangbei_lab_zhanlishuzhi";
  /**头像*/
  public static String touxiang="jianglinzhuangbei_touxiang";
  /**智力*/
  private static String lab_zhili="jianglinzhuangbei_lab_zhili";
  /**武将*/
  public static String wujiang="jianglinzhuangbei_wujiang";
  /**标*/
  public static String biaoxing="jianglinzhuangbei_biaoxing";
  /**智力数值*/
  public static String lab_zhilishuzhi="jianglinzhuangbei_lab_zhilishuzhi";
  /**标题*/
  public static String lab_title="jianglinzhuangbei_lab_title";
  /**攻击*/
  private static String lab_gongji="jianglinzhuangbei_lab_gongji";
  /**等级数值*/
  public static String lab_dengjishuzhi="jianglinzhuangbei_lab_dengjishuzhi";
  /**健康*/
  private static String lab_jiankang="jianglinzhuangbei_lab_jiankang";
  /**根目录*/
  public static String root_jianglinzhuangbei="jianglinzhuangbei";
  /**头像*/
  private static String touxiang_touxiang="touxiang_touxiang";
  /**点击按钮*/
  public static String list_xuanze="jianglinzhuangbei_list_xuanze";
}
