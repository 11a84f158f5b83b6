/*
 * Holds the component names of the union war layout, whose root is "mengzhan"; every other name is
 * that root, an underscore and a suffix. Besides the back and rules buttons, it names nine
 * numbered entries, each a base panel with name, progress and nation labels that share its number.
 * It also names nine mz_ components numbered 1 to 9. The numbered fields are private, so code
 * outside this class must build those names from the prefix and the number.
 */
package UIEditor.unionmine;

/**
 *盟战
 */
public final class TuiUnionMineLot
{
	/**
	 * Root name of the layout, and the prefix of every other name in this class.
	 */
	public static String		root_mengzhan = "mengzhan";
	/**返回 */
	public static String		btn_fanhui = "mengzhan_btn_fanhui";
	/**底板 */
	private static String		mianban1 = "mengzhan_mianban1";
	/**名称 */
	private static String		lab_mingcheng1 = "mengzhan_lab_mingcheng1";
	/**进度 */
	private static String		lab_jindu1 = "mengzhan_lab_jindu1";
	/**国家 */
	private static String		lab_guojia1 = "mengzhan_lab_guojia1";
	/**底板 */
	private static String		mianban2 = "mengzhan_mianban2";
	/**名称 */
	private static String		lab_mingcheng2 = "mengzhan_lab_mingcheng2";
	/**进度 */
	private static String		lab_jindu2 = "mengzhan_lab_jindu2";
	/**国家 */
	private static String		lab_guojia2 = "mengzhan_lab_guojia2";
	/**底板 */
	private static String		mianban3 = "mengzhan_mianban3";
	/**名称 */
	private static String		lab_mingcheng3 = "mengzhan_lab_mingcheng3";
	/**进度 */
	private static String		lab_jindu3 = "mengzhan_lab_jindu3";
	/**国家 */
	private static String		lab_guojia3 = "mengzhan_lab_guojia3";
	/**底板 */
	private static String		mianban4 = "mengzhan_mianban4";
	/**名称 */
	private static String		lab_mingcheng4 = "mengzhan_lab_mingcheng4";
	/**进度 */
	private static String		lab_jindu4 = "mengzhan_lab_jindu4";
	/**国家 */
	private static String		lab_guojia4 = "mengzhan_lab_guojia4";
	/**底板 */
	private static String		mianban5 = "mengzhan_mianban5";
	/**名称 */
	private static String		lab_mingcheng5 = "mengzhan_lab_mingcheng5";
	/**进度 */
	private static String		lab_jindu5 = "mengzhan_lab_jindu5";
	/**国家 */
	private static String		lab_guojia5 = "mengzhan_lab_guojia5";
	/**底板 */
	private static String		mianban6 = "mengzhan_mianban6";
	/**名称 */
	private static String		lab_mingcheng6 = "mengzhan_lab_mingcheng6";
	/**进度 */
	private static String		lab_jindu6 = "mengzhan_lab_jindu6";
	/**国家 */
	private static String		lab_guojia6 = "mengzhan_lab_guojia6";
	/**底板 */
	private static String		mianban7 = "mengzhan_mianban7";
	/**名称 */
	private static String		lab_mingcheng7 = "mengzhan_lab_mingcheng7";
	/**进度 */
	private static String		lab_jindu7 = "mengzhan_lab_jindu7";
	/**国家 */
	private static String		lab_guojia7 = "mengzhan_lab_guojia7";
	/**底板 */
	private static String		mianban8 = "mengzhan_mianban8";
	/**名称 */
	private static String		lab_mingcheng8 = "mengzhan_lab_mingcheng8";
	/**进度 */
	private static String		lab_jindu8 = "mengzhan_lab_jindu8";
	/**国家 */
	private static String		lab_guojia8 = "mengzhan_lab_guojia8";
	/**底板 */
	private static String		mianban9 = "mengzhan_mianban9";
	/**名称 */
	private static String		lab_mingcheng9 = "mengzhan_lab_mingcheng9";
	/**进度 */
	private static String		lab_jindu9 = "mengzhan_lab_jindu9";
	/**国家 */
	private static String		lab_guojia9 = "mengzhan_lab_guojia9";
	/**规则 */
	public static String		btn_guize = "mengzhan_btn_guize";
	/**
	 * The mz_ names run from 1 to 9 like the panel entries; mz_1 is declared last, which changes
	 * nothing because these are independent static fields.
	 */
	private static String		mz_2 = "mengzhan_mz_2";
	private static String		mz_3 = "mengzhan_mz_3";
	private static String		mz_4 = "mengzhan_mz_4";
	private static String		mz_5 = "mengzhan_mz_5";
	private static String		mz_6 = "mengzhan_mz_6";
	private static String		mz_7 = "mengzhan_mz_7";
	private static String		mz_8 = "mengzhan_mz_8";
	private static String		mz_9 = "mengzhan_mz_9";
	private static String		mz_1 = "mengzhan_mz_1";
	
}
