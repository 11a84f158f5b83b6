/*
 * Shows a single shared countdown panel for a marching fight and implements UI_Speedup, so
 * UISpeedup can read the remaining time through getTime and send speed-ups through
 * getActionListener. showPanel either passes a fight in junqingFight or only a fight type, and
 * then rebuilds the layout with init. In the fight-type case, onLogic looks up curfight among the
 * user's PVE or PVP fights each frame. onLogic refreshes the time label every frame. When a fight
 * arrives it opens the battle view or posts a message, and when a return march ends it disposes
 * the panel. Because instance, the fight fields and the static IS_SPEEDING_MARCH flag persist
 * between shows, showPanel must reset them before init.
 */
package ui.expedition;

import UIEditor.growtask.UISpeedup;

import android.view.MotionEvent;

import battleaction.BattleSpeedUpAction;

import cn.belranex.common.pub.Money;
import cn.belranex.common.util.StringUtils;

import com.dorrano.items.owned.OwnedItem;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;

import tools.MathTools;

import ui.ActionAdapter;
import ui.ActionListener;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_NormalButton;
import ui.common.UI_Speedup;
import ui.common.UI_YellowShineBox;

public final class UI_March extends UI_BackgroundPanel implements UI_Speedup {

    private X6Label des;
    private X6Label time;
    private UI_NormalButton speed;

    /**
     * Set when a speed-up is sent for a return march (marchType 1), and cleared in onLogic once
     * that return's end time has passed.
     */
    public static boolean IS_SPEEDING_MARCH=false;

    private static UI_March instance;

    /**
     * The fight passed to showPanel; null means the panel tracks the curfight that getCurfight
     * finds by battleType.
     */
    OwnedItem junqingFight = null;

    /**
     * Lazily creates the singleton, sets isPVE from the item's class (null or any non-FightPVE
     * counts as PVP) and rebuilds it. type becomes marchType: 0 counts down to the begin time, 1
     * to the end time.
     */
    public static UI_March showPanel(OwnedItem queueTime,int type ) {
        if (null == instance) {
            instance = new UI_March("行军");
        }
        if(queueTime instanceof FightPVE)
        {
            instance.isPVE=true;
        }
        else
        {
            instance.isPVE=false;
        }
        instance.init(queueTime,type );
        X6UI.sharedUI().addToolbar(instance);
        return instance;
    }
    /**
     * Shows the panel with no specific fight, so junqingFight is null and marchType is 0. onLogic
     * then searches PVP fights of fightType, and isPVE is always forced false here. battleType
     * keeps this value for later shows through the other overload.
     */
    public static UI_March showPanel(int fightType ) {
        if (null == instance) {
            instance = new UI_March("行军");
        }
        instance.battleType = fightType;

            instance.isPVE=false;
        
        instance.init(null,0);
        X6UI.sharedUI().addToolbar(instance);
        return instance;
    }
    /**
     * Fight found by getCurfight; the helpers cast it to FightPVE or FightPVP according to isPVE,
     * so the two must agree.
     */
    OwnedItem curfight;
    private boolean isJunqing = false;
    private int marchType = -1;
    private int battleType = 2;
    private boolean isPVE=true;

    /**
     * Uid of the fight being tracked once found; empty means the next getCurfight searches again
     * by type.
     */
    private String curFightUid = "";
    private UI_March(String title) {
        super(-1, title);
    }
    private UI_YellowShineBox box;

