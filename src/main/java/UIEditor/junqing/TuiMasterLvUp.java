package UIEditor.junqing;

/**主角升级 */
public final class TuiMasterLvUp {
	/** 按钮    关闭 		*/
	public static String btn_guanbi = "junzhushengji_btn_guanbi";
	/** 标签 等级	 */
	public static String lab_dengji = "junzhushengji_lab_dengji";
	/** 特效框	*/
	public static String texiaokuang = "junzhushengji_texiaokuang";
	/** 标签名字		君主名字	*/
	public static String lab_junzhumingzi = "junzhushengji_lab_junzhumingzi";
	/** 标签铜钱数	 */
	public static String lab_tongqianshu = "junzhushengji_lab_tongqianshu";
	/** 标签名字		提高1	*/
	public static String lab_tigao1 = "junzhushengji_lab_tigao1";
	/** 君主头像	 */
	public static String ing_junzhutouxiang = "junzhushengji_ing_junzhutouxiang";
	/** 标签说明	 */
	public static String lab_shuoming = "junzhushengji_lab_shuoming";
	
	/** 主面板		名字	 */
	public static String root_junzhushengji = "junzhushengji";

	/** 标签 			提高2	 */
	public static String lab_tigao2 = "junzhushengji_lab_tigao2";
	/** 按钮    帮助		*/
	public static String btn_bangzhu = "junzhushengji_btn_bangzhu";
	/** 按钮 加点	 */
	public static String btn_jiadian = "junzhushengji_btn_jiadian";
	/** 按钮 确定		确定		*/
	public static String btn_queding = "junzhushengji_btn_queding";


}
