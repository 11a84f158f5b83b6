/*
 * Holds the component-name keys of a layout rooted at "shanzeigeti". Most child keys use the
 * "shanzei1_" prefix, while mengban and shanzei1 are prefixed with the root. Three keys are
 * private and can only be read inside this class.
 */
package UIEditor.battlefield;

public final class TuiFieldPart {
	public static String shanzei1_lab_xingdongli = "shanzei1_lab_xingdongli";
	public static String shanzei1_lab_mingzi = "shanzei1_lab_mingzi";
	public static String mengban = "shanzeigeti_mengban";
	private static String shanzei1_lab_title_jiangli = "shanzei1_lab_title_jiangli";
	public static String shanzei1_lab_dengji = "shanzei1_lab_dengji";
	public static String root_shanzeigeti = "shanzeigeti";
	public static String shanzei1_lab_title_junzhujingyanzhi = "shanzei1_lab_title_junzhujingyanzhi";
	public static String shanzei1_ing_jiangli = "shanzei1_ing_jiangli";
	private static String shanzei1_lab_title_junzhujingyan = "shanzei1_lab_title_junzhujingyan";
	public static String shanzei1_ing_touxiang = "shanzei1_ing_touxiang";
	private static String shanzei1 = "shanzeigeti_shanzei1";
}