    private void init(OwnedItem queueTime,int type ) {
        // Closing the panel clears curFightUid, so reopening searches for the newest fight instead
        // of reusing the old one.
        instance.getBtnClose().addListener(new ActionAdapter() {

            @Override
            protected void onReleased(MotionEvent event) {
                super.onReleased(event);
                curFightUid = "";
            }

        });
        marchType = type;

        junqingFight=queueTime;

        int width = 530;
        int height = 320;
        int boxWidth = 417;
        int boxHeight = 184;
        int boxY = 42;
        int desWidth = 340;
        int desHeight = 45;
        int desY = 30;
        float desTextSize = 24.0F;
        int timeWidth = 340;
        int timeHeight = 45;
        float timeTextSize = 36.0F;
        // The default sizes suit normal screens; for example the panel is 530x320 with the button
        // at y 240, and on small screens it shrinks to 318x213 with the button at y 160.
        int speedY = 240;
        // smaller layout for small screens
        if (EngineConstant.isSmall) {
            width = 318;
            height = 213;
            boxWidth = 250;
            boxHeight = 122;
            boxY = 28;
            desWidth = 159;
            desHeight = 30;
            desY = 26;
            desTextSize = 14.0F;
            timeWidth = 144;
            timeHeight = 30;
            timeTextSize = 12.0F;
            speedY = 160;
        }
        instance.setSize(width, height);
        instance.moveToCenter();
        // init runs on every showPanel, so the previous box and button are removed first to keep
        // only one set of children.
        if (box != null) {
            removeChild(box);
            removeChild(speed);
        }
        box = new UI_YellowShineBox();
        box.setSize(boxWidth, boxHeight);
        instance.addChild(box);
        box.moveToCenter(boxY);

        des = new X6Label();
        box.addChild(des);
        if (marchType == 0)
            des.setText("出征中" + "," + "到达目标还需要" + ":");
        else if (marchType == 1)
            des.setText("返城中" + "," + "抵达本城还需要" + ":");
        else
            des.setText("参数错误--!");
        des.setSize(desWidth, desHeight);
        des.setTextSize(desTextSize);
        des.moveToCenter(desY);
        des.setAnchor(3);
        time = new X6Label();
        box.addChild(time);
        time.setSize(timeWidth, timeHeight);
        // The time label sits 55 pixels below the description label inside the box.
        time.moveToCenter(desY + 55);
        time.setTextSize(timeTextSize);
        time.setAnchor(3);
        speed = new UI_NormalButton("加速行军");
        this.addChild(speed);
        speed.moveToCenter(speedY);
        speed.addListener(new ActionAdapter() {

            @Override
            protected void onReleased(MotionEvent event) {
                super.onReleased(event);
                // Passes this panel as the UI_Speedup, so UISpeedup later calls getTime and
                // getActionListener on it.
                UISpeedup.getInstance().show(instance, UISpeedup.TypeSpeedup.BATTLE);
            }
        });

    }


    /**
     * Milliseconds until curfight begins, clamped at 0. For example, begin 10000 and now 7000
     * gives 3000, while now 12000 gives 0. curfight must be a FightPVE here; getPVPMarchTime is
     * the same for FightPVP.
     */
    private long getPVEMarchTime()
    {
    	if (curfight == null)
        	return 0;
        long time = ((FightPVE) curfight).getBegin();
        if (time - World.currentTimeMillis() < 0)
            return 0;

        return time - World.currentTimeMillis();
    }

    private long getPVPMarchTime()
    {
    	if (curfight == null)
        	return 0;
        long time = ((FightPVP) curfight).getBegin();
        if (time - World.currentTimeMillis() < 0)
            return 0;

        return time - World.currentTimeMillis();
    }
    
    /**
     * Resolves curfight. With a remembered uid it only looks that uid up, and if the fight is gone
     * curfight keeps its previous value. Without one it picks the fight of battletype with the
     * latest begin time above 0. For example, begin times 5000 and 8000 select the 8000 fight, and
     * on a tie the first one is kept.
     */
    private void getCurfight(int battletype) {
        long time = 0;
        if (isPVE) {
            if (!StringUtils.isNullOrEmpty(curFightUid)) {
                for (FightPVE fight : World.getWorld().userProfileManager
                        .getFightPVEs()) {
                    if (curFightUid.equals(fight.getUid())) {
                        curfight = fight;
                        return;
                    }
                }
                return;
            }
            for (FightPVE fight : World.getWorld().userProfileManager
                    .getFightPVEs()) {
                // time starts at 0 and the comparison is strict, so fights whose begin time is 0
                // or less are never picked.
                long t = UI.getFightBeginTime(fight);
                if (time < t&&fight.getTypeId() ==battletype) {
                    time = t;
                    curfight = fight;
                }
            }
                // Leaves the uid empty if no fight matched; curfight is null on first use when
                // none of that type exists.
                if (curfight != null)
                    curFightUid = curfight.getUid();
           
        } else {
            if (!StringUtils.isNullOrEmpty(curFightUid)) {
                for (FightPVP fight : World.getWorld().userProfileManager
                        .getFightPVPs()) {
                    if (curFightUid.equals(fight.getUid())) {
                        curfight = fight;
                        return;
                    }
                }
                return;
            }
            for (FightPVP fight : World.getWorld().userProfileManager
                    .getFightPVPs()) {
                long t = UI.getFightBeginTime(fight);
                if (time < t&&fight.getTypeId() ==battletype ) {
                    time = t;
                    curfight = fight;
                }
            }
                if (curfight != null)
                    curFightUid = curfight.getUid();
           
        }
    }

