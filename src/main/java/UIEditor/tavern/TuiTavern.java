/*
 * Holds the string ids for the tavern window's components: a root id; a top bar with title,
 * refresh-time, lab_yizhaomu and close ids; four slot groups that each repeat the same portrait,
 * expression, name, stat, growth, flag and recruit-button ids; and normal-refresh,
 * advanced-refresh and help buttons. Public fields are the root, the top-bar ids, the four recruit
 * buttons and the three extra buttons, while the slot containers, portraits, labels and flags are
 * private to this class. Every field is a static String that is not final, so code that can reach
 * it may reassign it, and every later reader then sees the new value.
 */
package UIEditor.tavern;

/**
 * 酒馆界面使用的控件标识定义
 */
public final class TuiTavern 
{
    /**
     * Every top-level id below begins with this value followed by an underscore, for example
     * jiuguan_lab_title.
     */
    public static String    root_jiuguan                    = "jiuguan";

    //顶部
    public static String    lab_title                       = "jiuguan_lab_title";                          //酒馆 - 顶部标题
    public static String    lab_shuaxinshijian              = "jiuguan_lab_shuaxinshijian";                 //酒馆 - 刷新剩余时间
    /**
     * Public like the title and the refresh-time label, unlike the per-slot labels further down.
     */
    public static String    lab_yizhaomu                    = "jiuguan_lab_yizhaomu";
    public static String    btn_guanbi                      = "jiuguan_btn_guanbi";                         //酒馆 - 关闭按钮

    //可招募武将
    private static String   com_wujiang_1                   = "jiuguan_com_wujiang_1";
    /**
     * Ids inside a slot start with com_wujiang_N_ instead of the jiuguan_ prefix, so the ids of
     * slot 1 and slot 2 differ only in that digit.
     */
    private static String   com_wujiang_1_touxiang01        = "com_wujiang_1_touxiang01";                   //可招募武将头像
    private static String   com_wujiang_1_biaoxing          = "com_wujiang_1_biaoxing";                     //可招募武将 - 剩余招募表情
    private static String   com_wujiang_1_lab_mingzi        = "com_wujiang_1_lab_mingzi";                   //姓名
    private static String   com_wujiang_1_lab_fangyu        = "com_wujiang_1_lab_fangyu";                   // 防御值
    private static String   com_wujiang_1_lab_gongji        = "com_wujiang_1_lab_gongji";                   //攻击值
    private static String   com_wujiang_1_lab_chengzhang    = "com_wujiang_1_lab_chengzhang";               //成长值
    private static String   com_wujiang_1_lab_tili          = "com_wujiang_1_lab_tili";                     // 体力值
    private static String   com_wujiang_1_lab_zhili         = "com_wujiang_1_lab_zhili";                    // 智力值
    /**
     * Of slot 1's ids only this recruit button is public; each of the other three slots exposes
     * only its own recruit button in the same way.
     */
    public static String    com_wujiang_1_btn_zhaomu        = "com_wujiang_1_btn_zhaomu";                   //招募按钮
    /**
     * Declared inside the slot 1 group but carries the jiuguan_ prefix of the top-level ids, not
     * the com_wujiang_1_ prefix, and is not repeated in the other slots.
     */
    public static String    btn_putongshuaxin               = "jiuguan_btn_putongshuaxin";                  //普通刷新按钮
    private static String   com_wujiang_1_zhiye             = "com_wujiang_1_zhiye";                        //战旗（职业）

    //可招募武将2
    private static String   com_wujiang_2                   = "jiuguan_com_wujiang_2";
    /**
     * Slot 2 repeats slot 1's suffixes one for one, without a refresh button; when a field is
     * added or renamed in one slot, the other three groups need the same change.
     */
    private static String   com_wujiang_2_touxiang01        = "com_wujiang_2_touxiang01";                   //可招募武将头像

