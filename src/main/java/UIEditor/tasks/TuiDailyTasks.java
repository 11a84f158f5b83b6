/*
 * Holds the component id strings of the daily task window's layout, which UIDailyTasks reads to
 * find its root, task slots, refresh, help and close controls.
 */
package UIEditor.tasks;

/** ***********************************************************************************
 * 日常任务的tui控件常量类
 * ************************************************************************************ */
public final class TuiDailyTasks {
public static String root_richangrenwu = "richangrenwu";
private static  String com_renwu1 = "richangrenwu_com_renwu1";

/**
 * UIDailyTasks builds the slot 2 and 3 label ids from these slot-1 ids by replacing the first "1",
 * so the slot digit must stay the first "1" in each string.
 */
public static String com_renwu1_lab_tiaojian = "com_renwu1_lab_tiaojian";
public static String com_renwu1_lab_jiangli = "com_renwu1_lab_jiangli";
public static String com_renwu1_lab_yiwancheng = "com_renwu1_lab_yiwancheng";
/**
 * The ids for slots 2 and 3 are made by replacing this id's last character, so the slot digit must
 * stay at the end.
 */
public static String btn_jieshourenwu1 = "richangrenwu_btn_jieshourenwu1";

private static  String com_renwu2 = "richangrenwu_com_renwu2";
private static String com_renwu2_lab_tiaojian = "com_renwu2_lab_tiaojian";
private static String com_renwu2_lab_jiangli = "com_renwu2_lab_jiangli";
private static String com_renwu2_lab_yiwancheng = "com_renwu2_lab_yiwancheng";
private static String btn_jieshourenwu2 = "richangrenwu_btn_jieshourenwu2";

private static  String com_renwu3 = "richangrenwu_com_renwu3";
private static String com_renwu3_lab_tiaojian = "com_renwu3_lab_tiaojian";
private static String com_renwu3_lab_jiangli = "com_renwu3_lab_jiangli";
private static String com_renwu3_lab_yiwancheng = "com_renwu3_lab_yiwancheng";
private static String btn_jieshourenwu3 = "richangrenwu_btn_jieshourenwu3";
/**
 * Shows used refreshes against the cap, as in "1/2".
 */
public static String lab_shengyurenwu = "richangrenwu_lab_shengyurenwu";
public static String btn_shuaxin = "richangrenwu_btn_shuaxin";
public static String btn_guanbi = "richangrenwu_btn_guanbi";

/**
 * The title and the three category labels below get the same outlined text style when the window
 * opens.
 */
public static String lab_title = "richangrenwu_lab_title";
public static String btn_bangzhu = "richangrenwu_btn_bangzhu";
public static String lab_shouhuo = "richangrenwu_lab_shouhuo";
public static String lab_chengzhang = "richangrenwu_lab_chengzhang";
public static String lab_zhandou = "richangrenwu_lab_zhandou";

}
