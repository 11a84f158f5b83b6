package UIEditor.uihero;

/**弹出选择  训练方式*/
public final class TuiTrainWay {
  /**快速增加时间3*/
  public static String lab_shijian3="xuanze1_lab_shijian3";
  /**快速增加时间2*/
  public static String lab_shijian2="xuanze1_lab_shijian2";
  /**选择金币*/
  public static String Lab_tongqian2="xuanze1_Lab_tongqian2";
  /**button_4*/
  public static String btn_anniu4="xuanze1_btn_anniu4";
  /**选择元宝*/
  public static String Lab_huangjin1="xuanze1_Lab_huangjin1";
  /**button_1*/
  public static String btn_anniu1="xuanze1_btn_anniu1";
  /**button_3*/
  public static String btn_anniu3="xuanze1_btn_anniu3";
  /**快速增加时间4*/
  public static String lab_shijian4="xuanze1_lab_shijian4";
  /**button_2*/
  public static String btn_anniu2="xuanze1_btn_anniu2";
  /**根目录*/
  public static String root_xuanze1="xuanze1";
  /**选择金币*/
  public static String Lab_tongqian1="xuanze1_Lab_tongqian1";
  /**选择元宝*/
  public static String Lab_huangjin2="xuanze1_Lab_huangjin2";
  /**快速增加时间1*/
  public static String lab_shijian1="xuanze1_lab_shijian1";
 
}
