/*
 * Names the yindao2 guide layout root and its one label.
 */
package UIEditor.newguid;

public final class TuiSmallGuidDialog
{
	public static String root_yindao2 = "yindao2";
	public static String lab_shuoming = "yindao2_lab_shuoming";
}
