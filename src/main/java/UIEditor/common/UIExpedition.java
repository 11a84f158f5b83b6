/*
 * Runs the expedition (attack) screen as a lazily created singleton. The constructor loads a TUI
 * layout from assets, looks up its labels, buttons and image slots, and wires the click handlers.
 * Callers then describe the target through setInfo, setTargetPVP, setTargetNPC, setTargetID or
 * setHistoryBattleInfo, supply heroes with setPlayerHeros and updateHeroList, and call show() to
 * add the window. The fight button picks a begin-action call according to battleType. After a
 * fight is launched, or after close(), the TUI is closed, the shared static manager is cleared and
 * the instance is nulled, so the next getInstance builds a fresh screen.
 */
package UIEditor.common;

import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import jaldeLio.WorldMapResourcePointLogic;

import android.graphics.Bitmap;

import battleaction.FightBeginPVEAction;
import battleaction.FightBeginPVPAction;

import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import model.item.cn.x6game.business.battlefield.FightNotice;
import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.island.Resource;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;
import model.user.UserProfile;

import tools.SoundManager;

import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.common.UI_MsgDialog;
import ui.common.UI_MsgRedPanel;
import ui.common.UI_NormalButton;
import ui.expedition.ArmyConfig;
import ui.nationWar.UI_NationWarTarget;

// 出征界面
public final class UIExpedition
{

    // 用于单例模式的私有类实例
    private static UIExpedition instance = null;
    /**
     * Static and replaced by each constructor run; every teardown path closes root on it and then
     * clears it, so it only ever serves the current instance.
     */
    private static TuiManager mTuiMgr = null;
    private X6Component mTui = null;
    /**
     * Name of the TUI root that the constructor shows and every teardown path closes.
     */
    private String root = TuiExpedition.root_duiwanjiachuzheng;
    /**
     * Asset path opened in the constructor; if it fails to load, the error is only printed and
     * construction carries on.
     */
    private String xmlPath = "Tui/sc_chuzheng.xml";
    private X6Button mBtnClose = null;
    private X6Button mBtnHelp = null;
    private X6Button mBtnArmy = null;
    private X6Button mBtnFight = null;

    
    private X6Label mLabTitle = null;
    
    private X6Label mLabMyName = null;
    private X6Label mLabMyPower = null;
    private X6Label mLabEnemyName = null;
    private X6Label mLabEnemyPower = null;
    private X6Label mLabHeroExp = null;
    private X6Label mLabMasterExp = null;
    private X6Label mLabActionPower = null;
    
    private X6Label[] mLabHeroName = new X6Label[4];
    private X6Label[] mLabHeroPower = new X6Label[4];
    private X6Label[] mLabHealth = new X6Label[4];
    private X6Label[] mLabStatus = new X6Label[4];
    private X6Label[] mLabSolider = new X6Label[4];
    
    private X6Component[] mCHead = new X6Component[4];
    private X6Component[] mCCareer = new X6Component[4];
    private X6Component mCEnemyHead = null;
    
    /**
     * Heroes chosen for this expedition; null means none chosen yet. show() then fills it from the
     * last war, and the fight button refuses to proceed while it is null.
     */
    PlayerHero[] playerHeros = null;
    
    /**
     * Raw target fields from setInfo. Fight case 1 reads indexes 0, 2 and 11, case 7 reads index
     * 0, and setInfo case 1 shows index 1 as the enemy name.
     */
    private String[] targetInfo;
    private String targetId = "";
    private String targetItemId;
    /**
     * Set to true in fight case 0 only when free attack attempts remain; that flag is what lets
     * the PVP begin action run.
     */
    private boolean isCanPVP = false;
    
    /**
     * Both references are captured from World when the instance is built; fight case 0 re-reads
     * the manager before counting items.
     */
    private UserProfile up = World.getWorld().userProfile;
    private UserProfileManager upm = World.getWorld().userProfileManager;
    
    FightNotice targetPVP = null;
    private NPCGroup targetNPC = null;
    
    /**
     * Resource-point data from setInfo. Fight case 3 uses its coordinates, case 4 also uses its
     * owner uid, and setInfo case 3 uses its resourceId.
     */
    WorldMapResourcePointLogic resLogic;
    
    /**
     * Selects both the fight-button branch and the setInfo display branch; value 7 also makes
     * updateHeroList apply the nation-war bonus. Defaults to 0.
     */
    int battleType = 0;
    /**
     * Passed only to the normal PVP begin action in fight case 0.
     */
    String unionPlayerUid = "";

