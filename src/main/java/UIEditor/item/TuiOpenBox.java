package UIEditor.item;

/**
 * Component keys for the batch-open box window; each is the root name plus an underscore and a
 * suffix, and must match the ids in the loaded layout file, or findComponent finds nothing.
 */
public final class TuiOpenBox {
	/** 批量开箱 */
	public static String root_piliangkaixiang = "piliangkaixiang";
	/** 标签:   名字   */
	public static String lab_mingzi = "piliangkaixiang_lab_mingzi";
	/** 按钮:   箭头向上   */
	public static String btn_anniu2 = "piliangkaixiang_btn_anniu2";
	/** 按钮:   帮助     */
	public static String btn_bangzhu = "piliangkaixiang_btn_bangzhu";
	/** 按钮:   取消     */
	public static String btn_quxiao = "piliangkaixiang_btn_quxiao";
	/** 按钮:   关闭     */
	public static String btn_guanbi = "piliangkaixiang_btn_guanbi";
	/** 标签:   数字       */
	public static String lab_shuzi = "piliangkaixiang_lab_shuzi";
	/** 按钮:   批量使用   */
	public static String btn_piliangshiyong = "piliangkaixiang_btn_piliangshiyong";
	/** 图片:    道具图标     */
	public static String ing_tupian = "piliangkaixiang_ing_tupian";
	/** 标题:    批量开箱     */
	public static String lab_title = "piliangkaixiang_lab_title";
	/** 按钮:   箭头向下     */
	public static String btn_anniu1 = "piliangkaixiang_btn_anniu1";

}
