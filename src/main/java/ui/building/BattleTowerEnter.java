/*
 * Shows the tower-climb panel: a floor-info block, a 20-cell progress bar with a cover and a
 * current-floor marker, four hero slots and four command buttons. All of this state lives in one
 * static instance. showPanel or sharedBattleTowerEnter creates that instance, and init builds the
 * layout after initData loads the battle, heroes and floor. On each logic tick, onLogic calls
 * updateData, which recomputes the remaining time and scores, redraws the info texts and then
 * calls autoBoatLogic to chain the next floor of an auto climb. The static do* methods act on that
 * shared instance; only doStopTower and doUpdateHeros check it for null.
 */
package ui.building;

import UIEditor.common.ArmyManager;
import UIEditor.tui.TuiDefault;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import battleaction.FightBeginPVEAction;
import battleaction.FightCancelAction;
import battleaction.StopShipFightAction;

import cn.belranex.common.hero.HeroConfig;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.ArrayList;
import java.util.List;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import tools.MathTools;
import tools.SoundManager;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_AlphaLabel;
import ui.common.UI_NormalButton;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_TextsLabel;
import ui.expedition.ArmyConfig;
import ui.expedition.ArmyConfigConfirmInterface;

public final class BattleTowerEnter extends UI_PanelWithTitle {
    /**
     * The single panel the static methods use; doStopTower clears it so the next showPanel builds
     * a fresh one.
     */
    private static BattleTowerEnter instance;
    /**
     * Six listeners: army config, start, auto start, leave, stop auto and view fight. Only four
     * buttons exist, so slots 1 and 2 swap between pairs of these.
     */
    private ActionAdapter[] actions;
    private NPCGroup[] allDropBoatNpc;
    private UserProfile up = World.getWorld().userProfile;
    /**
     * Time in ms after which autoBoatLogic may start the next auto floor; -1 or 0 disarms it until
     * updateAutoTime sets it again.
     */
    private long autoBtlTime;
    // 四个按钮
    private UI_NormalButton[] butDown;
    // 自动打到第几层
    int autoEndFloor;
    /**
     * Current tower battle, loaded by initData and re-read lazily by several listeners when it is
     * still null.
     */
    FightPVE boatBtl;
    private UserProfileManager upm = World.getWorld().userProfileManager;
    private int FLOOR_SPACE = 5;
    // 登船人物
    private Hero[] heros;
    private UI_AlphaLabel labelFloorCover;
    // 层数信息
    private UI_TextsLabel labelFloorInfo;
    private X6Label labelFloorNow;
    private X6Panel mainPanel;
    // 敌人战力
    private int enemyScore = 0;
    /**
     * Floor shown in the info text and used to place the progress marker; it starts at 1 and is
     * refreshed from UI.getDisplayFloor whenever a battle exists.
     */
    int displayFloor;
    // 所有层数的图案
    private X6Label panelAllFloors;
    // 武将信息展示
    private X6Panel panelHeros;
    PlayerHero[] playerHeros;
    /**
     * Milliseconds left in the running fight. Positive values block army changes, leaving and auto
     * start, and make button 1 show view-fight.
     */
    long restTime;
    // 我们的战力
    private int ourScore;
    /**
     * 1 takes enemies from UserProfileManager.getBoatNpc; any other value takes them from
     * getValleyNpc.
     */
    int battleType = 1;

    private BattleTowerEnter(int type) {
        super(25);
        this.displayFloor = 1;

        battleType = type;

        // The default close behaviour is dropped so closing only hides the shared panel through
        // setEnableAndVisible instead of tearing it down.
        getCloseBtn().removeAllListener();
        getCloseBtn().addListener(new ActionAdapter() {
            @Override
			protected final void onReleased(MotionEvent motionevent) {
                // Uses the static field rather than this; it is already set by the time a tap can
                // arrive.
                instance.setEnableAndVisible(false);
            }
        });
    }

