package UIEditor.uihero;

/**将领公共信息*/
public final class TuiHeroInfo {
  /**国家等于*/
  public static String lab_guanjie="wanjia_lab_guanjie";
  /**button_加好友*/
  public static String btn_jiahaoyou="wanjia_btn_jiahaoyou";
  /**国家*/
  public static String lab_guojia="wanjia_lab_guojia";
  /**名称等于*/
  public static String lab_title="wanjia_lab_title";
  /**等级等于*/
  public static String lab_dengji="wanjia_lab_dengji";
  /**button_城池*/
  public static String btn_chengchi="wanjia_btn_chengchi";
  /**头像*/
  public static String touxiang="wanjia_touxiang";
  /**胜利*/
  public static String lab_shenglichangci="wanjia_lab_shenglichangci";
  /**联盟*/
  public static String lab_lianmeng="wanjia_lab_lianmeng";
  /**关闭*/
  public static String btn_guanbi="wanjia_btn_guanbi";
  /**button_农场*/
  public static String btn_nongchang="wanjia_btn_nongchang";
  /**名称*/
  public static String lab_mingcheng="wanjia_lab_mingcheng";
  /**button_玄占*/
  public static String btn_xuanzhan="wanjia_btn_xuanzhan";
  /**根目录*/
  public static String root_wanjia="wanjia";
  /**button_发邮箱*/
  public static String btn_fayoujian="wanjia_btn_fayoujian";
  /**百站塔层数*/
  public static String lab_baizhantacengshu="wanjia_lab_baizhantacengshu";
  /**国家*/
  public static String guojia="wanjia_guojia";
  /**button_私聊*/
  public static String btn_siliao="wanjia_btn_siliao";
  /**button*/
  public static String btn_bangzhu="wanjia_btn_bangzhu";
  /**战力*/
  public static String lab_zhanli="wanjia_lab_zhanli";
  
}
