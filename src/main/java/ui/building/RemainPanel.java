/*
 * Shows a list of the player's heroes with their level, status and training progress, and lets the
 * user pick heroes to start or stop training. getNullInstance builds one shared panel: a left box,
 * a right box with a title row, and a scrolling X6Packet of HeroPanel rows. Below them are four
 * buttons. Every button and every selection check reads the rows' isSelect flags and their
 * PlayerHero objects from herosPacket. updateHeros rebuilds the rows from the world's user
 * profile. Each row's onLogic rewrites its own cells on every tick from the hero's training finish
 * time.
 */
package ui.building;

import android.graphics.Rect;
import android.view.MotionEvent;

import jaldeLio.PlayerBuildingLogic;

import cn.belranex.common.hero.HeroConfig;
import cn.belranex.common.util.DateUtils;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import heroAction.HeroTrainCancelAction;
import heroAction.HeroTrainFinishAction;

import java.util.ArrayList;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.player.Profile;

import tools.MathTools;

import ui.ActionAdapter;
import ui.ActionListener;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.common.UI_NormalButton;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_Scrollbar;
import ui.common.UI_TextsCapsule;
import ui.common.UI_YellowShineBox;

public final class RemainPanel extends UI_PanelWithTitle {
    /**
     * The single shared panel. It is null until getNullInstance first runs, and both static
     * accessors return it afterwards.
     */
    private static RemainPanel instance;
    /**
     * Holds one HeroPanel per player hero. Selection helpers walk its components, so these rows
     * are the only record of which heroes are selected.
     */
    private X6Packet herosPacket;
    private X6Panel panel;
    /**
     * Linked to herosPacket through setSlider, and its height is reset to the packet's height
     * whenever updateHeros rebuilds the rows.
     */
    private UI_Scrollbar scrollbar;
    private X6CapsuleLabel speedUpFreeTimes; //加速剩余的免费次数

