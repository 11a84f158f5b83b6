package UIEditor.uihero;

/**培养*/
public final class TuiHeroDevelop {

  /**化星经验增加数值2*/
  private static String lab_zengjia_shuxing2="peiyang_lab_zengjia_shuxing2";
  /**武将名称*/
  public static String lab_wujiangmingzi="peiyang_lab_wujiangmingzi";
  /**点券简称*/
  public static String btn_xuanze1="peiyang_btn_xuanze1";
  /**点券*/
  public static String dianjuan="peiyang_dianjuan";
  /**属性1*/
  private static String lab_shuxing1="peiyang_lab_shuxing1";
  /**底层1*/
  public static String di1="peiyang_di1";
  /**战力*/
  public static String lab_zhanli="peiyang_lab_zhanli";
  /**拖动条*/
  public static String silder="peiyang_silder";
  /**button_3*/
  public static String btn_peiyang="peiyang_btn_peiyang";
  /**根目录*/
  public static String root_peiyang="peiyang";
  /**加强培养*/
  public static String lab_jiaqiangpeiyang="peiyang_lab_jiaqiangpeiyang";
  /**button_4*/
  public static String btn_quxiao="peiyang_btn_quxiao";
  /**点券简称*/
  public static String list_xuanze="peiyang_list_xuanze";
  /**属性4的百分比2*/
  public static String baioxing="peiyang_baioxing";
  /**底层2*/
  public static String di2="peiyang_di2";
  /**属性4*/
  private static String lab_shuxing4="peiyang_lab_shuxing4";
  /**属性2*/
  private static String lab_shuxing2="peiyang_lab_shuxing2";
  /**关闭按钮*/
  public static String btn_guanbi="peiyang_btn_guanbi";
  /**化星经验增加数值3*/
  private static String lab_zengjia_shuxing3="peiyang_lab_zengjia_shuxing3";
  /**快图*/
  public static String zhiye="peiyang_zhiye";
  /**标题*/
  public static String lab_title="peiyang_lab_title";
  /**点券的数量*/
  public static String lab_huangjinshuliang="peiyang_lab_huangjinshuliang";
  /**化星经验增加数值4*/
  private static String lab_zengjia_shuxing4="peiyang_lab_zengjia_shuxing4";
  /**头像*/
  public static String touxiang="peiyang_touxiang";
  /**化星经验增加数值1*/
  private static String lab_zengjia_shuxing1="peiyang_lab_zengjia_shuxing1";
  /**button_2*/
  public static String btn_xuanze2="peiyang_btn_xuanze2";
  /**按钮箭头*/
  public static String jiantou="peiyang_jiantou";
  /**普通训练*/
  public static String lab_putongpeiyang="peiyang_lab_putongpeiyang";
  /**黄金简称*/
  public static String lab_dianquanshuliang="peiyang_lab_dianquanshuliang";
  /**武将*/
  public static String wujiang="peiyang_wujiang";
  /**等级*/
  public static String lab_dengji="peiyang_lab_dengji";
  /**属性3*/
  private static String lab_shuxing3="peiyang_lab_shuxing3";
  /**元宝*/
  public static String huangjin="peiyang_huangjin";
  /**button_5*/
  public static String btn_bangzhu="peiyang_btn_bangzhu";
  /**button*/
  public static String btn_baocun="peiyang_btn_baocun";
  
}