    private void autoBoatLogic() {
        // Runs only when three things hold: a start time is armed, that time has passed and the
        // battle is still flagged as auto.
        if (autoBtlTime <= 0L || World.currentTimeMillis() < autoBtlTime
                || !boatBtl.getAutoFight())
            return;
        // Below the target floor, the next floor is shipLevel + 1. For example, at level 12 with
        // target 20, the floor-13 NPC group is fought.
        if (boatBtl.getShipLevel() < boatBtl.getTargetShipLevel()) {
            NPCGroup npcgroup;
            String as[][];
            PlayerHero playerherolostblood[];
            if (battleType == 1)
                npcgroup = UserProfileManager.getBoatNpc(1 + boatBtl.getShipLevel());
            else
                npcgroup = UserProfileManager.getValleyNpc(1 + boatBtl.getShipLevel());
            as = boatBtl.getHeros();
            List list = new ArrayList();
            for (int i = 0; i < as.length; i++) {
                PlayerHero playerhero = upm.getPlayerHeroByUid(as[i][0]);
                if (playerhero != null && playerhero.getSoldierNum() > 0
                        && playerhero.getHealth() > 0)
                    list.add(playerhero);
            }
            playerherolostblood = new PlayerHero[list.size()];
            for (int j = 0; j < playerherolostblood.length; j++)
                playerherolostblood[j] = (PlayerHero) list.get(j);
            // The next floor starts only if the last fight was won and at least one hero can still
            // fight. Otherwise autoBtlTime stays armed and the check repeats on the next tick.
            if (playerherolostblood.length > 0 && boatBtl.getWin()) {
                FightBeginPVEAction.doAutoBoatBtlBeginAction(1,
                        npcgroup.getId(), playerherolostblood,
                        boatBtl.getTargetShipLevel(), boatBtl.getAutoInjury(),
                        boatBtl.getAutoSoldier(), false);
                // Disarms the timer so the same floor is not started again on every tick;
                // updateAutoTime re-arms it from the new battle's begin time.
                autoBtlTime = -1L;
            }
        } else {
            // The target floor is reached, so the auto chain ends here.
            autoBtlTime = -1L;
        }
    }

    /**
     * Sets the given status on each battle hero that still has soldiers. It stops at the first uid
     * that resolves to no hero, so heroes after that one are left unchanged. Callers pass 6 while
     * a fight runs and 2 when it ends.
     */
    private static void doChangeHeroStatus(int heroStatus) {
        String as[][];
        as = instance.boatBtl.getHeros();
        if (as != null)
            for (int i = 0; i < as.length; i++) {
                PlayerHero playerhero = instance.upm.getPlayerHeroByUid(as[i][0]);
                if (playerhero == null)
                    return;
                if (playerhero.getSoldierNum() > 0)
                    playerhero.setStatus(heroStatus);
            }

    }

    /**
     * Button 2 has to switch between the start-auto and stop-auto listeners. The old listener is
     * removed before the new one is added, so a tap never fires both, and so is the new one, as
     * this runs after every floor of an auto climb. Button 1 only moves to "view fight" here;
     * updateData moves it back when the timer runs out.
     */
    public static void doRefresh() {
        instance.updateAutoTime();
        if (instance.boatBtl.getAutoFight()) {
            instance.butDown[2].setText("停止挑战");
            instance.butDown[2].removeListener(instance.actions[2]);
            instance.butDown[2].removeListener(instance.actions[4]);
            instance.butDown[2].addListener(instance.actions[4]);
        } else {
            instance.butDown[2].setText("自动挑战");
            instance.butDown[2].removeListener(instance.actions[4]);
            instance.butDown[2].removeListener(instance.actions[2]);
            instance.butDown[2].addListener(instance.actions[2]);
        }
        if (instance.restTime > 0L) {
            instance.butDown[1].setText("查看战斗");
            instance.butDown[1].removeListener(instance.actions[1]);
            instance.butDown[1].removeListener(instance.actions[5]);
            instance.butDown[1].addListener(instance.actions[5]);
        }
        // Marks the battle heroes with status 6 and then repositions the progress cover and marker
        // for the new level.
        doChangeHeroStatus(6);
        instance.updateFloor();
    }

    /**
     * Only actions[4] is removed before actions[2] is added back, and the shared instance must
     * exist. The data is then reloaded and the hero slots are redrawn.
     */
    public static void doStopAutoTower() {
        instance.butDown[2].setText("自动挑战");
        instance.butDown[2].removeListener(instance.actions[4]);
        instance.butDown[2].addListener(instance.actions[2]);
        instance.initData();
        instance.updateHeroList();
        UI.postMsg("自动挑战终止", 4);
    }

