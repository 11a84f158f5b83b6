/*
 * Holds the component ID strings of the tax panel layout: UILevy passes root_junzhuzhengshui to
 * showTui and each other ID to findComponent to bind a label or button. Every child ID is the root
 * ID, an underscore, then the field name.
 */
package UIEditor.master;

public final class TuiLevy {
    /**
     * The fields are static but not final, so a value reassigned before UILevy is built changes
     * which component it binds.
     */
    public static String root_junzhuzhengshui = "junzhuzhengshui";//征税界面
    public static String btn_qingchu = "junzhuzhengshui_btn_qingchu";//清除
    public static String btn_bangzhu = "junzhuzhengshui_btn_bangzhu";//帮助 
    public static String btn_zhengshou = "junzhuzhengshui_btn_zhengshou";//征收
    public static String lab_xingdonglixiaohao = "junzhuzhengshui_lab_xingdonglixiaohao";//行动力消耗
    public static String lab_huangjinshuliang = "junzhuzhengshui_lab_huangjinshuliang";//黄金数量
    public static String lab_title = "junzhuzhengshui_lab_title";//标题
    public static String lab_zhengshuicishu = "junzhuzhengshui_lab_zhengshuicishu";//征税次数
    public static String lab_lengqueshijian = "junzhuzhengshui_lab_lengqueshijian";//冷却时间
    public static String btn_guanbi = "junzhuzhengshui_btn_guanbi";//关闭
    public static String btn_qiangzheng = "junzhuzhengshui_btn_qiangzheng";//强征
   
	
}
