package UIEditor.uihero;

/** 将领 获得新武将后进入此UI 将领涨星界面 */
public final class TuiNewHero {
	/** 战力数值 */
	public static String lab_zhanlishuzhi = "jianglin_lab_zhanlishuzhi";
	/** 成长数值 */
	public static String lab_chengzhangshuzhi = "jianglin_lab_chengzhangshuzhi";
	/** 武将集 */
	public static String wujiangji = "jianglin_wujiangji";
	/** 武将 */
	public static String wujiang = "jianglin_wujiang";
	/** button_培养 */
	public static String btn_peiyang = "jianglin_btn_peiyang";
    /**关闭*/
	public static String btn_guanbi = "jianglin_btn_guanbi";
	/** 攻击 */
	private static String lab_gongji = "jianglin_lab_gongji";
	/** 头像 */
	private static String touxiang_touxiang = "touxiang_touxiang";
	/** 排行 */
	private static String lab_paihang = "jianglin_lab_paihang";
	/** 智力数值 */
	public static String lab_zhilishuzhi = "jianglin_lab_zhilishuzhi";
	/** 将领名字 */
	public static String lab_wujiangmingzi = "jianglin_lab_wujiangmingzi";
	/** 防御数值 */
	public static String lab_fangyushuzhi = "jianglin_lab_fangyushuzhi";
	/** 开会 的图片 */
	public static String zhiye = "jianglin_zhiye";
	/** 根目录 */
	public static String root_jianglin = "jianglin";
	/** 等级数值 */
	public static String lab_dengjishuzhi = "jianglin_lab_dengjishuzhi";
	/** 健康 */
	private static String lab_jiankang = "jianglin_lab_jiankang";
	/** 列表选择 */
	public static String list_xuanze = "jianglin_list_xuanze";
	/** 体力 */
	private static String lab_tili = "jianglin_lab_tili";
	/** 拖动条 */
	public static String silder = "jianglin_silder";
	/** button_帮助 */
	public static String btn_bangzhu = "jianglin_btn_bangzhu";
	/** 经验数值 */
	public static String lab_jingyanshuzhi = "jianglin_lab_jingyanshuzhi";
	/** 战力 */
	private static String lab_zhanli = "jianglin_lab_zhanli";
	/** button_名将 */
	public static String btn_mingjiang = "jianglin_btn_mingjiang";
	/** 成长 */
	private static String lab_chengzhang = "jianglin_lab_chengzhang";
	/** button_训练 */
	public static String btn_xunlian = "jianglin_btn_xunlian";
	/** 防御 */
	private static String lab_fangyu = "jianglin_lab_fangyu";
	/** 排行数值 */
	public static String lab_paihangshuzhi = "jianglin_lab_paihangshuzhi";
	/** 健康数值 */
	public static String lab_jiankangshuzhi = "jianglin_lab_jiankangshuzhi";
	/** 标题 */
	public static String lab_title = "jianglin_lab_title";
	/** 头像 */
	public static String touxiang = "jianglin_touxiang";
	/** 武将 */
	private static String wujiang_lab_title_wujiang = "wujiang_lab_title_wujiang";
	/** button_管理 */
	public static String btn_guanli = "jianglin_btn_guanli";
	/** 等级 */
	private static String lab_dengji = "jianglin_lab_dengji";
	/** 攻击数值 */
	public static String lab_gongjishuzhi = "jianglin_lab_gongjishuzhi";
	/** 经验 */
	private static String lab_jingyan = "jianglin_lab_jingyan";
	/** 标星 */
	public static String biaoxing = "jianglin_biaoxing";
	/** 体力数值 */
	public static String lab_tilishuzhi = "jianglin_lab_tilishuzhi";
	/** 智力 */
	private static String lab_zhili = "jianglin_lab_zhili";
}