    /**
     * 入口函数
     */
    public static UIExpedition getInstance()
    {
        // Because a launched fight and close() both set instance to null, this builds a new screen
        // after each use, reloading the XML and resetting every field.
        if (instance == null)
        {
            instance = new UIExpedition();
        }
        return instance;
    }

    /**
     * 私有构造函数
     */
    private UIExpedition()
    {
        mTuiMgr = new TuiManager();
        try
        {
            // The stream is opened from the app's assets through the running GameActivity, so that
            // activity must exist before the first getInstance.
            InputStream is = GameActivity.instance.getAssets().open(xmlPath);
            mTuiMgr.loadTuiXml(is);
            is.close();
        } catch (IOException e1)
        {
            e1.printStackTrace();
            System.out.println("没能初始化成功");
        }
        // showTui returns the root component that every later findComponent call searches, so the
        // lookups below must come after it.
        mTui = mTuiMgr.showTui(root);
        // Labels are resolved before the buttons; initImage runs last, after every listener is
        // attached.
        initLable();
        mBtnClose = (X6Button) mTui
                .findComponent(TuiExpedition.btn_guanbi);
        mBtnHelp = (X6Button) mTui.findComponent(TuiExpedition.btn_bangzhu);
        mBtnArmy = (X6Button) mTui.findComponent(TuiExpedition.btn_junduipeizhi);
        mBtnFight = (X6Button) mTui
                .findComponent(TuiExpedition.btn_chubingtaofav);
        
        
        mBtnArmy.setName("出征_军队配置");
        mBtnFight.setName("出征_出征按钮");
        // Applies the shared button style with label text and size 30, but only to buttons that
        // were found.
        if(mBtnArmy!=null)
        {
            UIStyle.setButtonStyle(mBtnArmy, "军队配置", 30);
        }
        if(mBtnFight!=null)
        {
            UIStyle.setButtonStyle(mBtnFight, "讨伐", 30);
        }
                
        mBtnClose.setOnClickListener(new X6Component.OnClickListener()
        {
            @Override
            public void onClick()
            {
                close();
            }
        });
        
        mBtnHelp.setOnClickListener(new X6Component.OnClickListener()
        {
            @Override
            public void onClick()
            {
                 // Opens the help panel with entry 3 of the shared help text table.
                 UIHelp.getInstance().show(UIConfig.HELP_TEXT[3]);
            }
        });

        mBtnArmy.setOnClickListener(new X6Component.OnClickListener()
        {
            @Override
            public void onClick()
            {
                // Clears ArmyConfig's ladder-ranking flag so the configuration panel opened from
                // here is not in ladder mode.
                if (ArmyConfig.isLadderRanking) {
                    ArmyConfig.isLadderRanking = false;
                }
                X6UI.sharedUI().addToolbar(ArmyConfig.sharedArmyConfig());
                // Points the confirm button of the shared ArmyConfig at the static instance. This
                // is read at click time, when getInstance has already stored this screen.
                ArmyConfig.sharedArmyConfig().getButConfirm().setSource(UIExpedition.instance);
            }
        });
        
        mBtnFight.setOnClickListener(new X6Component.OnClickListener()
        {
            @Override
            public void onClick()
            {
                // A screen with no heroes cannot start any battle type.
                if(playerHeros==null)
                {
                    UI.postMsg("请先选择出征武将");
                    return;
                }
                // Proceeds only when ArmyManager.isConditionUnsatisfied returns false for the
                // chosen heroes.
                if(!ArmyManager.isConditionUnsatisfied(playerHeros))
                {
                    // Battle types without a case here, such as 6, do nothing on click.
                    switch (battleType)
                    {
                	case 0:
                        // PVP needs a target set through setTargetPVP. Because setInfo clears that
                        // target, setTargetPVP must be called after setInfo for this branch to
                        // run.
                        if (targetPVP != null) {
                            if(checkSoldierNum())
                            {
                                // The attack is free while today's count is below
                                // Sys.fightNoticeTimes. For example, with a limit of 5 and 3 used,
                                // isCanPVP becomes true and the battle starts at once.
                                if (up.getFightNoticeTimes() < Sys.fightNoticeTimes) {
                                    isCanPVP = true;
                                } else {
                                    // Once the free attempts are used up, the name and the held
                                    // count of item spec ExpendItem-12 decide which prompt
                                    // appears.
                                    String itemname = UserProfileManager.getItemSpec(
                                            "ExpendItem-12").getName();
                                    upm = World.getWorld().userProfileManager;
                                    int havenum = upm.getPlayerItemNum("ExpendItem-12");
                                    
                                    if ( havenum <= 0) {
                                        // 如果没有先提示购买
                                        String content = "今日免费讨伐次数已用完，且没有" + itemname + "，不可出征，是否购买？";
                                        Item refb;
                                        refb = (Item) UserProfileManager
                                                .getItemSpec("ExpendItem-12");
                                        
                                        // With none held, a buy panel one third of the screen
                                        // width is shown instead of starting the battle.
                                        UI_AskAutoBuyItemPanel.showPanel(content, EngineConstant.SCREEN_WIDTH / 3, refb);
                                    } else {
                                        // 如果有，然后弹用户确认
                                        String content = "今日免费讨伐次数已用完，是否使用一个" + itemname + "出征？";
                                        UI_NormalButton btn1 = new UI_NormalButton("确定"); 
                                        UI_NormalButton btn2 = new UI_NormalButton("取消");
                                        
                                        // The confirm and cancel handling is delegated to the
                                        // closure classes, which both receive btn1; this click
                                        // does not set isCanPVP in this branch.
                                        btn1.addListener(new UIExpeditionClosure5(UIExpedition.this, btn1));
                                        btn2.setOnClickListener(new UIExpeditionClosure6(UIExpedition.this, btn1));
                                        
                                        UI_MsgDialog.showPanel("询问", content, btn1, btn2);
                                    }
                                }
                                if (isCanPVP) {
                                    // Starts the PVP battle against the notice's target uid,
                                    // passing the union player uid, then runs the same teardown as
                                    // close().
                                    FightBeginPVPAction.doNormalPVPBeginAction(
                                            targetPVP.getTargetUid(), playerHeros, unionPlayerUid);
                                    UIExpedition.mTuiMgr.closeTui(root);
                                    UIExpedition.mTuiMgr.clear();
                                    instance = null;
                                    SoundManager.playBackgroundSound(1, false);
                                }
                            }
                        } else {
                            UI.postMsg("未选中目标", 2);
                        }
                        break;
                    case 1:
                        // If parsing fails or the array is too short, the exception is swallowed
                        // and the defaults stay: level 1 and remainTime 0. For example, a
                        // targetInfo[2] of "abc" leaves level at 1.
                        long remainTime = 0;
                    	int level = 1;
                        try {
                        	level = Integer.parseInt(targetInfo[2]);
                        	remainTime = Long.parseLong(targetInfo[11]);
                        } catch (Exception e) {
                        }
                        // The seize begins, and the screen is torn down, only when UI.seizeLogic
                        // approves the target id, level and remaining time.
                        if (UI.seizeLogic(targetInfo[0], level, remainTime)) {
                            FightBeginPVPAction.doSeizeItemBeginAction(targetInfo[0], targetItemId,
                                    playerHeros);
                            UIExpedition.mTuiMgr.closeTui(root);
                            UIExpedition.mTuiMgr.clear();
                            instance = null;
                            SoundManager.playBackgroundSound(1, false);
                        }
                        break;
                    case 2:
                        // NPC battles need a target from setTargetNPC or setInfo, and each hero
                        // must pass the soldier check before the PVE begin action runs with mode
                        // 2.
                        if (targetNPC != null) {
                            if(checkSoldierNum())
                            {
                                FightBeginPVEAction.doNormalPVEFightBeginAction(2, targetId,
                                        playerHeros, false);
                                UIExpedition.mTuiMgr.closeTui(root);
                                UIExpedition.mTuiMgr.clear();
                                instance = null;
                                SoundManager.playBackgroundSound(1, false);
                            }
                        } else {
                            UI.postMsg("未选中目标", 2);
                        }
                        break;
                    case 3:
                        // targetId was replaced in setInfo case 3 by the resource's NPC id; the
                        // resource-point coordinates go along with it.
                        FightBeginPVEAction.doOccupyResFightBeginAction(targetId,
                                playerHeros, resLogic.x, resLogic.y, false);
                        UIExpedition.mTuiMgr.closeTui(root);
                        UIExpedition.mTuiMgr.clear();
                        instance = null;
                        SoundManager.playBackgroundSound(1, false);
                        break;
                    case 4:
                        // Seizes the resource point from its current owner at the point's
                        // coordinates.
                        FightBeginPVPAction.doSeizeResBeginAction(
                                resLogic.ownerUid, playerHeros, resLogic.x, resLogic.y);
                        UIExpedition.mTuiMgr.closeTui(root);
                        UIExpedition.mTuiMgr.clear();
                        instance = null;
                        SoundManager.playBackgroundSound(1, false);
                        break;
                    case 5: // 历史攻打后的回合制战斗
                        // Only one battle in PVE slot 8 may run at a time. An existing record
                        // blocks the start unless its status is 3; with no record, or status 3,
                        // the battle begins.
                        FightPVE historyFight = UserProfileManager
                                .getPVEBattle(8);
                        if (historyFight != null
                                && historyFight.getStatus() != 3) {
                            UI.postMsg("出征失败，同时只能攻打一个历史目标", 4);
                        } else {
                            FightBeginPVEAction.doNormalPVEFightBeginAction(
                                    8, targetId, playerHeros,
                                    false);
                            UIExpedition.mTuiMgr.closeTui(root);
                            UIExpedition.mTuiMgr.clear();
                            instance = null;
                            SoundManager.playBackgroundSound(1, false);
                        }
                        break;
                    case 7: // 玩家国战
                        // Disposes the nation-war target panel first, but only when it exists and
                        // is still attached to a parent.
                        if (UI_NationWarTarget.getInstance() != null
                                && UI_NationWarTarget.getInstance().getParent() != null) {
                            UI_NationWarTarget.getInstance().dispose();
                        }
                        FightBeginPVPAction.doCountryWarBeginAction(targetInfo[0],
                                playerHeros);
                        UIExpedition.mTuiMgr.closeTui(root);
                        UIExpedition.mTuiMgr.clear();
                        instance = null;
                        SoundManager.playBackgroundSound(1, false);
                        break;
                    case 8: // 吕布的回合制战斗
                        // Uses PVE slot 10. A recorded fight blocks a new start until
                        // World.getRestTime of its end reaches 0; with no record, the fight starts
                        // at once.
                        FightPVE lvbufight = UserProfileManager
                                .getPVEBattle(10);
                        if (lvbufight != null) {
                            long now = World.getRestTime(lvbufight.getEnd());
                            if(now==0)
                            {
                                FightBeginPVEAction.doLvbuFightBeginAction(
                                        playerHeros, 10);
                                UIExpedition.mTuiMgr.closeTui(root);
                                UIExpedition.mTuiMgr.clear();
                                instance = null;
                                SoundManager.playBackgroundSound(1, false);
                            }
                            else
                            {
                                UI.postMsg("战斗进行中，请等待......", 4);
                            }
                        } else {
                            FightBeginPVEAction.doLvbuFightBeginAction(
                                    playerHeros, 10);
                            UIExpedition.mTuiMgr.closeTui(root);
                            UIExpedition.mTuiMgr.clear();
                            instance = null;
                            SoundManager.playBackgroundSound(1, false);
                        }
                        break;
                    case 9: // 再次挑战吕布的回合制战斗
                        // Same wait check as case 8, but it returns early instead of falling
                        // through, so no item prompt appears while a fight is still running.
                        long cost = 0;
                        FightPVE lvfight = UserProfileManager.getPVEBattle(10);
                        if(lvfight!=null)
                        {
                            cost = World.getRestTime(lvfight.getEnd());
                            if(cost!=0)
                            {
                                UI.postMsg("战斗进行中，请等待......", 4);
                                return ;
                            }
                        }
                        // The held count of item spec ExpendItem-14 decides between the buy panel
                        // and the skip-cooldown prompt.
                        int havenum = World.getWorld().userProfileManager.getPlayerItemNum(
                                "ExpendItem-14");

                        // Both buttons are built before the branch, but they are shown only in the
                        // prompt branch.
                        UI_NormalButton button1 = new UI_NormalButton("确定");
                        button1.addListener(new UIExpeditionClosure7(UIExpedition.this, button1));
                        
                        UI_NormalButton button2 = new UI_NormalButton("取消"); 
                        button2.addListener(new UIExpeditionClosure8(UIExpedition.this, button2));
                        
                        Item refb = (Item) UserProfileManager
                                .getItemSpec("ExpendItem-14");
                        if (havenum <= 0) {
                            String content = "缺少" + refb.getName() + "，不可立即挑战     ";
                            UI_AskAutoBuyItemPanel.showPanel(content,
                                    EngineConstant.SCREEN_WIDTH / 3, refb);
                        } else {
                            String content = "由于前一次挑战失败，需等待冷却时间结束后方可再次挑战。是否消耗"
                                    + refb.getName() + "取消本次冷却时间？";
                            // In the prompt branch, button1 is relabelled and ends up with two
                            // listeners: Closure7, added at creation, and Closure9, added after
                            // the panel is shown.
                            button1.setText("使用");
                            UI_MsgRedPanel.showPanel("" + content, 335,
                                    new X6Button[] {
                                    button1, button2
                                    });
                            button1.addListener(new UIExpeditionClosure9(UIExpedition.this));
                        }
                        break;
                    }
                }
            }
        });
        
        initImage();
    }
    