    // true only if at least one hero is selected and all selected heroes have the given status
    private boolean allSelectHerosHaveStatus(int status, boolean isTrain) {
        boolean temp = false;
        // Calling getAllSelectHeros also posts a warning for each selected hero whose status
        // differs from the one that mode expects, so this check can show messages on its own.
        PlayerHero[] _heros = getAllSelectHeros(isTrain);
        // An empty selection starts the result at false, so the loop never gets to make it true.
        temp = _heros.length > 0;
        for (int i = 0; i < _heros.length; i++) {
            if (_heros[i].getStatus() != status) {
                temp = false;
                break;
            }
        }
        return temp;
    }
    public RemainPanel() {
        super(16);
    }
    /**
     * Builds the whole panel on the first call only; later calls, and sharedRemainPanel(), return
     * that same panel.
     */
    public static RemainPanel getNullInstance() {
        // Everything inside this block runs once. The widgets and listeners it creates stay
        // attached to the static instance for the rest of the process.
        if (instance == null) {
            instance = new RemainPanel();
            if (instance.panel != null) {
                instance.panel.dispose();
            }
            instance.panel = new X6Panel();
            instance.panel.setSize(instance.getWidth(), instance.getHeight());
            final UI_YellowShineBox label_left = new UI_YellowShineBox();
            final UI_YellowShineBox label_right = new UI_YellowShineBox();
            instance.panel.addChild(label_left);
            instance.panel.addChild(label_right);
            final PlayerBuildingLogic logic = null;
            // Each size, offset and font size is picked from two hard-coded sets, one for small
            // screens and one for large ones.
            if (EngineConstant.isSmall) {
                label_left.setSize(84, 193);
                label_right.setSize(315, 193);
                //left
                label_left.setLocation(instance.panel, 0, 0, 0);
                final X6Panel logicPanel = new X6Panel() {
                    @Override
                    public final void onDraw(VallaRel grpOld) {
                        // Shifts the canvas to this panel's origin so the frame can be drawn from
                        // (0,0). The matching negative translate afterwards restores the canvas
                        // for sibling components.
                        grpOld.translate(getX(), getY());

                        Rect r = new Rect(0, 0, getWidth(), getHeight());
                        grpOld.setColor(0xff24140c);
                        grpOld.fillRect(r);
                        grpOld.setColor(0xffbb8343);
                        grpOld.drawRect(r);
                        if (logic != null) {
                            grpOld.drawImageInRect(UIConfig.getBuildingIcon(logic.getBuilding().getBuildingTypeId()), r, true);
                        }
                        grpOld.translate(-getX(), -getY());
                    }
                };
                label_left.addChild(logicPanel);
                logicPanel.setSize(72, 66);
                logicPanel.moveToCenter(3);

                //right
                label_right.setLocation(instance.panel, label_left.getRight() + 6, 0,
                        0);
                instance.panel.setBackground(0);
                instance.panel.setLocation(instance, 6, 6,
                        0);

            } else {
                label_left.setSize(140, 290);
                label_right.setSize(526, 290);
                //left
                label_left.setLocation(instance.panel, 0, 0, 0);
                final X6Panel logicPanel = new X6Panel() {
                    @Override
                    public final void onDraw(VallaRel grpOld) {
                        grpOld.translate(getX(), getY());

                        Rect r = new Rect(0, 0, getWidth(), getHeight());
                        grpOld.setColor(0xff24140c);
                        grpOld.fillRect(r);
                        grpOld.setColor(0xffbb8343);
                        grpOld.drawRect(r);
                        if (logic != null) {

                            grpOld.drawImageInRect(UIConfig.getBuildingIcon(logic.getBuilding().getBuildingTypeId()), r, true);
                        }
                        grpOld.translate(-getX(), -getY());
                    }
                };
                label_left.addChild(logicPanel);
                logicPanel.setSize(120, 100);
                logicPanel.moveToCenter(5);
                // right
                label_right.setLocation(instance.panel, label_left.getRight() + 10, 0,
                        0);
                instance.panel.setBackground(0);
                instance.panel.setLocation(instance, 10, 10,
                        0);
            }

            instance.panel.setFlag(0);
            instance.panel.setRect(instance.getRect());
            instance.addChild(0, instance.panel);
            //---------------加速免费次数-------------
            instance.speedUpFreeTimes = new X6CapsuleLabel(BitmapManager.getBitmap("u6_kuang39.png"), 5);
            if (EngineConstant.isSmall) {
                instance.speedUpFreeTimes.setWidth(166);
            } else {
                instance.speedUpFreeTimes.setWidth(278);
            }

            //-----------------标题------------------------|
            //武将,等级,状态,修炼定时,剩余时间,已获经验
            int[] xS = new int[]{40, 80, 120, 180, 260, 330, 424};
            if (EngineConstant.isSmall) {
                xS = new int[]{24, 48, 72, 108, 156, 198, 254};
            }
            String[] title = new String[]{"武将", "等级", "状态", "修炼定时", "剩余时间", "已获经验", "选择"};

            UI_TextsCapsule title_texts;
            if (EngineConstant.isSmall) {
                title_texts = new UI_TextsCapsule(300, 8, BitmapManager.getBitmap("u6_bianjiao27.png"), xS, title);
            } else {
                title_texts = new UI_TextsCapsule(500, 15, BitmapManager.getBitmap("u6_bianjiao27.png"), xS, title);
            }
            title_texts.setTextType(UIConfig.TEXT_BORDER_PARAMS);
            if (EngineConstant.isSmall) {
                title_texts.setTextSize(9f);
            } else {
                title_texts.setTextSize(16f);
            }
            label_right.addChild(title_texts);
            title_texts.setTextType(UIConfig.TEXT_BORDER_PARAMS);
            if (EngineConstant.isSmall) {
                // Places the title row below a strip as tall as speedUpFreeTimes, plus a 4 or 6
                // pixel gap.
                title_texts.moveToCenter(instance.speedUpFreeTimes.getHeight() + 4);
            } else {
                title_texts.moveToCenter(instance.speedUpFreeTimes.getHeight() + 3 + 3);
            }
            final UI_YellowShineBox box_Heros = new UI_YellowShineBox();
            if (EngineConstant.isSmall) {
                box_Heros.setSize(315, 138);
            } else {
                box_Heros.setSize(525, 208);
            }
            label_right.addChild(box_Heros);
            if (EngineConstant.isSmall) {
                box_Heros.moveToCenter(53);
            } else {
                box_Heros.moveToCenter(80);
            }
            int[] color_Heros = {0xff867333, 0xff422d18, 0xff1f120b};
            box_Heros.setBoxColors(color_Heros);
            if (EngineConstant.isSmall) {
                instance.herosPacket = new X6Packet(1, 4, 1, 300, 26, 0, 6);
            } else {
                instance.herosPacket = new X6Packet(1, 4, 1, 500, 40, 0, 6);
            }
            box_Heros.addChild(instance.herosPacket);
            instance.herosPacket.moveToCenter(3);
            instance.scrollbar = new UI_Scrollbar();
            box_Heros.addChild(instance.scrollbar);
            if (EngineConstant.isSmall) {
                instance.scrollbar.setLocation(box_Heros, 0, 2, 24);
            } else {
                instance.scrollbar.setLocation(box_Heros, 0, 3, 24);
            }
            // After this call, scrolling the packet is driven by this scrollbar.
            instance.herosPacket.setSlider(instance.scrollbar);

            // This must come after herosPacket and scrollbar are created, because updateHeros adds
            // rows to the packet and then resizes the scrollbar.
            instance.updateHeros();
            //--------------buttons---------------------
            UI_NormalButton but_PickedAll = new UI_NormalButton("全选");
            instance.panel.addChild(but_PickedAll);
            if (EngineConstant.isSmall) {
                but_PickedAll.setLocation(instance.panel, 16, instance.panel.getHeight() - 26, 20);
            } else {
                but_PickedAll.setLocation(instance.panel, 28, instance.panel.getHeight() - 40, 20);
            }
            // The button listeners work through this captured reference, so they keep acting on
            // this same panel.
            final RemainPanel panelII = instance;
            but_PickedAll.addListener(new ActionListener() {
                @Override
                public final void onTouch(MotionEvent e) {
                    switch (e.getAction()) {
                        // Only the finger-up event acts, so one press triggers one action.
                        case MotionEvent.ACTION_UP:
                            panelII.selectAllHero(true);
                            break;
                        default:
                            break;
                    }
                }
            });
            UI_NormalButton but_CancelAllPicked = new UI_NormalButton("取消全选");
            instance.panel.addChild(but_CancelAllPicked);
            if (EngineConstant.isSmall) {
                but_CancelAllPicked.setLocation(instance.panel, 120, instance.panel.getHeight() - 26, 20);
            } else {
                but_CancelAllPicked.setLocation(instance.panel, 200, instance.panel.getHeight() - 40, 20);
            }
            but_CancelAllPicked.addListener(new ActionListener() {
                @Override
                public final void onTouch(MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_UP:
                            panelII.selectAllHero(false);
                            break;
                        default:
                            break;
                    }
                }
            });
            UI_NormalButton but_StopTrain = new UI_NormalButton("停止");
            instance.panel.addChild(but_StopTrain);

            if (EngineConstant.isSmall) {
                but_StopTrain.setLocation(instance.panel, 228, instance.panel.getHeight() - 26, 20);
            } else {
                but_StopTrain.setLocation(instance.panel, 380, instance.panel.getHeight() - 40, 20);
            }
            but_StopTrain.addListener(new ActionListener() {
                @Override
                public final void onTouch(MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // Stopping needs at least one selected hero, and every selected hero
                            // must have status 5, the status the warnings call training. Otherwise
                            // a message names the problem, with a different message for an empty
                            // selection.
                            if (panelII.allSelectHerosHaveStatus(5, true)) {
                                // At this point every selected hero has status 5, so the status
                                // filter in getAllSelectHerosStrings keeps all of them and sends
                                // their uids.
                                HeroTrainCancelAction.doHeroTrainCancelAction(panelII.getAllSelectHerosStrings());
                                break;
                            } else {
                                if (panelII.getAllSelectHeros(true).length > 0) {
                                    // 请移除非修炼状态武将
                                    UI.postMsg("请移除非修炼状态武将", 2);
                                    break;
                                } else {
                                    //请选中要停止修炼的武将
                                    UI.postMsg("请选中要停止修炼的武将", 2);
                                    break;
                                }
                            }
                        default:
                            break;
                    }
                }
            });
            UI_NormalButton but_Train = new UI_NormalButton("修炼");
            instance.panel.addChild(but_Train);
            if (EngineConstant.isSmall) {
                but_Train.setLocation(instance.panel, 336, instance.panel.getHeight() - 26, 20);
            } else {
                but_Train.setLocation(instance.panel, 560, instance.panel.getHeight() - 40, 20);
            }
            but_Train.addListener(new ActionListener() {
                @Override
                public final void onTouch(MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // Training needs a non-empty selection where every hero has status 2,
                            // the idle status named in the warnings. The level check then has to
                            // pass before the time-setting panel opens for those heroes.
                            if (panelII.allSelectHerosHaveStatus(2, false)) {
                                //校验等级
                                if (panelII.checkeHeroLevel()) {
                                    TrainTimeSetPanel.showPanel(panelII.getAllSelectHeros(false));
                                }
                                break;
                            } else {
                                if (panelII.getAllSelectHeros(false).length > 0) {
                                    // 请移除非空闲状态武将
                                    UI.postMsg("请移除非空闲状态武将", 2);
                                    break;
                                } else {
                                    //请选中要修炼的武将
                                    UI.postMsg("请选中要修炼的武将", 2);
                                    break;
                                }
                            }
                        default:
                            break;
                    }
                }
            });
        }
        return instance;
    }

    /**
     * The panel getNullInstance() builds, built here if it is not yet, so updateHeros() always has
     * its hero rows to refresh.
     */
    public static RemainPanel sharedRemainPanel() {
        if (instance == null) {
            getNullInstance();
        }
        return instance;
    }

    /**
     * 校验武将等级 是否进阶
     */
    protected final boolean checkeHeroLevel() {
        // Returns false and posts a message at the first selected hero that cannot train yet.
        // Returns true if none is found, which includes an empty selection.
        boolean result = false;
        for (PlayerHero hero : getAllSelectHeros(false)) {
            // Heroes with upgradeTimes equal to 3 are only checked against level 100.
            // HERO_UPGRADE_LEVELS is indexed only for other upgradeTimes values.
            if (hero.getUpgradeTimes() == 3) {
                if (hero.getLevel() == 100) {
                    //请移除满级武将
                    UI.postMsg("请移除满级的武将", 4);
                    return result;
                }
            } else {
                // For example, with upgradeTimes 1, a hero whose level equals
                // HERO_UPGRADE_LEVELS[1] is rejected. Any other level lets the loop continue.
                if (hero.getLevel() == HeroConfig.HERO_UPGRADE_LEVELS[hero.getUpgradeTimes()]) {
                    // 请移除需要进阶的武将
                    UI.postMsg("请移除需要进阶的武将", 4);
                    return result;
                }
            }
        }
        return true;
    }

    /**
     * Collects the selected rows' heroes in packet order. isAll picks which status is checked: 5
     * when true, 2 when false.
     */
    protected final PlayerHero[] getAllSelectHeros(boolean isAll) {
        ArrayList<PlayerHero> _herosS = new ArrayList<PlayerHero>();
        X6Component[] cs = herosPacket.getAllComponents();
        PlayerHero _tempHero;
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof HeroPanel) {
                HeroPanel hp = (HeroPanel) cs[i];
                _tempHero = hp.playerHero;
                if (isAll) {
                    //校验状态
                    if (hp.isSelect) {
                        // A hero in the wrong status is still added to the result. The only effect
                        // of the mismatch is the warning message below.
                        _herosS.add(_tempHero);
                        if (_tempHero.getStatus() != 5) {
                            //请移除非修炼状态武将
                            UI.postMsg("请移除非修炼状态武将", 2);
                        }
                    }
                } else {
                    //校验状态
                    if (hp.isSelect) {
                        _herosS.add(_tempHero);
                        if (_tempHero.getStatus() != 2) {
                            // 请移除非闲置状态武将
                            UI.postMsg("请移除非空闲状态武将", 2);
                        }
                    }
                }
            }
        }
        // The array is sized to the list, so an empty selection gives a zero-length array, never
        // null.
        return _herosS.toArray(new PlayerHero[_herosS.size()]);
    }

    /**
     * Returns only the uids of heroes that are both selected and in status 5. Selected heroes in
     * any other status are left out without a message.
     */
    protected final String[] getAllSelectHerosStrings() {
        ArrayList<String> _herosS = new ArrayList<String>();
        X6Component[] cs = herosPacket.getAllComponents();
        PlayerHero _tempHero;
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof HeroPanel) {
                HeroPanel hp = (HeroPanel) cs[i];
                _tempHero = hp.playerHero;
                //校验状态
                if (_tempHero.getStatus() == 5) {
                    if (hp.isSelect) {
                        _herosS.add(_tempHero.getUid());
                    }
                }
            }
        }
        return _herosS.toArray(new String[_herosS.size()]);
    }

    @Override
    public final void onLogic() {
        super.onLogic();
    }

    /**
     * Passing true selects every row except heroes in status 3. Passing false clears every row,
     * whatever its status.
     */
    protected final void selectAllHero(boolean is) {
        X6Component[] cs = herosPacket.getAllComponents();
        for (int i = 0; i < cs.length; i++) {
            // Rows are matched by simple class name, so only components whose class is named
            // exactly HeroPanel are touched.
            if (cs[i].getClass().getSimpleName().equals(HeroPanel.class.getSimpleName())) {
                HeroPanel hp = (HeroPanel) cs[i];
                if (is) {
                    if (hp.playerHero.getStatus() != 3) {
                        hp.setSelect(is);
                    }
                } else {
                    hp.setSelect(is);
                }
            }
        }
    }

    /**
     * Rebuilds the rows from scratch. Each new HeroPanel starts unselected, so calling this drops
     * any selection the user had made.
     */
    public final void updateHeros() {
        if (herosPacket.getAllComponents() != null) {
            herosPacket.removeAllChildren();
        }
        HeroPanel _panel;
        PlayerHero _tempHero;
        // There is one row per entry in the profile's hero list, in the same order as getItemAt
        // returns them.
        for (int i = 0; i < World.getWorld().userProfile.getPlayerHeros().size(); i++) {
            _tempHero = (PlayerHero) World.getWorld().userProfile.getPlayerHeros().getItemAt(i);
            if (EngineConstant.isSmall) {
                _panel = new HeroPanel(300, _tempHero);
            } else {
                // The row width, 300 on small screens and 500 otherwise, matches the title row
                // width used in getNullInstance.
                _panel = new HeroPanel(500, _tempHero);
            }
            herosPacket.addChild(_panel);
        }
        // The scrollbar height is set from the packet height after all rows are added.
        scrollbar.setHeight(herosPacket.getHeight());
    }

    /**
     * One table row for one hero. The panel's selection helpers read its package-visible
     * playerHero and isSelect fields directly.
     */
    public class HeroPanel extends X6Panel {
        private UI_TextsCapsule heroCapsule = null;
        PlayerHero playerHero = null;
        private int[] xS = null;
        private String[] textS = null;
        /**
         * The checkbox bitmap is switched only through setSelect, which keeps this flag and the
         * picture in step.
         */
        boolean isSelect = false;
        private X6Label labelSelect = null;
        private X6Button butSpeedUp = null;

        public HeroPanel(int w, PlayerHero hero) {
            // The speed-up listener below reaches this row's hero through this final reference.
            final HeroPanel heroPanel = this;

            setBackground(0);
            playerHero = hero;
            if (EngineConstant.isSmall) {
                // These six column positions are the first six of the title positions. The seventh
                // column holds labelSelect instead of text.
                xS = new int[]{24, 48, 72, 108, 156, 198};
            } else {
                xS = new int[]{40, 80, 120, 180, 260, 330};
            }
            // The cells are name, level, status text, training hours, remaining time and gained
            // experience. onLogic overwrites the level and everything after it on each tick.
            textS = new String[]{playerHero.getName(), playerHero.getLevel() + "",
                    HeroConfig.getHeroStatusStr(playerHero.getStatus()), (int) playerHero.getTrainHour() + "", "--", ""};
            heroCapsule = new UI_TextsCapsule(w, 8, BitmapManager.getBitmap("u6_kuang16.png"), xS, textS);
            addChild(heroCapsule);
            heroCapsule.setLocation(this, 0, 0, 20);
            heroCapsule.setTextType(UIConfig.TEXT_BORDER_PARAMS);
            if (EngineConstant.isSmall) {
                heroCapsule.setTextSize(9f);
            } else {
                heroCapsule.setTextSize(14f);
            }
            //checkBox
            if (isSelect) {
                labelSelect = new X6Label(BitmapManager.getBitmap("u6_anniu06_1.png"));
            } else {
                labelSelect = new X6Label(BitmapManager.getBitmap("u6_anniu05.png"));
            }
            heroCapsule.addChild(labelSelect);
            labelSelect.setFlag(0);
            if (EngineConstant.isSmall) {
                labelSelect.setLocation(heroCapsule, 245, 3, 20);
            } else {
                labelSelect.setLocation(heroCapsule, 409, 5, 20);
            }

            butSpeedUp = new X6Button(BitmapManager.getBitmap("u6_anniu24.png"),
                    BitmapManager.getBitmap("u6_anniu25.png"), BitmapManager.getBitmap("u6_anniu24.png"));
            butSpeedUp.setSize(BitmapManager.getBitmap("u6_anniu24.png").getWidth(),
                    BitmapManager.getBitmap("u6_anniu24.png").getHeight());
            butSpeedUp.setText("加速");

            butSpeedUp.addListener(new ActionAdapter() {
                @Override
                protected final void onReleased(MotionEvent e) {
                    int remainTimes = 0;
                    // The daily speed-up count is read from the profile keyed "heroTSPUTime". With
                    // no such profile the count stays 0. Integer.parseInt throws if getLevel1 is
                    // not a decimal integer.
                    Profile p = World.getWorld().userProfileManager.getProfilesCollection("heroTSPUTime");
                    if (p != null) {
                        remainTimes = Integer.parseInt(p.getLevel1());
                        // A positive day comparison between now and the stored timestamp resets
                        // the count to 0. For example, a stored "2" from an earlier day reads as 0
                        // remaining uses taken.
                        if (DateUtils.compareByDay(
                                World.currentTimeMillis(),
                                p.getTimestamp()) > 0) {
                            remainTimes = 0;
                        }
                    }

                    // Speed-up is allowed only while the count is below Sys.heroTrainSpeedUpTime
                    // and the hero has status 5. For example, with a count of 2 and a limit of 3,
                    // the speed-up panel opens.
                    if (remainTimes < Sys.heroTrainSpeedUpTime) {
                        if (heroPanel.playerHero.getStatus() == 5) {
                            TrainSpeedUpPanel.showPanel(heroPanel.playerHero);
                        } else {
                            UI.postMsg("武将未处于修炼状态，无法加速。", 4);
                        }
                    } else {
                        UI.postMsg("今日加速次数已达上限，无法加速。", 4);
                    }
                    return;

                }
            });
        }

        @Override
        public void onDraw(VallaRel grpOld) {
            super.onDraw(grpOld);
        }

        @Override
        public void onLogic() {
            // This runs on every logic tick. It rewrites the level, status and training cells from
            // the live PlayerHero, then pushes all six texts into the capsule.
            textS[1] = playerHero.getLevel() + "";
            textS[2] = HeroConfig.getHeroStatusStr(playerHero.getStatus());
            long _time = playerHero.getTrainFinishTime() - World.currentTimeMillis();
            // Training details appear only while the finish time is in the future by at most
            // 28800000 ms, which is 8 hours. Any other gap shows "--".
            if (_time > 0 && _time <= 28800000L) {
                textS[3] = (int) playerHero.getTrainHour() + "";
                textS[4] = "" + MathTools.formatTimeFromLong(_time);
                // time already spent training
                long _spent = playerHero.getStatus() != 5 ? 0
                        : World.currentTimeMillis() - (playerHero.getTrainFinishTime()
                        - (long) (playerHero.getTrainHour() * 60f * 60f * 1000f));
                int _exp = 0;
                if (playerHero.getStatus() == 5 && _spent >= 0) {
                    // Experience grows in whole hours. For example, with trainHour 4, trainExp 400
                    // and the finish 1.5 h away, _spent is 2.5 h, _hours is 2, and the cell shows
                    // 2 × 100 = 200.
                    int _hours = (int) (_spent / 3600000L);
                    // Once more whole hours have passed than trainHour, the full trainExp is
                    // shown. MathTools.limit is given bounds 0 and trainExp.
                    _exp = MathTools.limit(_hours > playerHero.getTrainHour()
                            ? playerHero.getTrainExp()
                            : (int) (_hours * (playerHero.getTrainExp() / playerHero.getTrainHour())),
                            0, playerHero.getTrainExp());
                }
                textS[5] = _exp + "";

            } else {
                // Integer division truncates toward zero. In this branch _time/1000 is 0 only for
                // _time from -999 to 0 ms, so the finish action fires only within the first second
                // after the finish time.
                if (_time / 1000 == 0) {
                    HeroTrainFinishAction.doHeroTrainFinishAction(false);
                }
                textS[3] = "--";
                textS[4] = "--";
                textS[5] = "--";
            }
            heroCapsule.setTexts(textS);
        }

        @Override
        public void onTouch(MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Each finger-up on the row flips its selection, no matter what status the
                    // hero has.
                    setSelect(!isSelect);
                    break;
                default:
                    break;
            }
        }

        /**
         * Swaps the checkbox between the selected bitmap (u6_anniu06_1) and the unselected one
         * (u6_anniu05) before storing the flag.
         */
        public final void setSelect(boolean is) {
            if (is) {
                labelSelect.setBitmap(BitmapManager.getBitmap("u6_anniu06_1.png"));
            } else {
                labelSelect.setBitmap(BitmapManager.getBitmap("u6_anniu05.png"));
            }
            isSelect = is;
        }
    }
}
