package UIEditor.junqing;

/**
 * 胜利UI
 */
public final class TuiBattleResultWin {
    /** 标签 武将名3 */
    public static String lab_wujiangming3 = "zhandoushengli_lab_wujiangming3";

    /** 标签战斗奖励名称 */
    public static String lab_zhandoujiangli = "zhandoushengli_lab_zhandoujiangli";
    /**
     * Reward amount label for the first reward slot. Like every key in this win window, it is the
     * root name "zhandoushengli" plus an underscore and a suffix, and must match the id in the
     * layout exactly. The numbered hero name and new hero info labels run from 1 to 4 as pairs;
     * unlike the lost window, every key here, help button and name label included, is public.
     */
    public static String lab_jianglishu1 = "zhandoushengli_lab_jianglishu1";

    /** 图片 奖励1 */
    public static String ing_jiangli1 = "zhandoushengli_ing_jiangli1";

    /** 标签 武将新信息2 */
    public static String lab_wujiangxinxi2 = "zhandoushengli_lab_wujiangxinxi2";

    /** 标题 战斗胜利 */
    public static String lab_title = "zhandoushengli_lab_title";

    /** 标签 武将新信息3 */
    public static String lab_wujiangxinxi3 = "zhandoushengli_lab_wujiangxinxi3";

    /** 标签 资源 */
    public static String lab_ziyuan = "zhandoushengli_lab_ziyuan";

    /** 图片 君主头像 */
    public static String ing_junzhutouxiang = "zhandoushengli_ing_junzhutouxiang";

    /** 标签 武将名2 */
    public static String lab_wujiangming2 = "zhandoushengli_lab_wujiangming2";

    /** 主面板 */
    public static String root_zhandoushengli = "zhandoushengli";

    /** 按钮 查看战役 */
    public static String btn_chakanzhanyi = "zhandoushengli_btn_chakanzhanyi";

    /** 按钮 关闭 */
    public static String btn_guanbi = "zhandoushengli_btn_guanbi";

    /** 标签 君主经验 */
    public static String lab_junzhujingyan = "zhandoushengli_lab_junzhujingyan";

    /** 标签 武将经验 */
    public static String lab_wujiangjingyan = "zhandoushengli_lab_wujiangjingyan";

    /** 按钮 幫助 */
    public static String btn_bangzhu = "zhandoushengli_btn_bangzhu";

    /** 标签 武将新信息1 */
    public static String lab_wujiangxinxi1 = "zhandoushengli_lab_wujiangxinxi1";

    /** 标签 名字 */
    public static String lab_mingzi = "zhandoushengli_lab_mingzi";

    /** 标签 武将名4 */
    public static String lab_wujiangming4 = "zhandoushengli_lab_wujiangming4";

    /** 标签 武将新信息4 */
    public static String lab_wujiangxinxi4 = "zhandoushengli_lab_wujiangxinxi4";

    /** 标签 武将名1 */
    public static String lab_wujiangming1 = "zhandoushengli_lab_wujiangming1";

    /** 标签 退出 */
    public static String btn_tuichu = "zhandoushengli_btn_tuichu";

}
