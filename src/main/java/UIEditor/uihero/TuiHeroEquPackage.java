package UIEditor.uihero;

/**将领包裹*/
public final class TuiHeroEquPackage {

	/**将领战力的加增数*/
	public static String lab_wujiangzhanli="jianglinzhuangbei_lab_wujiangzhanli";
	/**箭头*/
	public static String jiantou2="jianglinzhuangbei_jiantou2";
	/**体力数值*/
	public static String lab_tilishuzhi="jianglinzhuangbei_lab_tilishuzhi";
	/**button*/
	public static String btn_fanhui="jianglinzhuangbei_btn_fanhui";
	/**button*/
	public static String btn_queding="jianglinzhuangbei_btn_queding";
	/**智力数值*/
	public static String lab_zhilishuzhi="jianglinzhuangbei_lab_zhilishuzhi";
	/**箭头*/
	public static String jiantou1="jianglinzhuangbei_jiantou1";
	/**加战力*/
	public static String lab_jiazhanli="jianglinzhuangbei_lab_jiazhanli";
	/**拖动条*/
	public static String silder="jianglinzhuangbei_silder";
	/**防御数值*/
	public static String lab_fangyushuzhi="jianglinzhuangbei_lab_fangyushuzhi";
	/**装备信息*/
	public static String lab_zhuangbeixinxi="jianglinzhuangbei_lab_zhuangbeixinxi";
	/**标题*/
	private static String lab_title="jianglinzhuangbei_lab_title";
	/**装备框*/
	public static String zhuangbeikuang="jianglinzhuangbei_zhuangbeikuang";
	/**button*/
	private static String btn_bangzhu="jianglinzhuangbei_btn_bangzhu";
	/**攻击数值*/
	public static String lab_gongjishuzhi="jianglinzhuangbei_lab_gongjishuzhi";
	/**箭头*/
	public static String jiantou4="jianglinzhuangbei_jiantou4";
	/**将领名称*/
	public static String lab_wujiangmingcheng="jianglinzhuangbei_lab_wujiangmingcheng";
	/**根目录*/
	public static String root_jianglinzhuangbei="jianglinzhuangbei";
	/**箭头*/
	public static String jiantou3="jianglinzhuangbei_jiantou3";
	/**关闭按钮*/
	public static String btn_guanbi="jianglinzhuangbei_btn_guanbi";
  
}
