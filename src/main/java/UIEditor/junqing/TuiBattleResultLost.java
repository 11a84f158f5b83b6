package UIEditor.junqing;

/**
 * Component keys for the battle-lost window; every key is the root name "zhandoushibai" plus an
 * underscore and a suffix, and must match the ids in the layout it belongs to. The help button and
 * name label keys are private, so they can only be read inside this class. The numbered hero name
 * and hero info labels run from 1 to 4 as pairs, and the text of each key must stay exactly as
 * written, since lookups by a changed key find no component.
 */
public final class TuiBattleResultLost {
    /** 标题 战斗失败 */
    public static String lab_title = "zhandoushibai_lab_title";

    /**    主面板 */
    public static String root_zhandoushibai = "zhandoushibai";

    /** 标签 武将信息1 */
    public static String lab_wujiangxinxi1 = "zhandoushibai_lab_wujiangxinxi1";

    /** 按钮 帮助 */
    private static String btn_bangzhu = "zhandoushibai_btn_bangzhu";

    /** 标签 损失资源数 */
    public static String lab_sunshiziyuanshu = "zhandoushibai_lab_sunshiziyuanshu";

    /** 按钮 反击 */
    public static String btn_fanji = "zhandoushibai_btn_fanji";

    /** 图片 君主头像 */
    public static String ing_junzhutouxiang = "zhandoushibai_ing_junzhutouxiang";

    /** 标签 武将名4 */
    public static String lab_wujiangming4 = "zhandoushibai_lab_wujiangming4";

    /** 按钮 关闭 */
    public static String btn_guanbi = "zhandoushibai_btn_guanbi";

    /** 标签 君主名 */
    public static String lab_junzhumingzi = "zhandoushibai_lab_junzhumingzi";

    /** 标签 武将名3 */
    public static String lab_wujiangming3 = "zhandoushibai_lab_wujiangming3";

    /** 标签 武将信息4 */
    public static String lab_wujiangxinxi4 = "zhandoushibai_lab_wujiangxinxi4";

    /** 标签 损失兵力 */
    public static String lab_sunshibingli = "zhandoushibai_lab_sunshibingli";

    /** 标签 名字 */
    private static String lab_mingzi = "zhandoushibai_lab_mingzi";

    /** 标签 文字1 */
    public static String lab_wenzi1 = "zhandoushibai_lab_wenzi1";

    /** 标签 损失资源 */
    public static String lab_sunshiziyuan = "zhandoushibai_lab_sunshiziyuan";

    /** 标签 武将信息3 */
    public static String lab_wujiangxinxi3 = "zhandoushibai_lab_wujiangxinxi3";

    /** 标签 武将名2 */
    public static String lab_wujiangming2 = "zhandoushibai_lab_wujiangming2";

    /** 按钮 更换装备 */
    public static String btn_genghuanzhuangbei = "zhandoushibai_btn_genghuanzhuangbei";

    /** 标签 武将信息2 */
    public static String lab_wujiangxinxi2 = "zhandoushibai_lab_wujiangxinxi2";

    /** 按钮 查看战役 */
    public static String btn_chakanzhanyi = "zhandoushibai_btn_chakanzhanyi";

    /** 标签 武将名1 */
    public static String lab_wujiangming1 = "zhandoushibai_lab_wujiangming1";

    /** 按钮 镶嵌宝石 */
    public static String btn_xiangqianbaoshi = "zhandoushibai_btn_xiangqianbaoshi";

    /** 按钮 训练武将 */
    public static String btn_xunlianwujiang = "zhandoushibai_btn_xunlianwujiang";

    /** 标签 损失收藏品数 */
    public static String lab_sunshishoucangpinshu = "zhandoushibai_lab_sunshishoucangpinshu";

}
