/*
 * Builds and runs the hero panel. The constructor loads the layout from an XML asset into a static
 * TuiManager, looks up the buttons, labels and panels, and wires the click handlers. show() fills
 * the scrollable hero list from the user profile and opens the window. Releasing a list entry sets
 * the shared static playerHeroSelect and calls updataHeroInfo, which refreshes the stats,
 * portrait, career icon, stars and combo-skill text. Callers get the single instance through
 * getInstance before calling show. The training, development and equipment buttons hand
 * playerHeroSelect to their panels and then call close().
 */
package UIEditor.uihero;

import UIEditor.common.ArmyManager;
import UIEditor.common.HeroManager;
import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.belranex.common.pub.PubConfig;

import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.ItemSpecManager;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.itemspec.cn.x6game.gamedesign.combo.Combo;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.hero.HeroName;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.battle.ComboSkill;
import ui.common.UI_Scrollbar;

/**
 * 武将新面板
 */
public final class UINewHero {
    /** 单态 */
    static UINewHero instance = null;
    /** xml管理器 */
    private static TuiManager mTuiMgr = null;
    /** 当前选中的武将 */
    public static PlayerHero playerHeroSelect = null;
    public static boolean needBackToMainPanel = true;

    /** xml路径 */
    private String root = TuiNewHero.root_jianglin;
    /**
     * The constructor reads this asset path. root names the layout node that showTui turns into
     * mTui once loading has finished.
     */
    private String xmlPath = "Tui/jl_jiangling.xml";
    /** Tui */
    private X6Component mTui = null;
    /** 关闭 */
    private X6Button mBtnClose = null;
    /** 帮助 */
    private X6Button mBtnHelp = null;
    /** 训练武将 */
    private X6Button mBtnXunLian = null;
    /** 培养武将 */
    private X6Button mBtnPeiYang = null;
    /** 装备武将 */
    private X6Button mBtnZhuangBei = null;
    /** 名将谱 */
    private X6Button mBtnMingJiangPu = null;

    /** 英雄头列表 */
    private X6Panel mHeroList = null;
    /** 拖动条列表 */
    private X6Panel mHeroListSlider = null;
    /** 英雄包 */
    private X6Packet mHeroPacket = null;
    /** scrollbar */
    private UI_Scrollbar slider = null;

    /** 标题 */
    private X6Label mLabTitle = null;
    private X6Label lTitle = null;
    /** 战力 */
    private X6Label lPower = null;
    /** 排行 */
    private X6Label lRank = null;
    /** 等级 */
    private X6Label lLevel = null;
    /** 经验 */
    private X6Label lExp = null;
    /** 成长值 */
    private X6Label lGroup = null;
    /** 健康度 */
    private X6Label lHeath = null;
    /** 攻击 */
    private X6Label lAtk = null;
    /** 防御 */
    private X6Label lDef = null;
    /** 智力 */
    private X6Label lInt = null;
    /** 体力 */
    private X6Label lCon = null;
    /** 头像 */
    private X6Label lHead = null;
    /** 名字 */
    private X6Label lName = null;
    /** 头像板 */
    private X6Panel pHead = null;
    /** 星级板 */
    private X6Panel pStarBk = null;
    /** 武将星 */
    private HeroStar herostar = null;
    /** 武将技板 */
    private X6Panel mPHeroSkill = null;
    /** 武将技标签 */
    private X6Label lHeroSkill = null;
    /** 职业 */
    private X6Component mCCareer = null;

    /*********** 单态对象 ***********/
    /** 获取单态实例 */
    public static UINewHero getInstance() {
        // The instance is created lazily. close() and the close button both set instance back to
        // null, so the next call builds a fresh panel and reads the XML asset again.
        if (instance == null) {
            instance = new UINewHero();
        }
        return instance;
    }

