/*
 * Holds the component-name keys of a layout rooted at "diduigeti". The child keys use the
 * "diduimibiao1_" prefix rather than the root name, while the private diduimibiao1 key is prefixed
 * with the root.
 */
package UIEditor.battlefield;

public final class TuiEnemyPart {
	public static String diduimibiao1_mengban = "diduimibiao1_mengban";
	public static String diduimibiao1_lab_zhanli = "diduimibiao1_lab_zhanli";
	public static String diduimibiao1_lab_zhuangtai = "diduimibiao1_lab_zhuangtai";
	/**
	 * The capital "L" in Lab here and in Lab_wanjiamingzi is part of the key, so lookups must keep
	 * that exact case.
	 */
	public static String diduimibiao1_Lab_dengji = "diduimibiao1_Lab_dengji";
	public static String diduimibiao1_lab_xingdongli = "diduimibiao1_lab_xingdongli";
	public static String diduimibiao1_ing_wanjiaming = "diduimibiao1_ing_wanjiaming";
	public static String diduimibiao1_lab_zhanji = "diduimibiao1_lab_zhanji";
	public static String diduimibiao1_lab_shijian = "diduimibiao1_lab_shijian";
	public static String root_diduigeti = "diduigeti";
	public static String diduimibiao1_Lab_wanjiamingzi= "diduimibiao1_Lab_wanjiamingzi";
	private static String diduimibiao1 = "diduigeti_diduimibiao1";
	
}