    @Override
    public final ActionListener getActionListener() {
        ActionListener listener = new ActionAdapter() {
            @Override
            protected void onReleased(MotionEvent event) {
                if (UISpeedup.isCanUpSpeed()) {
                    String battleUID = null;
                    int battleType = 0;
                    int remainTime = 0;
                    // Money.Yuanbao is sent as money type 2; every other currency is sent as 3.
                    int moneyType = UISpeedup.getType() == Money.Yuanbao ? 2 : 3;
                    // The fight is taken from junqingFight when it was passed in, otherwise from
                    // the fight found by getCurfight. In both cases the cast follows isPVE.
                    if (junqingFight == null) {
                        if(isPVE)
                        {
                            battleUID = ((FightPVE) curfight).getUid();
                            battleType = ((FightPVE) curfight).getTypeId();
                        }
                        else
                        {
                            battleUID = ((FightPVP) curfight).getUid();
                            battleType = ((FightPVP) curfight).getTypeId();
                        }

                        remainTime = UISpeedup.getMarchSpeedTime();
                    } else {
                        if(isPVE)
                        {
                            battleUID = ((FightPVE) junqingFight).getUid();
                            battleType = ((FightPVE) junqingFight).getTypeId();
                        }
                        else
                        {
                            battleUID = ((FightPVP) junqingFight).getUid();
                            battleType = ((FightPVP) junqingFight).getTypeId();
                        }

                        remainTime = UISpeedup.getMarchSpeedTime();
                    }

                    // The second argument to doBattleSpeedUpAction is 2 for a return march and 1
                    // otherwise; only the return case marks IS_SPEEDING_MARCH.
                    if (marchType == 1) {
                    	BattleSpeedUpAction.doBattleSpeedUpAction(battleUID, 2,battleType, remainTime, moneyType);
                        IS_SPEEDING_MARCH=true;
                    } else {
                        BattleSpeedUpAction.doBattleSpeedUpAction(battleUID, 1,battleType, remainTime, moneyType);
                    }
                }
            }

        };
        return listener;
    }

    @Override
    public final long getTime() {
        long time = 0;
        // For a return march the result is the time until the end, clamped at 0, and it stays 0
        // when no fight was passed in. Otherwise it is the time until the begin; with a passed-in
        // fight this is not clamped and goes negative once the begin time is past.
        if (marchType == 1) {
            if (junqingFight != null) {
                long t = UI.getFightEndTime(junqingFight);
                if (t - World.currentTimeMillis() >= 0)
                    time = t - World.currentTimeMillis();
            }
        } else {
            if (junqingFight != null)
                time = UI.getFightBeginTime(junqingFight)
                        - World.currentTimeMillis();
            else {
                if(isPVE)
                time=getPVEMarchTime();
                else
                time=getPVPMarchTime();
            }
        }
        return time;
    }