    private static String   com_wujiang_2_biaoxing          = "com_wujiang_2_biaoxing";                     //可招募武将 - 剩余招募表情
    private static String   com_wujiang_2_lab_mingzi        = "com_wujiang_2_lab_mingzi";                   //姓名
    private static String   com_wujiang_2_lab_fangyu        = "com_wujiang_2_lab_fangyu";                   // 防御值
    private static String   com_wujiang_2_lab_gongji        = "com_wujiang_2_lab_gongji";                   //攻击值
    private static String   com_wujiang_2_lab_chengzhang    = "com_wujiang_2_lab_chengzhang";               //成长值
    private static String   com_wujiang_2_lab_tili          = "com_wujiang_2_lab_tili";                     // 体力值
    private static String   com_wujiang_2_lab_zhili         = "com_wujiang_2_lab_zhili";                    // 智力值
    public static String    com_wujiang_2_btn_zhaomu        = "com_wujiang_2_btn_zhaomu";                   //招募按钮
    private static String   com_wujiang_2_zhiye             = "com_wujiang_2_zhiye";                        //战旗（职业）

    //可招募武将3
    private static String   com_wujiang_3                   = "jiuguan_com_wujiang_3";
    /**
     * Slot 3 follows the same pattern, with the digit 3 in every id and only its recruit button
     * public.
     */
    private static String   com_wujiang_3_touxiang01        = "com_wujiang_3_touxiang01";                   //可招募武将头像

    private static String   com_wujiang_3_biaoxing          = "com_wujiang_3_biaoxing";                     //可招募武将 - 剩余招募表情
    private static String   com_wujiang_3_lab_mingzi        = "com_wujiang_3_lab_mingzi";                   //姓名
    private static String   com_wujiang_3_lab_fangyu        = "com_wujiang_3_lab_fangyu";                   // 防御值
    private static String   com_wujiang_3_lab_gongji        = "com_wujiang_3_lab_gongji";                   //攻击值
    private static String   com_wujiang_3_lab_chengzhang    = "com_wujiang_3_lab_chengzhang";               //成长值
    private static String   com_wujiang_3_lab_tili          = "com_wujiang_3_lab_tili";                     // 体力值
    private static String   com_wujiang_3_lab_zhili         = "com_wujiang_3_lab_zhili";                    // 智力值
    public static String    com_wujiang_3_btn_zhaomu        = "com_wujiang_3_btn_zhaomu";                   //招募按钮
    private static String   com_wujiang_3_zhiye             = "com_wujiang_3_zhiye";                        //战旗（职业）

    //可招募武将4
    private static String   com_wujiang_4                   = "jiuguan_com_wujiang_4";
    /**
     * Slot 4 is the last group; together with the other three it gives four recruit buttons,
     * com_wujiang_1_btn_zhaomu through com_wujiang_4_btn_zhaomu.
     */
    private static String   com_wujiang_4_touxiang01        = "com_wujiang_4_touxiang01";                   //可招募武将头像

    private static String   com_wujiang_4_biaoxing          = "com_wujiang_4_biaoxing";                     //可招募武将 - 剩余招募表情
    private static String   com_wujiang_4_lab_mingzi        = "com_wujiang_4_lab_mingzi";                   //姓名
    private static String   com_wujiang_4_lab_fangyu        = "com_wujiang_4_lab_fangyu";                   // 防御值
    private static String   com_wujiang_4_lab_gongji        = "com_wujiang_4_lab_gongji";                   //攻击值
    private static String   com_wujiang_4_lab_chengzhang    = "com_wujiang_4_lab_chengzhang";               //成长值
    private static String   com_wujiang_4_lab_tili          = "com_wujiang_4_lab_tili";                     // 体力值
    private static String   com_wujiang_4_lab_zhili         = "com_wujiang_4_lab_zhili";                    // 智力值
    /**
     * Public for the same reason as the other recruit buttons, so code outside this class can look
     * up the fourth slot's button.
     */
    public static String    com_wujiang_4_btn_zhaomu        = "com_wujiang_4_btn_zhaomu";                   //招募按钮
    private static String   com_wujiang_4_zhiye             = "com_wujiang_4_zhiye";                        //战旗（职业）

    //刷新
    public static String    btn_gaojishuaxin                = "jiuguan_btn_gaojishuaxin";                   //高级刷新按钮

    //帮助
    public static String    btn_bangzhu                     = "jiuguan_btn_bangzhu";
}
