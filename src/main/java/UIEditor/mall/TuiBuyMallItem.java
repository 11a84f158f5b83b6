/*
 * Holds the component names of the purchase dialog layout, each prefixed with the root name, which
 * UIBuyMallItem passes to findComponent, showTui and closeTui. The fields are static but not
 * final, so they can be reassigned before the dialog is built.
 */
package UIEditor.mall;

/**
 * 购买商品界面的控件名
 */
public final class TuiBuyMallItem {
	public static String lab_goumaishuliang = "goumaishangping_lab_goumaishuliang";
	public static String lab_wupinmingcheng = "goumaishangping_lab_wupinmingcheng";
	public static String lab_dianquanshuliang = "goumaishangping_lab_dianquanshuliang";
	/**
	 * Root name given to showTui when the dialog opens and to closeTui when it closes.
	 */
	public static String root_goumaishangping = "goumaishangping";
	public static String btn_queding = "goumaishangping_btn_queding";
	public static String btn_zengjia = "goumaishangping_btn_zengjia";
	/**
	 * Looked up as a plain component slot; the item icon is added into it as a child.
	 */
	public static String ing_zhuangbei = "goumaishangping_ing_zhuangbei";
	public static String lab_huangjinshuliang = "goumaishangping_lab_huangjinshuliang";
	public static String lab_huafeizhonglei = "goumaishangping_lab_huafeizhonglei";
	public static String btn_bangzhu = "goumaishangping_btn_bangzhu";
	public static String btn_xuanze1 = "goumaishangping_btn_xuanze1";
	public static String lab_huafeishuliang = "goumaishangping_lab_huafeishuliang";
	public static String btn_jianshao = "goumaishangping_btn_jianshao";
	public static String lab_title = "goumaishangping_lab_title";
	public static String btn_guanbi = "goumaishangping_btn_guanbi";
	public static String btn_xuanze2 = "goumaishangping_btn_xuanze2";
}