    @Override
    public final void onLogic() {
        super.onLogic();

        // Each frame, marchType 0 counts down to the begin time. For a passed-in fight the label
        // shows begin minus now, floored at 0.
        if (marchType == 0) {
            if (junqingFight != null) {

                if (instance != null) {
                    instance.time
                            .setText(UI.getFightBeginTime(junqingFight)
                                    - World.currentTimeMillis() >= 0
                                    ? MathTools.formatTimeFromLong(UI
                                    .getFightBeginTime(junqingFight)
                                    - World.currentTimeMillis())
                                    : MathTools
                                    .formatTimeFromLong(0l));
                }

                boolean isCoin = false;
                boolean isFinish=false;
                if(isPVE)
                {
                    // Arrival needs both an elapsed begin time and status 2. A PVE arrival opens
                    // the battle view, while a PVP arrival goes to the isFinish branch.
                    if (UI.getFightBeginTime(junqingFight)
                            - World.currentTimeMillis() <= 0
                            && ((FightPVE) junqingFight).getStatus() == 2) {
                        isCoin = true;
                    }
                }
                else
                {
                    if (UI.getFightBeginTime(junqingFight)
                            - World.currentTimeMillis() <= 0
                            && ((FightPVP) junqingFight).getStatus() == 2) {
                        isFinish = true;
                    }
                }

                // After opening the battle, the panel disposes and drops the fight so that later
                // frames do nothing. It also adds a close listener that clears junqingFight again.
                if (isCoin) {
                    X6UI.sharedUI().showZhandou(junqingFight);
                    super.dispose();
                    junqingFight = null;
                    addbtnCloseListener(new ActionAdapter() {
                        @Override
                        protected void onReleased(MotionEvent event) {
                            junqingFight = null;
                        }
                    });
                }else if(isFinish)
                {
                    // A PVP arrival where either side's fight strength is 0 or less posts a
                    // message naming the target instead of opening the battle view. The target
                    // side is checked first.
                    if (((FightPVP) junqingFight).getTargetFightStrength() <= 0) {
                        UI.postMsg(
                                ((FightPVP) junqingFight).getTargetName()
                                        + "武将不在，被我军趁机攻击，不战而降。");
                    } else if (((FightPVP) junqingFight).getSelfFightStrength() <= 0) {
                        UI.postMsg(
                                "我军武将不在，被"
                                        + ((FightPVP) junqingFight).getTargetName()
                                        + "趁机攻击，不战而降。");
                    } else {
                        X6UI.sharedUI().showZhandou(junqingFight);
                    }
                    super.dispose();
                    junqingFight = null;
                    addbtnCloseListener(new ActionAdapter() {
                        @Override
                        protected void onReleased(MotionEvent event) {
                            junqingFight = null;
                        }
                    });
                }
            } else {
            	// Without a passed-in fight, the tracked fight is resolved again every frame, so
            	// it follows the remembered uid and its current status.
            	getCurfight(battleType);
            	boolean isCoin = false;
                boolean isFinish=false;
                if(isPVE)
                {
                    if (getPVEMarchTime() <= 0
                            && curfight != null
                            && ((FightPVE) curfight).getStatus() == 2) {
                        isCoin = true;
                    }
                }
                else
                {
                    if (getPVPMarchTime() <= 0
                            && curfight != null
                            && ((FightPVP) curfight).getStatus() == 2) {
                        isFinish = true;
                    }
                }
                
                if (isCoin) {
                	// Clearing the uid makes the next show search by type again rather than
                	// returning to the fight that just arrived.
                	curFightUid = "";
                    X6UI.sharedUI().showZhandou(curfight);
                    super.dispose();
                    junqingFight = null;
                }else if(isFinish)
                {
                    if (((FightPVP) curfight).getTargetFightStrength() <= 0) {
                        UI.postMsg(((FightPVP) curfight).getTargetName()+ "武将不在，被我军趁机攻击，不战而降。");
                    } else if (((FightPVP) curfight).getSelfFightStrength() <= 0) {
                        UI.postMsg("我军武将不在，被"+ ((FightPVP) curfight).getTargetName()+ "趁机攻击，不战而降。");
                    } else {
                        X6UI.sharedUI().showZhandou(curfight);
                    }
                    curFightUid = "";
                    super.dispose();
                    junqingFight = null;
                }
              
                // The label is refreshed even on a frame that disposed the panel, so its text ends
                // at 0 while the begin time is past.
                if (instance != null) {
                    instance.time.setText((isPVE?getPVEMarchTime():getPVPMarchTime()) >= 0 ? MathTools
                            .formatTimeFromLong(isPVE?getPVEMarchTime():getPVPMarchTime())
                            : MathTools.formatTimeFromLong(0));
                }
            }
        } else {
            // For any marchType other than 0, only a passed-in fight is counted down, to its end
            // time. With junqingFight null nothing updates.
            if (junqingFight != null) {

                long timeOnceOwnedUW = UI.getFightEndTime(junqingFight)
                        - World.currentTimeMillis() >= 0 ? UI
                        .getFightEndTime(junqingFight)
                        - World.currentTimeMillis() : 0;
                // Once the end time is reached, the panel closes and IS_SPEEDING_MARCH is reset so
                // the next return speed-up starts from false.
                if (timeOnceOwnedUW <= 0) {
                    super.dispose();
                    junqingFight = null;
                    IS_SPEEDING_MARCH=false;
                } else {
                    instance.time.setText(UI.getFightEndTime(junqingFight)
                            - World.currentTimeMillis() >= 0 ? MathTools
                            .formatTimeFromLong(UI.getFightEndTime(junqingFight)
                                    - World.currentTimeMillis())
                            : MathTools.formatTimeFromLong(0));
                }
            }
        }
    }

}
