/*
 * Holds the element name strings for the "xiugaigonggao" screen, each that root plus an underscore
 * and a widget name; help and close are private.
 */
package UIEditor.union;

/**
 * @Title: TuiUnionNotice.java
 * @Description: 修改公告 联盟
 */
public final class TuiUnionNotice {
	
	/**
	 * 修改公告 联盟 
	 */
	public static String root_xiugaigonggao = "xiugaigonggao";
	private static  String btn_bangzhu = "xiugaigonggao_btn_bangzhu";
	public static  String lab_title = "xiugaigonggao_lab_title";
	private static  String btn_guanbi = "xiugaigonggao_btn_guanbi";	
	public static  String btn_queding = "xiugaigonggao_btn_queding";	
	public static  String lab_gonggao = "xiugaigonggao_lab_gonggao";	
	public static  String btn_quxiao = "xiugaigonggao_btn_quxiao";	

}
