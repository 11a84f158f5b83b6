/*
 * Holds the component id strings for the hero head layout's root and its name label.
 */
package UIEditor.historytask;

public final class TuiGateHeroHead {
	public static String root_ls_wujiang = "ls_wujiang";
	public static String lab_wujiangmingzi = "ls_wujiang_lab_wujiangmingzi";
}
