/*
 * Holds string ids for the components of the training progress popup. Each id is the root name, an
 * underscore and the component name.
 */
package UIEditor.uihero;

/**武将训练(最终弹出的消息界面)*/
public final class TuiSpecialTrain {
    /**元宝的多少*/
    public static String lab_huangjin="wujiangxunlian2a_lab_huangjin";
    /**进度*/
    public static String lab_jindu="wujiangxunlian2a_lab_jindu";
    /**
     * Private, unlike the third level bar below, so only this class can reach it.
     */
    private static String dengjitiao1="wujiangxunlian2a_dengjitiao1";
    /**等级*/
    public static String lab_dengji="wujiangxunlian2a_lab_dengji";
    private static String dengjitiao2="wujiangxunlian2a_dengjitiao2";
    /**等级条*/
    public static String dengjitiao3="wujiangxunlian2a_dengjitiao3";
    /**根目录*/
    public static String root_wujiangxunlian2a="wujiangxunlian2a";
    /**训练时间*/
    public static String lab_xunlianshijian="wujiangxunlian2a_lab_xunlianshijian";
    
  
}
