/*
 * Names the root and child components of the yindao5 guide layout. Each child name is the root
 * name plus an underscore and a suffix, for lookup by name.
 */
package UIEditor.newguid;

public final class TuiBigGuidDialog
{
	public static String root_yindao5 = "yindao5";
	public static String ing_jiangli1 = "yindao5_ing_jiangli1";
	public static String ing_jiangli2 = "yindao5_ing_jiangli2";
	public static String ing_jiangli3 = "yindao5_ing_jiangli3";
	public static String biaoti = "yindao5_biaoti";
	public static String btn_jixu = "yindao5_btn_jixu";
	public static String lab_jincheng = "yindao5_lab_jincheng";
	public static String btn_tiaoguo = "yindao5_btn_tiaoguo";
	public static String lab_shuoming = "yindao5_lab_shuoming";
}