    /**
     * Scans the heroes in order and stops at the first one with a soldier count of 0 or less,
     * posting a message. For example, counts [100, 0, 50] fail at index 1. An empty array passes,
     * and callers must ensure playerHeros is non-null.
     */
    private boolean checkSoldierNum()
    {
        for (int i = 0; i < playerHeros.length; i++) {
            if(playerHeros[i].getSoldierNum()<=0)
            {
                UI.postMsg("有武将带兵数为0，请重新选择武将", 2);
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化图片
     */
    private void initImage()
    {
        // Slot component names are built from a 1-based index, so i = 0 looks up
        // "wujiang1_ing_wujiangtouxiang". Career icons start hidden until updateHeroList fills
        // them.
        for (int i = 0; i < mCHead.length; i ++)
        {
            mCHead[i] = mTui.findComponent("wujiang" + (i + 1) + "_ing_wujiangtouxiang");
            mCCareer[i] = mTui.findComponent("wujiang" + (i + 1) + "_zhiye");
            mCCareer[i].setVisible(false);
        }
        mCEnemyHead = mTui.findComponent(TuiExpedition.ing_dijiangtouxiang);
    }
    
    /**
     * 初始化文字
     */
    private void initLable()
    {
        mLabTitle = (X6Label) mTui.findComponent(TuiExpedition.lab_title);
        // Styles the title label with text type 2 and an opaque black value as the last colour
        // argument.
        mLabTitle.setTextType(2, -7776, 0, 0xff000000);
        
        mLabMyName = (X6Label) mTui.findComponent(TuiExpedition.lab_wanjiamingzi);
        mLabMyPower = (X6Label) mTui.findComponent(TuiExpedition.lab_wanjiazhanli);
        mLabEnemyName = (X6Label) mTui.findComponent(TuiExpedition.lab_diduiwanjiamz);
        mLabEnemyPower = (X6Label) mTui.findComponent(TuiExpedition.lab_zhanli);
        mLabHeroExp = (X6Label) mTui.findComponent(TuiExpedition.lab_wujiangjingyan);
        mLabMasterExp = (X6Label) mTui.findComponent(TuiExpedition.lab_junzhujingyan);
        mLabActionPower = (X6Label) mTui.findComponent(TuiExpedition.lab_xingdonglixiaohao);
        
        mLabHeroExp.setText("");
        mLabMasterExp.setText("");
        mLabActionPower.setText("");
        
        String name = World.getWorld().userProfile.getName();
        mLabMyName.setText(name);
        mLabMyPower.setText("");
        
        // Placeholder name and power, which the target setters replace.
        mLabEnemyName.setText("张三");
        // Pins the enemy name label with anchor 3 on a single line.
        mLabEnemyName.setAnchor(3);
        mLabEnemyName.setMultiLine(false);
        mLabEnemyPower.setText("未知");
        
        // Looks up and blanks the five labels of each of the four hero slots, using the same
        // 1-based naming as the image slots.
        for (int i = 0; i < 4; i ++)
        {
            mLabHeroName[i] = (X6Label) mTui.findComponent(
                    "wujiang" + (i + 1) + "_lab_title_mingzi");
            mLabHeroPower[i] = (X6Label) mTui.findComponent(
                    "wujiang" + (i + 1) + "_lab_zhanlishuzhi");
            mLabHealth[i] = (X6Label) mTui.findComponent("wujiang" + (i + 1)
                    + "_lab_jiankangshuzhi");
            mLabStatus[i] = (X6Label) mTui.findComponent(
                    "wujiang" + (i + 1) + "_lab_zhuangtai");
            mLabSolider[i] = (X6Label) mTui.findComponent(
                    "wujiang" + (i + 1) + "_lab_daibingshu");
            
            mLabHeroName[i].setText("");
            mLabHeroPower[i].setText("");
            mLabHealth[i].setText("");
            mLabStatus[i].setText("");
            mLabSolider[i].setText("");
        }
    }

    /**
     * Teardown shared with every launching branch: close the root TUI, clear the static manager,
     * drop the singleton and switch the background sound to track 1 with flag false.
     */
    public void close()
    {
        mTuiMgr.closeTui(root);
        mTuiMgr.clear();
        instance = null;
        SoundManager.playBackgroundSound(1, false);
    }
    
    public void show()
    {
        // Loads the last war's heroes only when none are set yet, so heroes supplied earlier
        // through setPlayerHeros or setHistoryBattleInfo take precedence.
        if(playerHeros==null)
        {
            playerHeros = World.getWorld().userProfileManager.getLastWarPlayerHeros();
            updateHeroList();
        }
        
        // While the tutorial runs, opening this screen advances guide step 12 to 13 and step 80 to
        // 81; other steps are left unchanged.
        if (Scene.GUIDE_RUNNING) {
            // 推进新手引导步骤
            if (World.vars[0] == 12) {
                World.vars[0] = 13;
            }
            if (World.vars[0] == 80) {
                World.vars[0] = 81;
            }
        }
        // Adds the whole TUI manager as a window and starts background track 2 with flag true.
        X6UI.sharedUI().addWindow(mTuiMgr, true);
        SoundManager.playBackgroundSound(2, true);
    }

    /**
     * 设置PVP目标信息
     * @param targetPVP
     */
    public void setTargetPVP(FightNotice targetPVP)
    {
        // Passing null only clears the field and leaves the labels as they are; setInfo relies on
        // this to drop any PVP target.
        this.targetPVP = targetPVP;
        if(this.targetPVP!=null)
        {
            mLabEnemyPower.setText("未知");
            mLabEnemyName.setText(targetPVP.getTargetName());
            // PVP shows a fixed action cost of 5 and zero monarch and hero experience.
            mLabActionPower.setText("行动力消耗:"+5);
            mLabMasterExp.setText("君主经验:"+0);
            mLabHeroExp.setText("武将经验:"+0);
            X6Image sImage = new X6Image("u6_touxiang31.png");
            
            // The enemy portrait is inset by 18 units scaled by TuiDefault.scaleX. For example,
            // with a scale of 1.5, dX is 27, so a 100-wide head slot gets a 73-wide image.
            int dX = (int) (18 * TuiDefault.scaleX);
            sImage.setSize(mCEnemyHead.getWidth() - dX,
                    mCEnemyHead.getHeight() - dX);
            mCEnemyHead.addChild(sImage);
            sImage.moveToCenter();
        }
    }

    /**
     * 设置NPC目标信息
     * @param targetNPC
     */
    public void setTargetNPC(NPCGroup targetNPC)
    {
        // Null clears the target without touching the labels; a non-null group shows its fight
        // strength and name.
        this.targetNPC = targetNPC;
        if(this.targetNPC!=null)
        {
            mLabEnemyPower.setText(""+this.targetNPC.getFightStrength());
            mLabEnemyName.setText(this.targetNPC.getName());
        }
    }

    /**
     * 设置目标ID
     * @param targetID
     */
    public void setTargetID(String targetID)
    {
        this.targetId = targetID;
        // Null or empty ids are stored without any lookup; any other id must resolve to an
        // NPCGroup spec, whose strength and name are displayed.
        if (targetID!=null && !targetID.equals("")) {
            NPCGroup militaryInfo = (NPCGroup)UserProfileManager.getItemSpec(this.targetId);
            mLabEnemyPower.setText(""+militaryInfo.getFightStrength());
            mLabEnemyName.setText(militaryInfo.getName());
        }
    }
    
    /**
     * 刷新武将
     */
    public void updateHeroList()
    {
        // Does nothing until heroes are set. Otherwise it refreshes all four slots, and slots past
        // the array length are blanked.
        if(this.playerHeros==null) return ;
        for (int i = 0; i < 4; i++) {
            // Old portrait and career images are removed first, so repeated refreshes do not stack
            // images in a slot.
            mCHead[i].removeAllChildren();
            mCCareer[i].removeAllChildren();
            mCCareer[i].setVisible(false);

            if (i < playerHeros.length) {
                    String name = "u6_touxiang" + playerHeros[i].getIcon() + ".png";
                    X6Image image = new X6Image(name);
                    // The hero name colour comes from the hero's famous flag through
                    // UIConfig.getHeroNameColor.
                    int heroColor = UIConfig.getHeroNameColor(playerHeros[i].getIsFamous()); 
                    mLabHeroName[i].setTextType(2, heroColor, 0, 0xff000000);
                    mLabHeroName[i].setText(playerHeros[i].getName());
                    
                    // 战斗力
                    mLabHeroPower[i].setText(""
                            + ArmyManager.getHeroPower(playerHeros[i], false));
                    // 健康
                    mLabHealth[i].setText(playerHeros[i].getHealth() + "");
                    // 状态
                    String status = "";
                    // Status codes 2, 3 and 6 map to their own labels; every other code falls to
                    // the default label.
                    switch (playerHeros[i].getStatus())
                    {
                    case 2:
                        status = "空闲";
                        break;
                    case 3:
                        status = "战斗";
                        break;
                    case 6:
                        status = "百战塔";
                        break;
                    default:
                        status = "忧郁";
                    }
                    mLabStatus[i].setText("" + status);
                    // 带兵数
                    mLabSolider[i].setText(playerHeros[i].getSoldierNum() + "");
                    
                    mCHead[i].addChild(image);
                    image.setLocation(mCHead[i], 0, 0, 3);
                    
                    // The career icon comes from the hero's item spec through its career id, and
                    // the slot is shown again only after the icon is added.
                    Hero spec = (Hero) UserProfileManager.getItemSpec(playerHeros[i].getItemId());
                    Bitmap heroCareerImage = HeroManager.getHeroCareerBmp(spec.getCareerId());
                    X6Image careerImage = new X6Image(heroCareerImage);
                    mCCareer[i].addChild(careerImage);
                    careerImage.moveToCenter();
                    mCCareer[i].setVisible(true);
            } else {
                mLabHeroName[i].setText("");
                mLabHeroPower[i].setText("");
                mLabHealth[i].setText("");
                mLabStatus[i].setText("");
                mLabSolider[i].setText("");
            }
        }
        // In nation war the total power is multiplied by (bonus + 1000) / 1000. For example, power
        // 2000 with a bonus of 150 gives 2000 * 1150 / 1000 = 2300.
        if (battleType == 7) {// 玩家国战时战力计入国战加成
            mLabMyPower.setText(""
                    + ArmyManager.getHeroPower(playerHeros)
                    * (upm.getNationWarCallAtt(up.getCountry()) + 1000) / 1000);
        } else {
            mLabMyPower.setText(""
                    + ArmyManager.getHeroPower(playerHeros));
        }
    }
    
    /**
     * 设置战斗类型
     */
    public void setBattleType()
    {
        // Resets the battle type to 0; no other field changes.
        this.battleType = 0;
    }
    
    public void setHistoryBattleInfo(String name, String id)
    {
        // An empty name gives the default title; name must not be null, because equals is called
        // on it.
        if (!name.equals(""))
        {
            mLabTitle.setText(name);
        } else
        {
            mLabTitle.setText("出征");
        }
        // Forces battle type 5 so the fight button takes the history branch.
        battleType = 5;
        
        // If there is no last battle in slot 8, the current heroes are kept.
        FightPVE fight = UserProfileManager
                .getLastBattle(8);
        if(fight!=null)
        {
            String[][] heros = fight.getHeros();
            
            ArrayList<PlayerHero> tmpHeros = new ArrayList<PlayerHero>();
            
            if (heros != null && heros.length > 0) {
                
                // Row i's first column is a hero uid. Uids that no longer resolve are skipped, so
                // three rows with one missing hero yield a two-hero array.
                for (int i = 0; i < heros.length; i++) {
                    String itemUid = heros[i][0];
                    PlayerHero hero = World.getWorld().userProfileManager
                            .getPlayerHeroByUid(itemUid);
                    if (hero != null) {
                        tmpHeros.add(hero);
                    }
                }
            }
            
            playerHeros = new PlayerHero[tmpHeros.size()];
            for (int i = 0; i < playerHeros.length; i++) {
                playerHeros[i] = tmpHeros.get(i);
            }
            
            updateHeroList();
        }
        
        // The id must name an NPCGroup spec, whose strength, name and experience fill the enemy
        // side; the action cost comes from Sys.warCostPowerHsitory.
        this.targetId = id;
        
        NPCGroup militaryInfo = (NPCGroup) UserProfileManager
                .getItemSpec(targetId);

        mLabEnemyPower.setText("" + militaryInfo.getFightStrength());
        mLabEnemyName.setText(militaryInfo.getName());
        int exp = militaryInfo.getExp();
        int heroExp = militaryInfo.getHeroExp();
        
        X6Image sImage = new X6Image("u6_touxiang31.png");
        int dX = (int) (18 * TuiDefault.scaleX);
        sImage.setSize(mCEnemyHead.getWidth() - dX,
                mCEnemyHead.getHeight() - dX);
        mCEnemyHead.addChild(sImage);
        sImage.moveToCenter();
        mLabActionPower.setText("行动力消耗:" + Sys.warCostPowerHsitory);
        mLabMasterExp.setText("君主经验:" + exp);
        mLabHeroExp.setText("武将经验:" + heroExp);
    }

    /**
     * 设置出征目标信息
     */
    public void setInfo(String[] refs, NPCGroup militaryInfo, String itemId,
            int type, WorldMapResourcePointLogic resLogic)
    {
        int exp;
        int heroExp;
        // Clears any PVP target first, then stores the target data, NPC group, item id, type and
        // resource point, in that order.
        setTargetPVP(null);
        targetInfo = refs;
        setTargetNPC(militaryInfo);
        targetItemId = itemId;
        battleType = type;
        this.resLogic = resLogic;
        // Experience defaults to 0 without an NPC group.
        if (militaryInfo != null) {
            exp = militaryInfo.getExp();
            heroExp = militaryInfo.getHeroExp();
        } else {
            exp = 0;
            heroExp = 0;
        }
        // 行动力消耗
        int dW = 0;
        X6Image sImage = null;
        // Each type chooses the enemy portrait and the action-power cost dW shown below. A type
        // without a case leaves sImage null before it is used.
        switch (battleType) {
        case 0:
            sImage = new X6Image("u6_touxiang31.png");
            dW = 5;
    
            break;
        case 1:
            mLabEnemyName.setText(refs[1]);
            String str = "未知";
            mLabEnemyPower.setText("" + str);
            sImage = new X6Image("u6_touxiang31.png");
            dW = 20;
            break;
        case 3:
            // Resolves the resource point's NPC id and stores it as targetId, which fight case 3
            // then uses.
            String npcId = ((Resource) UserProfileManager
                    .getItemSpec(resLogic.resourceId))
                    .getNpcId();
            targetId = npcId;
            NPCGroup npc = (NPCGroup) UserProfileManager.getItemSpec(npcId);
            mLabEnemyName.setText(npc.getName());
            mLabEnemyPower.setText(npc.getFightStrength() + "");
            sImage = new X6Image("u6_touxiang31.png");
            dW = 20;
            break;
        case 2:
            sImage = new X6Image("u6_touxiang31.png");
            dW = 10;
            // Type 2 reads the NPC group directly, so it needs a non-null militaryInfo.
            exp = militaryInfo.getExp();
            heroExp = militaryInfo.getHeroExp();
            break;
        case 4:
            // 抢夺资源点
            mLabEnemyName.setText(resLogic.ownerName);
            sImage = new X6Image("u6_touxiang31.png");
            dW = 20;
            break;
        case 5: // 历史攻打后的回合制战斗
            sImage = new X6Image("u6_touxiang31.png");
            dW = Sys.warCostPowerHsitory;
            break;
        case 7: // 玩家国战
            mLabEnemyName.setText("敌国玩家");
            dW = Sys.warCostActionPower;
            sImage = new X6Image("u6_touxiang31.png");
            break;
        // Types 8 and 9 use a different portrait and a fixed cost of 15.
        case 8:
            mLabEnemyName.setText("吕布军");
            sImage = new X6Image("u6_touxiang30.png");
            dW = 15;
            break;
        case 9: // 再次挑战吕布的回合制战斗
            mLabEnemyName.setText("吕布军");
            sImage = new X6Image("u6_touxiang30.png");
            dW = 15;
            break;
        }
        // Same scaled 18-unit inset as setTargetPVP, then it writes the cost and experience texts
        // for the chosen type.
        int dX = (int) (18 * TuiDefault.scaleX);
        sImage.setSize(mCEnemyHead.getWidth() - dX, mCEnemyHead.getHeight() - dX);
        mCEnemyHead.addChild(sImage);
        sImage.moveToCenter();
        mLabActionPower.setText("行动力消耗:" + dW);
        mLabMasterExp.setText("君主经验:" + exp);
        mLabHeroExp.setText("武将经验:" + heroExp);
    }

    public void setPlayerHeros(PlayerHero[] playerHeros)
    {
        // Stores the array reference without redrawing anything; call updateHeroList to show the
        // new heroes.
        this.playerHeros = playerHeros;
    }

    public void setUnionPlayerUid(String unionPlayerUid)
    {
        this.unionPlayerUid = unionPlayerUid;
    }
    
    public void setTargetName(String name)
    {
        // Overrides only the enemy name label, leaving the target data as it is.
        mLabEnemyName.setText(name);
    }

}
