/*
 * Holds the component id strings of the task window's layout: its root, the task list, and its
 * buttons, labels, images and slider.
 */
package UIEditor.tasks;

/** ***********************************************************************************
 * 任务的tui控件常量类
 * ************************************************************************************ */
public final class TuiTask {
	public static String root_renwu = "renwu";
	
	public static String list_renwu = "renwu_list_renwu";
	/**
	 * Row label ids start with list_renwu and lack the root's "renwu_" prefix, unlike the
	 * window-level ids.
	 */
	private static String list_renwu_lab_renwumingcheng = "list_renwu_lab_renwumingcheng";
	private static String list_renwu_lab_jindu = "list_renwu_lab_jindu";

	public static String btn_lingqujiangli = "renwu_btn_lingqujiangli";
	public static String btn_bangzhu = "renwu_btn_bangzhu";
	
	
	public static String lab_dachengshuoming = "renwu_lab_dachengshuoming";
	public static String lab_dachengtiaojian = "renwu_lab_dachengtiaojian";
	public static String lab_jiangli1shuliang = "renwu_lab_jiangli1shuliang";
	
	public static String lab_jiangli2shuliang = "renwu_lab_jiangli2shuliang";
	public static String btn_guanbi = "renwu_btn_guanbi";
	public static String ing_jianli1 = "renwu_ing_jianli1";
	public static String ing_jianli2 = "renwu_ing_jianli2";
	
	public static String silder = "renwu_silder";
	public static String lab_title = "renwu_lab_title";
}