    /**
     * Returns true only if a panel existed. It is disposed and forgotten, and background sound 1
     * is played again.
     */
    public static boolean doStopTower() {
        boolean flag;
        if (instance != null) {
            instance.dispose();
            SoundManager.playBackgroundSound(1, false);
            instance = null;
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public static void doUpdateHeros() {
        if (instance != null) {
            instance.initData();
            instance.updateHeroList();
        }
    }

    /**
     * May return null before any panel has been created or after doStopTower.
     */
    public static BattleTowerEnter getInstance() {
        return instance;
    }

    /**
     * Rebuilds the whole layout on each call, and showPanel calls it on every show. The old
     * mainPanel is disposed first so two copies are never stacked.
     */
    private void init() {
        if (mainPanel != null) {
            mainPanel.dispose();
            mainPanel = null;
        }
        initData();
        mainPanel = new X6Panel();
        mainPanel.setFlag(0);
        mainPanel.setBackground(0);
        setTitle("百战塔");
        addChild(mainPanel);
        mainPanel.setSize(getWidth(), getHeight());
        mainPanel.moveToCenter();
        X6Label label = new X6Label(BitmapManager.getBitmap("u6_bianjiao07-1.png"));
        mainPanel.addChild(label);
        label.moveToCenter(18);
        X6Label label1 = new X6Label(BitmapManager.getBitmap("u6_bianjiao13.png"));
        label1.setFlag(0);
        label.addChild(label1);
        label1.moveToCenter(5);
        // Column offsets for the four info texts, one set per screen size; the small-screen set is
        // roughly 0.6 of the large one.
        if (EngineConstant.isSmall) {
            labelFloorInfo = new UI_TextsLabel(null, new int[]{24, 87, 207, 294});
        } else {
            labelFloorInfo = new UI_TextsLabel(null, new int[]{41, 145, 345, 490});
        }
        label.addChild(labelFloorInfo);
        labelFloorInfo.setLocation(label, 0, 0, 20);
        labelFloorInfo.setSize(label.getWidth(), label.getHeight());
        labelFloorInfo.setAnchor(3);
        labelFloorInfo.setTextType(UIConfig.TEXT_BORDER_PARAMS);
        if (EngineConstant.isSmall) {
            labelFloorInfo.setTextSize(9F);
            labelFloorInfo.setLocation(label, 10, 0, 20);
        } else {
            labelFloorInfo.setTextSize(18F);
        }
        labelFloorInfo.setFlag(0);
        panelAllFloors = new X6Label(BitmapManager.getBitmap("u6_baizhantajindutiao.png"));
        if (EngineConstant.isSmall) {
            mainPanel.addChild(panelAllFloors);
            panelAllFloors.moveToCenter(42);
        } else {
            mainPanel.addChild(panelAllFloors);
            panelAllFloors.moveToCenter(64);
        }
        // Run before the hero panel exists; it needs only panelAllFloors, which was just created.
        updateFloor();
        panelHeros = new X6Panel();
        Bitmap bitmap = BitmapManager.getBitmap("u6_zhuangshi1.png");
        X6Label label2 = new X6Label(bitmap);
        label2.setSize((int) (206F * TuiDefault.scaleX),
                (int) (206F * TuiDefault.scaleY));
        panelHeros.addChild(label2);
        label2.setLocation(panelHeros, 0, 0, 17);
        panelHeros.setBackground(0xff1f120b);
        bitmap = BitmapManager.getBitmap("u6_diban.png");
        panelHeros.setBackground(bitmap);
        mainPanel.addChild(panelHeros);
        if (EngineConstant.isSmall) {
            panelHeros.setLocation(mainPanel, 6, 64, 20);
            panelHeros.setSize(408, 120);
        } else {
            panelHeros.setLocation(mainPanel, 10, 108, 20);
            panelHeros.setSize(680, 180);
        }
        // At this point butDown is still null, so this first pass draws only the hero slots. The
        // buttons are attached by the loop at the end of this method.
        updateHeroList();
        X6Button quickButton = new X6Button(BitmapManager.getBitmap("u6_vip1.png"),
                BitmapManager.getBitmap("u6_vip2.png"),
                BitmapManager.getBitmap("u6_vip1.png"));
        quickButton.setText("快速完成");
        quickButton.addListener(new ActionAdapter() {
            @Override
			protected final void onReleased(MotionEvent motionevent) {
                UI.postMsg("功能未开启", 2);
            }
        });
        X6Label label5 = new X6Label(
                BitmapManager.getBitmap("u6_vip.png"));
        label5.setForeground(0xffffe1a0);
        label5.setTextType(UIConfig.TEXT_BORDER_PARAMS);
        label5.setText("VIP特权");
        quickButton.addChild(label5);
        label5.setLocation(quickButton, -label5.getWidth(), 0, 20);
        // Built again on each init. Buttons from an earlier init are replaced together with
        // mainPanel, so old listeners are not reused.
        actions = new ActionAdapter[6];
        // 军队配置
        actions[0] = new ActionAdapter() {
            @Override
			protected final void onReleased(MotionEvent motionevent) {
                // Heroes can be changed only when no fight is running. On confirm, the selection
                // is copied into playerHeros and the slots are redrawn.
                if (restTime <= 0L) {
                    // The shared army-config panel is switched out of ladder-ranking mode before
                    // it is reused here.
                    if (ArmyConfig.isLadderRanking)
                        ArmyConfig.isLadderRanking = false;
                    ArmyConfig.sharedArmyConfig().setConfirmInterface(
                            new ArmyConfigConfirmInterface() {
                                @Override
                                public final void doArmyConfigConfirm() {
                                    playerHeros = ArmyConfig
                                            .sharedArmyConfig().playerHerosSelect;
                                    updateHeroList();
                                }
                            });
                    X6UI.sharedUI().addToolbar(
                            ArmyConfig.sharedArmyConfig());
                } else {
                    UI.postMsg("挑战中，无法更换武将。", 4);
                }
            }
        };
        // 开始挑战按钮
        actions[1] = new ActionAdapter() {
            @Override
			protected final void onReleased(MotionEvent motionevent) {
                // Fetches the battle lazily, because initData may have found none. The real start
                // checks are left to UI.testAndActionLogic.
                if (boatBtl == null)
                    boatBtl = UserProfileManager.getBoatBattle();
                GoogleAnalysis.trackEventBuilding("百战塔", "开始挑战");
                UI.testAndActionLogic(boatBtl, playerHeros, restTime,battleType);
            }
        };
        // 自动挑战按钮
        actions[2] = new ActionAdapter() {
            @Override
			protected final void onReleased(MotionEvent motionevent) {
                // Guards run in order: a fight in progress, the top floor (level 100) already
                // reached, then ArmyManager's hero-condition check.
                if (restTime > 0L)
                    UI.postMsg("挑战进行中，无法自动挑战", 4);
                else if (boatBtl != null && boatBtl.getShipLevel() == 100)
                    UI.postMsg("已经挑战到顶层", 4);
                else if (!ArmyManager.isConditionUnsatisfied(playerHeros)) {
                    ActionAdapter actionadapter;
                    // Opens the settings panel at displayFloor - 1 and attaches a listener to its
                    // confirm button. The auto climb starts only from that confirm, not from this
                    // tap.
                    AutoBattleTowerSetting.showPanel(displayFloor - 1);
                    actionadapter = new ActionAdapter() {
                        @Override
						protected final void onReleased(
                                MotionEvent motionevent1) {
                            AutoBattleTowerSetting autobattletowersetting;
                            autobattletowersetting = AutoBattleTowerSetting.sharedAutoBattleTowerSetting();
                            autoEndFloor = autobattletowersetting.auroEndFloor;
                            // A chosen end floor below the floor already shown is rejected. For
                            // example, ending at 10 while showing floor 12 posts a message and
                            // starts nothing.
                            if (autoEndFloor < displayFloor)
                                UI.postMsg(
                                        "该层敌人已经挑战完毕，重新选择",
                                        4);
                            else {
                                boolean flag1 = AutoBattleTowerSetting.sharedAutoBattleTowerSetting().isAutoAddSolider;
                                boolean flag2 = AutoBattleTowerSetting.sharedAutoBattleTowerSetting().isAutoHealth;
                                // The first floor fought is shipLevel + 1, or 1 when there is no
                                // battle yet.
                                int i = 1;
                                if (boatBtl != null)
                                    i = 1 + boatBtl
                                            .getShipLevel();
                                NPCGroup npcgroup;
                                if(battleType==1)
                                {
                                	npcgroup =  UserProfileManager.getBoatNpc(i);
                                }
                                else
                                {
                                	npcgroup = UserProfileManager.getValleyNpc(i);
                                }
                                
                                if (npcgroup != null && playerHeros != null) {
                                    GoogleAnalysis.trackEventBuilding("百战塔", "自动挑战");
                                    // The health flag is passed before the soldier flag, the same
                                    // order autoBoatLogic uses with getAutoInjury and
                                    // getAutoSoldier. The settings panel is disposed only after a
                                    // start was sent.
                                    FightBeginPVEAction.doAutoBoatBtlBeginAction(1,
                                            npcgroup.getId(), playerHeros,
                                            autoEndFloor, flag2, flag1, false);
                                    AutoBattleTowerSetting.sharedAutoBattleTowerSetting().dispose();
                                }
                            }
                        }
                    };
                    AutoBattleTowerSetting.sharedAutoBattleTowerSetting().butConfirm.addListener(actionadapter);
                }
            }
        };
        // 退出挑战
        actions[3] = new ActionAdapter() {
            @Override
			protected final void onReleased(MotionEvent motionevent) {
                // Leaving is refused while restTime is positive. Otherwise the battle uid is sent
                // to FightCancelAction, after being fetched if needed.
                if (restTime <= 0L) {
                    if (boatBtl == null)
                        boatBtl = UserProfileManager.getBoatBattle();
                    FightCancelAction.doFightCancelAction(
                            boatBtl.getUid(), false);
                } else {
                    UI.postMsg("挑战未结束，稍后退出", 4);
                }
            }
        };
        // 停止挑战
        actions[4] = new ActionAdapter() {
            @Override
			protected final void onReleased(MotionEvent motionevent) {
                StopShipFightAction.doStopShipFightAction();
            }
        };
        // 查看战斗
        actions[5] = new ActionAdapter() {
            @Override
			protected final void onReleased(MotionEvent motionevent) {
                // Becomes true only when the fight may be shown. It is checked after all the
                // branches below so that one call to showZhandou covers both the PVP and PVE
                // cases.
                boolean flag = false;
                if (boatBtl != null) {
                    FightPVE fightpve = boatBtl;
                    boolean flag1;
                    if (((Object) fightpve instanceof FightPVP) || (fightpve instanceof FightPVE)) {
                        flag1 = true;
                    } else {
                        flag1 = false;
                    }
                    if (flag1) {
                        int i = UI.getFightStatus(fightpve);
                        // Viewing is allowed only for UI.getFightStatus results 2, 3, 4 or 6.
                        if (i == 2 || i == 3 || i == 6 || i == 4) {
                            flag1 = true;
                        } else {
                            flag1 = false;
                        }
                    }
                    if (flag1) {
                        if ((Object) fightpve instanceof FightPVP) {
                            FightPVP fightpvp = (FightPVP) (Object) fightpve;
                            // A PVP fight is shown only if both sides have strength. Otherwise a
                            // message tells which side was absent, based on who sponsored the
                            // fight.
                            if (fightpvp.getSelfFightStrength() > 0
                                    && fightpvp.getTargetFightStrength() > 0) {
                                flag = true;
                            } else if (fightpvp.getIsSponsor()) {
                                if (fightpvp.getTargetFightStrength() <= 0) {
                                    UI.postMsg((new StringBuilder())
                                            .append(fightpvp.getTargetName())
                                            .append("武将不在，被我军趁机攻击，不战而降。")
                                            .toString());
                                }
                            } else if (fightpvp.getSelfFightStrength() <= 0) {
                                UI.postMsg((new StringBuilder())
                                        .append("我军武将不在，被")
                                        .append(fightpvp.getTargetName())
                                        .append("趁机攻击，不战而降。").toString());
                            }
                        } else {
                            flag = true;
                        }
                    } else {
                        UI.postMsg("当前不可观看战斗");
                    }
                    if (flag) {
                        X6UI.sharedUI().showZhandou(boatBtl);
                    }
                } else {
                    UI.postMsg("战斗未开始", 4);
                }
            }
        };
        // Six labels are paired by index with actions. The loop builds only the first four buttons
        // and puts labels 4 and 5 into slots 2 and 1 when the battle state needs them.
        String as[] = {"军队配置", "开始挑战", "自动挑战", "退出挑战", "停止挑战", "查看战斗"};
        butDown = new UI_NormalButton[4];
        for (int j = 0; j < 4; j++) {
            String s = as[j];
            Object obj = actions[j];
            // An auto climb already running makes slot 2 a stop button from the start, matching
            // what doRefresh would set.
            if (j == 2 && boatBtl != null && boatBtl.getAutoFight()) {
                s = as[4];
                obj = actions[4];
            }
            // A fight still running makes slot 1 open the fight view instead of starting a new
            // one; updateData switches it back when the time runs out.
            if (j == 1 && restTime > 0L && boatBtl != null) {
                s = as[5];
                obj = actions[5];
            }
            butDown[j] = new UI_NormalButton(s);
            // The last button, which leaves the tower, gets its own bitmaps; the other three share
            // one set.
            if (j == 3) {
                butDown[j].setBitmaps(BitmapManager.getBitmap("u6_anniu1_4.png"),
                        BitmapManager.getBitmap("u6_anniu1_4_1.png"),
                        BitmapManager.getBitmap("u6_anniu1_4.png"));
            } else {
                butDown[j].setBitmaps(BitmapManager.getBitmap("u6_anniu1_3.png"),
                        BitmapManager.getBitmap("u6_anniu1_3_1.png"),
                        BitmapManager.getBitmap("u6_anniu1_3.png"));
            }
            butDown[j].setSize((int) (150F * TuiDefault.scaleX),
                    (int) (55F * TuiDefault.scaleY));
            butDown[j].setTextSize((int) (30F * TuiDefault.scaleText));
            butDown[j].addListener(((ActionAdapter) (obj)));
            panelHeros.addChild(butDown[j]);
            // Buttons sit in a row just above the hero panel. On small screens x = 12 + (9 +
            // width) * j, so with a width of 90 the third button (j = 2) is at 12 + 99 * 2 = 210.
            if (EngineConstant.isSmall) {
                butDown[j].setLocation(panelHeros,
                        12 + (9 + butDown[j].getWidth()) * j,
                        -butDown[j].getHeight() - 1, 36);
            } else {
                butDown[j].setLocation(panelHeros,
                        20 + (15 + butDown[j].getWidth()) * j,
                        -butDown[j].getHeight() - 2, 36);
            }
        }

    }

    /**
     * Reloads everything from the user profile manager. A missing hero list becomes an empty
     * array, so later code can index by length without null checks.
     */
    private void initData() {
        boatBtl = UserProfileManager.getBoatBattle();
        allDropBoatNpc = UserProfileManager.getAllDropBoatNpc();
        playerHeros = upm.getShipHeros(boatBtl);
        if (playerHeros == null)
            playerHeros = new PlayerHero[0];
        heros = UserProfileManager.getHeroFromPlayerHero(playerHeros);
        if (boatBtl != null) {
            displayFloor = UI.getDisplayFloor(boatBtl);
        }
        updateData();
        updateAutoTime();
        // Integer division means only 2000 ms or more left counts. For example, 1999 ms gives 1
        // and leaves the hero status alone.
        if (restTime / 1000L > 1L)
            doChangeHeroStatus(6);
    }

    /**
     * Creates the panel with type 1 and lays it out, but unlike showPanel it does not add it to
     * the window.
     */
    public static BattleTowerEnter sharedBattleTowerEnter() {
        if (instance == null) {
            instance = new BattleTowerEnter(1);
            instance.init();
        }
        return instance;
    }

    /**
     * Reuses an existing panel but always applies the new type and rebuilds it. Visibility is set
     * before init so that the isVisible checks in updateData and updateHeroList let the texts and
     * slots draw.
     */
    public static BattleTowerEnter showPanel(int type) {
        if (instance == null) {
            instance = new BattleTowerEnter(type);
            // Added after the constructor's hide listener, so closing a panel created here both
            // hides it and restores background sound 1.
            instance.getCloseBtn().addListener(new ActionAdapter() {
                @Override
				protected final void onReleased(MotionEvent motionevent) {
                    super.onReleased(motionevent);
                    SoundManager.playBackgroundSound(1, false);
                }
            });
        }
        instance.battleType = type;
        instance.setEnableAndVisible(true);
        instance.init();
        // Detaches the panel from any current parent so addWindow does not add it twice.
        if (instance.getParent() != null)
            instance.dispose();
        X6UI.sharedUI().addWindow(instance, true);
        return instance;
    }

    /**
     * During an auto climb, the next floor may start one minute after the current battle began.
     * restTime is refreshed whether or not the battle is auto.
     */
    private void updateAutoTime() {
        if (boatBtl == null)
            return;
        if (boatBtl.getAutoFight())
            autoBtlTime = boatBtl.getBegin() + 60000L;
        restTime = UI.getBoatRestTime(boatBtl);
    }

    private void updateData() {
        if (boatBtl != null) {
            restTime = UI.getBoatRestTime(boatBtl);
            displayFloor = UI.getDisplayFloor(boatBtl);
            enemyScore = UserProfileManager.getBoatNpc(displayFloor)
                    .getFightStrength();
            // Integer division truncates toward zero, so this window covers -999 ms to 1999 ms.
            // Inside it, the view button becomes a start button again and the heroes get status 2,
            // on every tick of the window.
            if (restTime / 1000L <= 1L && restTime / 1000L >= 0L) {
                // Goes through the static instance, and butDown can be null on the first call made
                // from init before the buttons exist.
                if (instance.butDown != null
                        && instance.butDown[1].getText().equals("查看战斗")) {
                    instance.butDown[1].setText("开始挑战");
                    instance.butDown[1].removeListener(instance.actions[5]);
                    instance.butDown[1].addListener(instance.actions[1]);
                }
                doChangeHeroStatus(2);
            }
        } else {
            // With no battle, it is fetched again here so later ticks can pick it up. The enemy
            // score then uses the current displayFloor.
            boatBtl = UserProfileManager.getBoatBattle();
            enemyScore = UserProfileManager.getBoatNpc(displayFloor)
                    .getFightStrength();
        }
        ourScore = ArmyManager.getHeroPower(playerHeros, false);
        String s = "--";
        if (restTime > 0L)
            s = MathTools.formatTimeFromLong(restTime).substring(3, 8);
        // Texts are skipped while the panel is hidden or before init has created the label, but
        // the scores are still recomputed.
        if (isVisible() && labelFloorInfo != null)
            labelFloorInfo.setTexts(new String[]{
                    (new StringBuilder()).append("第").append(displayFloor)
                            .append("层").toString(),
                    (new StringBuilder()).append("我方战力").append(
                    MathTools.covertNumToStr(ourScore)).toString(),
                    (new StringBuilder()).append("敌方战力").append(
                    MathTools.covertNumToStr(enemyScore)).toString(),
                    (new StringBuilder()).append("剩余时间").append(s).toString()
            });
        // Called last so the auto check sees the restTime just computed.
        autoBoatLogic();
    }

    private void updateFloor() {
        // Reads the level from the user profile, not from boatBtl. Here j is the left offset of
        // the bar, k is the width of one cell and l is the cover height, with separate sets for
        // small and large screens.
        int i = up.getShipLevel();
        int j;
        int k;
        int l;
        if (EngineConstant.isSmall) {
            j = 13;
            k = 19;
            l = 21;
        } else {
            j = 24;
            k = 30;
            l = 32;
        }
        if (labelFloorNow == null) {
            labelFloorNow = new X6Label(BitmapManager.getBitmap("u6_baizhantakuang.png"));
            panelAllFloors.addChild(labelFloorNow);
        }
        if (labelFloorCover == null) {
            labelFloorCover = new UI_AlphaLabel(60);
            labelFloorCover.setTextSize(14F);
            labelFloorCover.setHeight(l);
            panelAllFloors.addChild(labelFloorCover);
        }
        // Added on every call because init builds a new panelAllFloors each time, while these two
        // labels survive and must move onto the current bar.
        panelAllFloors.addChild(labelFloorCover);
        panelAllFloors.addChild(labelFloorNow);
        labelFloorNow.setVisible(true);
        labelFloorCover.setVisible(true);
        // Each of the 20 cells stands for 5 floors. For example, on a large screen at level 37: i1
        // = 20 - 7 = 13 cells are covered, the width is 390 and x = 24 + 30 * 8 = 264.
        int i1 = 20 - i / 5;
        int j1 = i1 * k + k;
        // At level 1 all 20 cells are covered from x = j + k; the general formula would give the
        // same width and position.
        if (i == 1) {
            labelFloorCover.setWidth(j1 - k);
            labelFloorCover.setLocation(panelAllFloors, j + k, 2, 20);
        } else {
            labelFloorCover.setWidth(i1 * k);
            labelFloorCover.setLocation(panelAllFloors, j + k
                    * (21 - i1), 2, 20);
        }
        int i2;
        // The marker uses the floor before the displayed one, except at floors 1 and 100.
        if (displayFloor == 100) {
            i2 = displayFloor;
        } else if (displayFloor == 1) {
            i2 = 1;
        } else {
            i2 = displayFloor - 1;
        }
        // Works out to x = j + k * (i2 / 5) - 7. For example, on a large screen with displayFloor
        // 37: i2 = 36, j2 = 14 and x = 24 + 210 - 7 = 227.
        int j2 = 1 + (20 - i2 / 5);
        if (i2 == 1)
            labelFloorNow.setLocation(panelAllFloors, j - 7, -4, 20);
        else if (i2 != 0)
            labelFloorNow.setLocation(panelAllFloors, j
                    + k
                    * (21 - j2) - 7, -4, 20);
        else
            labelFloorNow.setVisible(false);
    }

    /**
     * Does nothing while the panel is hidden. Clearing the panel also drops the buttons, so they
     * are re-added and repositioned before the four hero slots are drawn.
     */
    private void updateHeroList() {
        if (isVisible()) {
            if (panelHeros != null) {
                panelHeros.removeAllChildren();
                for (int j = 0; butDown != null && j < butDown.length; j++) {
                    panelHeros.addChild(butDown[j]);
                    if (EngineConstant.isSmall) {
                        butDown[j].setLocation(panelHeros,
                                12 + (9 + butDown[j].getWidth()) * j,
                                -butDown[j].getHeight() - 1, 36);
                    } else {
                        butDown[j].setLocation(panelHeros,
                                20 + (15 + butDown[j].getWidth()) * j,
                                -butDown[j].getHeight() - 2, 36);
                    }
                }

            }
            // Text colours for the slot; only index 0 is changed per hero, to the name colour for
            // its fame flag.
            int head[] = {
                    0xffffe1a0, 0xffffe1a0, 0xffffe1a0
            };
            for (int i1 = 0; i1 < 4; i1++) {
                String as[][] = null;
                int k = (int) (18F * TuiDefault.scaleText);
                int l = (int) (24F * TuiDefault.scaleText);
                int i2 = (int) (102F * TuiDefault.scaleX);
                int j2 = (int) (20F * TuiDefault.scaleY);
                X6Label label;
                // A slot gets hero details only when a hero exists at that index. Otherwise only
                // the empty frame is drawn, so the panel always shows four frames.
                if (playerHeros != null && i1 < playerHeros.length) {
                    PlayerHero playerhero = playerHeros[i1];
                    as = (new String[][]{
                            {
                                playerhero.getName()
                            }, {
                                "等级", (new StringBuilder(String.valueOf(playerhero
                                .getLevel()))).toString()
                            }, {
                                "战力", (new StringBuilder(String.valueOf(ArmyManager
                                .getHeroPower(playerhero, false)))).toString()
                            }, {
                                "健康", (new StringBuilder(String.valueOf(playerhero
                                .getHealth()))).toString()
                            }
                    });
                    head[0] = UIConfig
                            .getHeroNameColor(playerhero.getIsFamous());
                    label = new X6Label(BitmapManager.getBitmap("u6_kuang_touxiang03.png"));
                    label.packWithBitmap();
                    if (EngineConstant.isSmall) {
                        label.setSize(
                                (int) (label.getWidth() * TuiDefault.scaleX),
                                (int) (label.getHeight() * TuiDefault.scaleY));
                    }

                    X6Label label1 = new X6Label(BitmapManager.getBitmap(HeroConfig
                            .getHeadImgRes(playerhero.getIcon())));
                    label1.packWithBitmap();
                    label1.setTextSize(l);
                    label1.setMultiLine(false);
                    label.addChild(label1);
                    label1.setLocation(label, 0, 0, 3);
                    label1.setText(as[0][0]);
                    label1.setAnchor(33);
                    X6Label label2 = new X6Label();
                    label2.setSize(i2, j2);
                    label2.setText((new StringBuilder()).append(as[1][0])
                            .append(" ").append(as[1][1]).toString());
                    label2.setTextSize(k);
                    X6Label label3 = new X6Label();
                    label3.setSize(i2, j2);
                    label3.setText((new StringBuilder()).append(as[3][0])
                            .append(" ").append(as[3][1]).toString());
                    label3.setTextSize(k);
                    X6Label label4 = new X6Label();
                    label4.setMultiLine(false);
                    label4.setSize(i2, j2);
                    label4.setText((new StringBuilder()).append(as[2][0])
                            .append(" ").append(as[2][1]).toString());
                    label4.setTextSize(k);
                    label4.setTextType(new int[]{
                            0, 0xff000000, 0, 0xff000000
                    });
                    label2.setTextType(new int[]{
                            0, 0xff000000, 0, 0xff000000
                    });
                    label3.setTextType(new int[]{
                            0, 0xff000000, 0, 0xff000000
                    });
                    label1.setTextType(new int[]{
                            2, head[0], 0, 0xff000000
                    });
                    panelHeros.addChild(label2);
                    label2.setFlag(panelHeros.getFlag());
                    panelHeros.addChild(label3);
                    label3.setFlag(panelHeros.getFlag());
                    panelHeros.addChild(label4);
                    label4.setFlag(panelHeros.getFlag());
                    // Slots are spaced by the frame width plus 60 scaled units. For example, with
                    // scale 1 and a 100-wide frame, slot 2 starts at x = 25 + 2 * 160 = 345.
                    int k1 = (int) (25F * TuiDefault.scaleX + (float) i1
                            * ((float) label.getWidth() + 60F * TuiDefault.scaleX));
                    int l1 = (int) ((float) label.getHeight() + 4F * TuiDefault.scaleY);
                    label2.setLocation(panelHeros, k1, l1, 20);
                    // Three text rows are stacked below the frame in the order level, health,
                    // power, each one label height lower than the last.
                    l1 = (int) ((float) label.getHeight()
                            + (float) label2.getHeight() + 4F * TuiDefault.scaleY);
                    label3.setLocation(panelHeros, k1, l1, 20);
                    l1 = (int) ((float) label.getHeight()
                            + (float) label2.getHeight() * 2F + 4F * TuiDefault.scaleY);
                    label4.setLocation(panelHeros, k1, l1, 20);
                } else {
                    label = new X6Label(BitmapManager.getBitmap("u6_kuang_touxiang03.png"));
                    label.packWithBitmap();
                    if (EngineConstant.isSmall) {
                        label.setSize(
                                (int) (label.getWidth() * TuiDefault.scaleX),
                                (int) (label.getHeight() * TuiDefault.scaleY));
                    }
                }
                panelHeros.addChild(label);
                label.setFlag(panelHeros.getFlag());
                int j1 = (int) (25F * TuiDefault.scaleX + (float) i1
                        * ((float) label.getWidth() + 60F * TuiDefault.scaleX));
                int k2 = (int) (4F * TuiDefault.scaleY);
                label.setLocation(panelHeros, j1, k2, 20);
            }

        }
    }

    @Override
	public final void onLogic() {
        // Each tick refreshes time, scores and texts and may start the next auto floor through
        // updateData.
        updateData();
    }

    /**
     * Shows or hides the panel, setting flag -1 or 0 on itself and its children. The parent's
     * visibility and flag are mirrored, so hiding also hides the window that holds the panel.
     */
    public final void setEnableAndVisible(boolean flag) {
        setVisible(flag);
        if (flag) {
            setFlag(-1);
            setAllChildFlag(-1);
            if (mainPanel != null)
                mainPanel.setFlag(-1);
        } else {
            setFlag(0);
            setAllChildFlag(0);
        }
        if (getParent() != null) {
            getParent().setVisible(flag);
            getParent().setFlag(getFlag());
        }
    }
}
