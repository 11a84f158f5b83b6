/*
 * Holds the component names of the single-plot information layout, each formed from the
 * "kuangmaixinxi_" prefix and a suffix. The public names cover the parts that appear once: the
 * close, help and capture buttons, the title, nation, owner, time, accumulated and output labels,
 * the flag and the frame. The player parts (head, name, level and player label) come in groups
 * numbered 1 to 4 and are private. Code outside this class therefore cannot reach them through
 * these fields and must build the numbered name itself.
 */
package UIEditor.unionmine;

/**
 *地块信息
 */
public final class TuiSingleMine
{
	/**
	 * Root name of the layout; all other names here start with it, so a change to the root name
	 * must be carried into every other field.
	 */
	public static String		root_kuangmaixinxi = "kuangmaixinxi";
	/**关闭 */
	public static String		btn_guanbi = "kuangmaixinxi_btn_guanbi";
	/**已积累 */
	public static String		lab_yijilei = "kuangmaixinxi_lab_yijilei";
	/**等级 */
	private static String		lab_dengji2 = "kuangmaixinxi_lab_dengji2";
	/**标签 标题 */
	public static String		lab_title = "kuangmaixinxi_lab_title";
	/**球员头像 */
	private static String		junzhutouxiang4 = "kuangmaixinxi_junzhutouxiang4";
	/**球员 */
	private static String		lab_junzhu4 = "kuangmaixinxi_lab_junzhu4";
	/**标签 国家 */
	public static String		lab_guojia = "kuangmaixinxi_lab_guojia";
	/**攻占 */
	public static String		btn_gongzhan = "kuangmaixinxi_btn_gongzhan";
	/**标签 所属 */
	public static String		lab_suoshu = "kuangmaixinxi_lab_suoshu";
	/**等级 */
	private static String		lab_dengji4 = "kuangmaixinxi_lab_dengji4";
	/**国家旗帜 */
	public static String		guojiaqizhi = "kuangmaixinxi_guojiaqizhi";
	/**球员名称 */
	private static String		lab_junzhumingcheng4 = "kuangmaixinxi_lab_junzhumingcheng4";
	/**球员 */
	private static String		lab_junzhu1 = "kuangmaixinxi_lab_junzhu1";
	/**球员 */
	private static String		lab_junzhu2 = "kuangmaixinxi_lab_junzhu2";
	/**球员等级 */
	private static String		lab_dengji1 = "kuangmaixinxi_lab_dengji1";
	/**球员名称 */
	private static String		lab_junzhumingcheng1 = "kuangmaixinxi_lab_junzhumingcheng1";
	/**球员头像 */
	private static String		junzhutouxiang3 = "kuangmaixinxi_junzhutouxiang3";
	/**框 */
	public static String		kuang = "kuangmaixinxi_kuang";
	/**球员头像 */
	private static String		junzhutouxiang1 = "kuangmaixinxi_junzhutouxiang1";
	/**球员等级 */
	private static String		lab_dengji3 = "kuangmaixinxi_lab_dengji3";
	/**球员 */
	private static String		lab_junzhu3 = "kuangmaixinxi_lab_junzhu3";
	/**球员名称 */
	private static String		lab_junzhumingcheng3 = "kuangmaixinxi_lab_junzhumingcheng3";
	/**帮助 */
	public static String		btn_bangzhu = "kuangmaixinxi_btn_bangzhu";
	/**标签 时间 */
	public static String		lab_shijian = "kuangmaixinxi_lab_shijian";
	/**球员头像 */
	private static String		junzhutouxiang2 = "kuangmaixinxi_junzhutouxiang2";
	/**标签 出产量 */
	public static String		lab_changliang = "kuangmaixinxi_lab_changliang";
	/**球员名称 */
	private static String		lab_junzhumingcheng2 = "kuangmaixinxi_lab_junzhumingcheng2";
}
