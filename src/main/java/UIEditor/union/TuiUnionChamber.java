/*
 * Holds the element name strings for the chamber screens in three groups: the outer screen under
 * root "yishiting", the member panel under "yishitingneirong1" with its row template
 * "item_chengyuan", and the approval panel under "yishitingneirong2" with its row template
 * "item_shenpi". Each full name is its root, an underscore and a widget name. All fields are
 * static and not final, so a reassignment changes the name for every reader.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionChamber.java
 * @Description: 工会 议事厅
 */
public final class TuiUnionChamber {

	/**
	 * In the outer frame only the renshu label and the root are public; help, close and title stay
	 * private.
	 */
	private static  String yishiting_btn_bangzhu = "yishiting_btn_bangzhu";
	private static  String yishiting_btn_guanbi = "yishiting_btn_guanbi";
    public static  String yishiting_lab_renshu = "yishiting_lab_renshu";//人员数
	private static  String yishiting_lab_title = "yishiting_lab_title";
	public static  String root_yishiting = "yishiting";


	/**
	 * Row template for one member; its public names are the root "item_chengyuan" joined with a
	 * widget name.
	 */
	public static  String root_item_chengyuan = "item_chengyuan";
	public static  String item_chengyuan_lab_dengji = "item_chengyuan_lab_dengji";
	/**
	 * Strings starting with an underscore hold only a suffix, with no root in front, and all of
	 * them are private.
	 */
	private static  String _lab_dengji1 = "_lab_dengji1";
	public static  String item_chengyuan_lab_junzhumingzi = "item_chengyuan_lab_junzhumingzi";
	private static  String _lab_junzhumingzi = "_lab_junzhumingzi";
	public static  String item_chengyuan_lab_zongmenggong = "item_chengyuan_lab_zongmenggong";
	private static  String _lab_zongmenggong = "_lab_zongmenggong";
	public static  String item_chengyuan_lab_zhiwei = "item_chengyuan_lab_zhiwei";
	private static  String _lab_zhiwei = "_lab_zhiwei";
	public static  String item_chengyuan_btn_yuananniu = "item_chengyuan_btn_yuananniu";
	private static  String _btn_yuananniu = "_btn_yuananniu";
	public static  String item_chengyuan_lab_menggong = "item_chengyuan_lab_menggong";
	private static  String _lab_mingcheng = "_lab_mingcheng";
	/**
	 * Member panel parts (list, card button, slider and tuichu button), each prefixed with the
	 * panel root "yishitingneirong1".
	 */
	public static  String yishitingneirong1_chengyuanliebiao = "yishitingneirong1_chengyuanliebiao";
	public static  String yishitingneirong1_btn_chengyuanmingpian = "yishitingneirong1_btn_chengyuanmingpian";
	private static  String _lab_menggong = "_lab_menggong";
    private static  String _lab_dengji = "_lab_dengji";
    private static  String _lab_zhanli = "_lab_zhanli";
    private static  String _btn_anniu1 = "_btn_anniu1";
    /**
     * Lookups by this name use the spelling "silder" exactly as written.
     */
    public static  String yishitingneirong1_silder = "yishitingneirong1_silder";
    public static  String yishitingneirong1_btn_tuichu = "yishitingneirong1_btn_tuichu";
    public static  String root_yishitingneirong1 = "yishitingneirong1";


    /**
     * Approval row template "item_shenpi" with mingcheng, zhanli and anniu1 entries, followed by
     * the "yishitingneirong2" panel with its list, jujue and tongyi buttons, card button and
     * slider.
     */
    public static  String root_item_shenpi = "item_shenpi";
    public static  String item_shenpi_lab_mingcheng = "item_shenpi_lab_mingcheng";
    public static  String item_shenpi_lab_zhanli = "item_shenpi_lab_zhanli";
    public static  String item_shenpi_btn_anniu1 = "item_shenpi_btn_anniu1";
    public static  String yishitingneirong2_shenpiliebiao = "yishitingneirong2_shenpiliebiao";
    public static  String yishitingneirong2_btn_jujue = "yishitingneirong2_btn_jujue";
    public static  String yishitingneirong2_btn_tongyi = "yishitingneirong2_btn_tongyi";
	public static  String yishitingneirong2_btn_wanjiamingpian = "yishitingneirong2_btn_wanjiamingpian";
	public static  String yishitingneirong2_silder = "yishitingneirong2_silder";
	public static  String root_yishitingneirong2 = "yishitingneirong2";
	/**
	 * Belongs to the item_shenpi row template although it is declared after the panel names.
	 */
	public static  String item_shenpi_lab_dengji1 = "item_shenpi_lab_dengji1";



}
