/*
 * String constants naming the components of one layout whose root id is "xingyunchoujiang"; every
 * other id is that root plus an underscore and a suffix. The strings hold no behaviour and are
 * only read where they are looked up by name.
 */
package UIEditor.promotions;

/**
 * 抽奖信息显示
 */
public final class TuiRaffles {

	/**
	 * Button ids; the public ones can be read from other classes, while the private ones are
	 * readable only inside this class.
	 */
	private static String btn_bangzhu = "xingyunchoujiang_btn_bangzhu";
	public static String btn_kaishi = "xingyunchoujiang_btn_kaishi";
	public static String btn_goumaicishu = "xingyunchoujiang_btn_goumaicishu";
	public static String btn_shuaxin = "xingyunchoujiang_btn_shuaxin";
	private static String btn_guanbi = "xingyunchoujiang_btn_guanbi";
	
	/**
	 * Root component id, the prefix shared by every other constant here.
	 */
	public static String root_xingyunchoujiang = "xingyunchoujiang";
	/**
	 * Eight numbered image ids, from 1 to 8, that differ only in their last digit.
	 */
	private static String ing_wupin1 = "xingyunchoujiang_ing_wupin1";
	private static String ing_wupin2 = "xingyunchoujiang_ing_wupin2";
	private static String ing_wupin3 = "xingyunchoujiang_ing_wupin3";
	private static String ing_wupin4 = "xingyunchoujiang_ing_wupin4";
	private static String ing_wupin5 = "xingyunchoujiang_ing_wupin5";
	private static String ing_wupin6 = "xingyunchoujiang_ing_wupin6";
	private static String ing_wupin7 = "xingyunchoujiang_ing_wupin7";
	private static String ing_wupin8 = "xingyunchoujiang_ing_wupin8";
	/**
	 * Label ids; the numbered groups follow the same prefix-plus-digit pattern as the images.
	 */
	public static String lab_huangjin1 = "xingyunchoujiang_lab_huangjin1";
	public static String lab_huangjin2 = "xingyunchoujiang_lab_huangjin2";
	public static String lab_tianshu = "xingyunchoujiang_lab_tianshu";
	public static String lab_shuoming = "xingyunchoujiang_lab_shuoming";
	public static String lab_cishu = "xingyunchoujiang_lab_cishu";
	public static String lab_shengyucishu = "xingyunchoujiang_lab_shengyucishu";
	private static String lab_title = "xingyunchoujiang_lab_title";
	private static String lab_choujiangcishu1 = "xingyunchoujiang_lab_choujiangcishu1";
	private static String lab_choujiangcishu2 = "xingyunchoujiang_lab_choujiangcishu2";
	private static String lab_choujiangcishu3 = "xingyunchoujiang_lab_choujiangcishu3";
	private static String lab_choujiangcishu4 = "xingyunchoujiang_lab_choujiangcishu4";
	private static String lab_lianxudenglu1 = "xingyunchoujiang_lab_lianxudenglu1";
	private static String lab_lianxudenglu2 = "xingyunchoujiang_lab_lianxudenglu2";
	private static String lab_lianxudenglu3 = "xingyunchoujiang_lab_lianxudenglu3";
	private static String lab_lianxudenglu4 = "xingyunchoujiang_lab_lianxudenglu4";
}