    /** 构造 */
    public UINewHero() {
        /** 实例化tuiManager */
        mTuiMgr = new TuiManager();
        // If opening or reading the asset throws IOException, the exception is only printed.
        // showTui below still runs on whatever the manager holds.
        try {
            InputStream is = GameActivity.instance.getAssets().open(xmlPath);
            mTuiMgr.loadTuiXml(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("没能初始化成功");
        }
        // mTui is the root component, and every findComponent lookup below searches it.
        mTui = mTuiMgr.showTui(root);

        /** 关闭页面 */
        mBtnClose = (X6Button) mTui.findComponent(TuiNewHero.btn_guanbi);
        mBtnClose.setName("将领装备_关闭");
        mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
            public final void onClick() {
                // Unlike the static close(), this handler also resets playerHeroSelect to null.
                mTuiMgr.clear();
                instance = null;
                playerHeroSelect = null;
            }
        });

        /** 按钮：帮助 */
        mBtnHelp = (X6Button) mTui.findComponent(TuiNewHero.btn_bangzhu);
        mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
            public final void onClick() {
                UIHelp.getInstance().show(UIConfig.HELP_TEXT[19]);
            }
        });

        /** 训练武将 */
        mBtnXunLian = (X6Button) mTui.findComponent(TuiNewHero.btn_xunlian);
        /** 培养武将 */
        mBtnPeiYang = (X6Button) mTui.findComponent(TuiNewHero.btn_peiyang);
        /** 装备武将 */
        mBtnZhuangBei = (X6Button) mTui.findComponent(TuiNewHero.btn_guanli);
        /** 名将谱 */
        mBtnMingJiangPu = (X6Button) mTui.findComponent(TuiNewHero.btn_mingjiang);
        if (mBtnXunLian != null) {
            UIStyle.setButtonStyle(mBtnXunLian, "训练武将", 30);
        }
        if (mBtnPeiYang != null) {
            UIStyle.setButtonStyle(mBtnPeiYang, "培养武将", 30);
        }
        if (mBtnZhuangBei != null) {
            UIStyle.setButtonStyle(mBtnZhuangBei, "装备武将", 30);
        }
        if (mBtnMingJiangPu != null) {
            UIStyle.setButtonStyle(mBtnMingJiangPu, "名将谱", 30);
        }

        mBtnZhuangBei.setName("武将面板_装备武将");
        mBtnXunLian.setName("武将面板_训练武将");
        /** 训练武将 */
        mBtnXunLian.setOnClickListener(new X6Component.OnClickListener() {
            public final void onClick() {
                GoogleAnalysis.trackEventFunBtn("武将", "训练武将");
                /** 判断有没有武将 */
                ItemsCollection playerHeros = World.getWorld().userProfile.getPlayerHeros();
                // A null or empty hero collection posts a message and leaves this panel open.
                // Otherwise the training panel is prepared for playerHeroSelect before this panel
                // closes.
                if (playerHeros == null || playerHeros.size() == 0) {/** 没有武将 */
                    UI.postMsg("现在没有武将，请先到酒馆中招募");
                } else {/** 打开训练面板 */
                    // The hero is passed to getInstance before show, so the training panel opens
                    // on the hero currently highlighted here.
                    UIHeroTrain.getInstance(playerHeroSelect);
                    UIHeroTrain.show();
                    UINewHero.close();
                }
            }
        });
        mBtnPeiYang.setOnClickListener(new X6Component.OnClickListener() {
            public final void onClick() {
                GoogleAnalysis.trackEventShortcutBtn("武将", "培养武将");
                /** 判断有没有武将 */
                ItemsCollection playerHeros = World.getWorld().userProfile.getPlayerHeros();
                if (playerHeros == null || playerHeros.size() == 0) {/** 没有武将 */
                    UI.postMsg("现在没有武将，请先到酒馆中招募");
                } else {
                    /** 判断引导 */
                    UserProfile mUserProfile = World.getWorld().userProfile;
                    // getFuncGuideVar acts as a gate. Any value below 15, for example 14, posts a
                    // tip chosen by getCountry and returns without opening the development panel
                    // or closing this one.
                    int var = mUserProfile.getFuncGuideVar();
                    if (var < 15) {
                        UI.postMsg(PubConfig.OPEN_FUNCTION_TIPS[2][mUserProfile.getCountry()]);
                        return;
                    }
                    /** 打开培养面板 */
                    UIHeroDevelop.getInstance(playerHeroSelect);
                    UIHeroDevelop.show();
                    UINewHero.close();
                }
            }
        });
        mBtnZhuangBei.setOnClickListener(new X6Component.OnClickListener() {
            public final void onClick() {
                /** 判断有没有武将 */
                ItemsCollection playerHeros = World.getWorld().userProfile.getPlayerHeros();
                if (playerHeros == null || playerHeros.size() == 0) {/** 没有武将 */
                    UI.postMsg("现在没有武将，请先到酒馆中招募");
                } else {/** 打开装备面板 */
                    // The analytics event is logged only after heroes are confirmed. The training
                    // and development buttons log before they check.
                    GoogleAnalysis.trackEventFunBtn("武将", "装备查看武将");
                    UIHeroEqu.getInstance(playerHeroSelect).show();
                    UINewHero.close();
                }
            }
        });
        mBtnMingJiangPu.setOnClickListener(new X6Component.OnClickListener() {
            public final void onClick() {
                /** 名将谱 */
                UIHeroBook.showPanel();
            }
        });

        /** 武将头像列表 */
        mHeroList = (X6Panel) mTui.findComponent(TuiNewHero.list_xuanze);
        mHeroList.removeAllChildren();
        // On small screens the last four arguments are multiplied by scaleX or scaleY and
        // truncated by the int cast. For example, a scaleX of 0.5 turns 125 into 62. Other screens
        // use the unscaled values.
        if (EngineConstant.isSmall) {
            mHeroPacket = new X6Packet(1, 5, 1,
                    (int) (125 * TuiDefault.scaleX), (int) (45 * TuiDefault.scaleY),
                    (int) (5 * TuiDefault.scaleX), (int) (5 * TuiDefault.scaleY));
        } else {
            mHeroPacket = new X6Packet(1, 5, 1, 125, 45, 5, 5);
        }
        mHeroList.addChild(mHeroPacket);
        mHeroPacket.setLocation(mHeroList, 0, 0, 17);
        // The scrollbar is placed in its own panel and then linked to the packet that holds the
        // hero labels, so the two move together.
        mHeroListSlider = (X6Panel) mTui.findComponent(TuiNewHero.silder);
        slider = new UI_Scrollbar();
        slider.direct = 1;
        mHeroListSlider.removeAllChildren();
        mHeroListSlider.addChild(slider);
        mHeroPacket.setSlider(slider);

        /** 标题 */
        mLabTitle = (X6Label) mTui.findComponent(TuiNewHero.lab_title);
        if (mLabTitle != null) {
            mLabTitle.setTextType(2, -7776, 0, -16777216);
        }
        lTitle = (X6Label) mTui.findComponent(TuiNewHero.wujiang);
        /** 战力 */
        lPower = (X6Label) mTui.findComponent(TuiNewHero.lab_zhanlishuzhi);
        /** 排行 */
        lRank = (X6Label) mTui.findComponent(TuiNewHero.lab_paihangshuzhi);
        /** 等级 */
        lLevel = (X6Label) mTui.findComponent(TuiNewHero.lab_dengjishuzhi);
        /** 经验 */
        lExp = (X6Label) mTui.findComponent(TuiNewHero.lab_jingyanshuzhi);
        /** 成长值 */
        lGroup = (X6Label) mTui.findComponent(TuiNewHero.lab_chengzhangshuzhi);
        /** 健康度 */
        lHeath = (X6Label) mTui.findComponent(TuiNewHero.lab_jiankangshuzhi);
        /** 攻击 */
        lAtk = (X6Label) mTui.findComponent(TuiNewHero.lab_gongjishuzhi);
        /** 防御 */
        lDef = (X6Label) mTui.findComponent(TuiNewHero.lab_fangyushuzhi);
        /** 智力 */
        lInt = (X6Label) mTui.findComponent(TuiNewHero.lab_zhilishuzhi);
        /** 体力 */
        lCon = (X6Label) mTui.findComponent(TuiNewHero.lab_tilishuzhi);
        /** 名字 */
        lName = (X6Label) mTui.findComponent(TuiNewHero.lab_wujiangmingzi);
        /** 头像 */
        lHead = new X6Label();
        // lHead is created here but added to pHead only in updataHeroInfo, after its bitmap has
        // been set and packed.
        pHead = (X6Panel) mTui.findComponent(TuiNewHero.touxiang);

        /** 武将技 */
        mPHeroSkill = (X6Panel) mTui.findComponent(TuiNewHero.wujiangji);
        // The text size follows scaleText. The label is offset inside the skill panel and made 20
        // pixels narrower and 5 pixels shorter than the panel.
        lHeroSkill = new X6Label("", 16 * TuiDefault.scaleText);
        mPHeroSkill.addChild(lHeroSkill);
        lHeroSkill.setLocation(mPHeroSkill, 10, 2, 20);
        lHeroSkill.setSize(mPHeroSkill.getWidth() - 20,
                mPHeroSkill.getHeight() - 5);
        lHeroSkill.setForeground(-16777216);
        /** 职业 */
        mCCareer = mTui.findComponent(TuiNewHero.zhiye);
        /** 组合技 */
        ComboSkill.getAllCombo();
        /** 星级 */
        pStarBk = (X6Panel) mTui.findComponent(TuiNewHero.biaoxing);
        // The star row starts at 0 and is sized to fill pStarBk. updataHeroInfo later sets it from
        // the hero's growth.
        herostar = new HeroStar(0);
        pStarBk.addChild(herostar);
        herostar.setLocation(pStarBk, 0, 0, 20);
        herostar.setWidth(pStarBk.getWidth());
        herostar.setHeight(pStarBk.getHeight());
    }

    /*********** 关闭面板 ***********/
    public static void close() {
        // Both mTuiMgr and instance are static, so this works even when called from a handler of
        // the panel being closed. playerHeroSelect is left as it is.
        mTuiMgr.clear();
        instance = null;
    }

    public final void show() {
        // The packet is emptied first so repeated show() calls do not duplicate entries. The first
        // hero is selected and highlighted by default.
        mHeroPacket.removeAllChildren();
        /** 英雄集合 */
        ItemsCollection playerHeros = World.getWorld().userProfile.getPlayerHeros();
        /** 默认选中第一个武将 */
        playerHeroSelect = (PlayerHero) playerHeros.getItemAt(0);
        for (int i = 0; i < playerHeros.size(); i++) {
            // itemAt is final so that each label's listener captures its own hero.
            final PlayerHero itemAt = (PlayerHero) playerHeros.getItemAt(i);
            X6CapsuleLabel label = new X6CapsuleLabel(
                    BitmapManager.getBitmap("u6_anniu005.png"),
                    8);
            label.setOnPressImg(BitmapManager.getBitmap("u6_anniu005_1.png"));
            label.setBorder();
            if (i == 0) {
                label.setSelect(true);
            }
            label.setText(itemAt.getName());
            label.setTextSize(24 * TuiDefault.scaleText);
            label.setForeground(UIConfig.getHeroNameColor(itemAt.getIsFamous()));
            label.setAnchor(3);
            mHeroPacket.addChild(label);
            label.addListener(new ActionAdapter() {
                protected final void onReleased(MotionEvent event) {
                    super.onReleased(event);
                    // Releasing a label makes its hero the shared selection. The refresh goes
                    // through instance, the current singleton, and not through the object that
                    // created the label.
                    playerHeroSelect = (PlayerHero) itemAt;
                    instance.updataHeroInfo(playerHeroSelect);
                }
            });
        }
        // Hero info is filled in before the window is added, so the panel first appears showing
        // the first hero.
        updataHeroInfo(playerHeroSelect);
        X6UI.sharedUI().addWindow(mTuiMgr, true);
    }

    /*********** 更新武将信息 ***********/
    public final void updataHeroInfo(PlayerHero hero) {
        // A null hero leaves every field unchanged. The values below are read from
        // playerHeroSelect, and each shown caller sets it to the same hero before calling.
        if (hero != null) {
            /** 清除列表背景 */
            mHeroList.setBackground(null);
            mHeroListSlider.setBackground(null);

            /** 拖动条 */
            slider.setSilderBlock(BitmapManager.getBitmap("u6_huadongtiao03.png"));
            // The slider is sized 5 pixels shorter than its panel and pinned to the panel's corner
            // again on every refresh.
            slider.setHeight(mHeroListSlider.getHeight() - 5);
            slider.setLocation(mHeroListSlider, 0, 0, 20);

            /** 将领标题 */
            lTitle.setAnchor(3);
            lTitle.setTextType(2, -7776, -4423353, -16777216);

            /** 基本属性和附加属性 */
            int[][] attr = UserProfileManager.getHeroBaseAndExtraAttr(playerHeroSelect);
            /** 战力 */
            lPower.setText(""
                    + ArmyManager.getHeroPower(playerHeroSelect, true));

            // A ranking of zero or below is shown as "--" instead of a number.
            if (playerHeroSelect.getAtkRanking() > 0) {
                lRank.setText("" + playerHeroSelect.getAtkRanking());
            } else {
                lRank.setText("--");
            }
            /** 等级 */
            lLevel.setText("" + playerHeroSelect.getLevel());
            /** 经验 */
            lExp.setText(HeroManager.getExpProgress(playerHeroSelect) + "%");
            // The percentage is kept on one line and the label is resized to fit the text.
            lExp.setMultiLine(false);
            lExp.packWithText();
            /** 成长值 */
            lGroup.setText("" + playerHeroSelect.getGrowth());
            /** 健康度 */
            lHeath.setText("" + playerHeroSelect.getHealth());
            /** 攻击  */
            lAtk.setText(attr[0][0] + "(+" + attr[1][0] + ")");
            /** 防御 */
            lDef.setText(attr[0][2] + "(+" + attr[1][2] + ")");
            /** 智力 */
            lInt.setText(attr[0][1] + "(+" + attr[1][1] + ")");
            /** 体力 */
            lCon.setText(attr[0][3] + "(+" + attr[1][3] + ")");
            /** 头像 */
            lHead.setBitmap(BitmapManager.getBitmap("u6_touxiang"
                    + playerHeroSelect.getIcon() + ".png"));
            /** 职业 */
            Bitmap careerBmp = HeroManager.getHeroCareerBmp(((Hero) UserProfileManager
                    .getItemSpec(playerHeroSelect.getItemId())).getCareerId());
            // The previous career image is removed before the new one is added, so only the
            // current hero's career is shown inside mCCareer.
            mCCareer.removeAllChildren();
            X6Image ctemp = new X6Image(careerBmp);
            mCCareer.addChild(ctemp);
            ctemp.moveToCenter();
            /** 加入头像 */
            lHead.packWithBitmap();
            pHead.addChild(lHead);
            // The portrait label is added to pHead on each refresh and placed at anchor 3 at its
            // origin.
            lHead.setLocation(pHead, 0, 0, 3);

            /** 名字 */
            lName.setText("" + playerHeroSelect.getName());
            lName.setForeground(UIConfig.getHeroNameColor(playerHeroSelect.getIsFamous()));
            lName.setTextSize(24 * TuiDefault.scaleText);
            lName.setMultiLine(false);
            lName.setAnchor(3);

            /** 星 */
            herostar.growthToLevel(playerHeroSelect.getGrowth());

            /*********** 武将名 ***********/
            /** 武将组合技 */
            String[] combos = null;
            // If the HeroName spec is missing, combos stays null and the text reports no skill.
            HeroName name = (HeroName) ItemSpecManager.getInstance().getItem(playerHeroSelect.getHeroNameId());
            if (name != null) {
                combos = name.getCombo();
            }
            String skilldate = "武将组合技:";
            ComboSkill cs = new ComboSkill();
            cs.getAllCombo();
            if (combos != null) {
                // Numbering follows the position in combos, not the count found. If only the
                // second of two names resolves, the text shows just "2、" with its name. An empty
                // non-null array leaves only the heading line.
                for (int i = 0; i < combos.length; i++) {
                    Combo c2 = cs.getComboSkill(combos[i]);
                    if (c2 != null) {
                        skilldate += "\n     " + (i + 1) + "、" + c2.getName();
                    }
                }
            } else {
                skilldate = "武将组合技:" + "\n     无技能";
            }
            // The joined text replaces the previous hero's skill list in one call.
            lHeroSkill.setText(skilldate);
        }
    }

    /** 获取培养按钮 */
    public final X6Button getmBtnPeiYang() {
        // Returns the development button found in the layout, or null if the lookup failed.
        return mBtnPeiYang;
    }
}
