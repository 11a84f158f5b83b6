/*
 * Plays notice animations on a panel: setEffectType swaps in one of two layouts, and layout 1 also
 * starts a chain of three fireworks fired one after another at different spots. Each firework is a
 * child animation that queues its own removal through an action sequence, so finished ones need no
 * outside cleanup. selectedEffect remembers the active layout. removeAllEffect clears it along
 * with every child, so the next setEffectType call rebuilds even for the same type.
 */
package ui.mainui;

import gameEngine.EngineConstant;

import java.util.ArrayList;

import ui.X6Panel;
import ui.battle.X6AnimComponent;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCICallBack;
import ui.battle.ccaction.CCRemoveAction;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCSequence;

/**
 * 界面公告特效层
 */
public final class UI_NoticeEffect extends X6Panel {

    private static UI_NoticeEffect instance = null;

    private ArrayList<X6AnimComponent> effects = null;

    /** 特效1 */
    private int EFFECT_1 = 1;

    /** 特效2 */
    private int EFFECT_2 = 2;

    private int selectedEffect = 0;

    protected UI_NoticeEffect() {
        this.setBackground(0);
        this.setFlag(0);
    }

    /**
     * Maps an effect number to a new animation. Number 1 picks its asset by screen class, and any
     * number other than 1, 2 or 3 returns null.
     */
    private static X6AnimComponent getEffect(int effectNo) {
        X6AnimComponent result = null;
        switch (effectNo) {
        case 1:
            if (EngineConstant.isSmall) {
                result = new X6AnimComponent("a6_mengzhanyh1");
            } else {
                result = new X6AnimComponent("a6_mengzhanyh");
            }
            break;

        case 2:
            result = new X6AnimComponent("a6_mz_yanhua");
            break;

        case 3:
            result = new X6AnimComponent("a6_mz_yanhua1");
            break;
        }

        return result;
    }

    /**
     * 烟花特效
     * @param type : 1, 2, 3
     */
    protected final void actionYanhua(final int type) {
        // Each step places a firework, and its sequence fires the next step partway through its
        // run. Step 1 sits at the bottom-left and calls step 2 after half its action time. Step 2
        // sits at top centre and calls step 3 after a quarter. Because each delay object is reused
        // after the callback, step 1 lives its full action time and step 2 only half of it before
        // removal.
        switch (type) {
        case 1:
            X6AnimComponent yanhua = getEffect(2);
            addChild(yanhua);
            yanhua.setLocation(this, 0, getHeight(), 20);

            // the same delay is used before and after the callback
            CCDelayTime time = new CCDelayTime(yanhua.getActionTime() / 2);
            yanhua.runAction(CCSequence.actions(time, new CCCallBack(new CCICallBack() {

                public void callBack() {
                    UI_NoticeEffect.this.actionYanhua(2);
                }
            }), time, new CCRemoveAction()));

            break;
        case 2:
            yanhua = getEffect(2);
            addChild(yanhua);
            yanhua.setLocation(this, getWidth() / 2, 0, 20);

            time = new CCDelayTime(yanhua.getActionTime() * 1 / 4);
            yanhua.runAction(CCSequence.actions(time, new CCCallBack(new CCICallBack() {

                public void callBack() {
                    UI_NoticeEffect.this.actionYanhua(3);
                }
            }), time, new CCRemoveAction()));
            break;

        case 3:
            yanhua = getEffect(2);
            addChild(yanhua);
            yanhua.setLocation(this, getWidth() * 3 / 4, getHeight(), 20);

            // Last step of the chain: no callback, just removal once the animation has run for its
            // full action time.
            yanhua.runAction(CCSequence.actions(new CCDelayTime(yanhua.getActionTime()), new CCRemoveAction()));
            break;

        default:
            break;
        }
    }

    /**
     * 停止特效, 清楚所有子元素
     */
    public final void removeAllEffect() {
        selectedEffect = 0;
        removeAllChildren();
    }

    /**
     * 设置公告特效类型.
     */
    public final void setEffectType(int effectType) {
        // Repeating the current type does nothing, so running animations are not restarted. Types
        // other than 1 and 2 still clear the panel and are recorded, but add nothing.
        if (selectedEffect != effectType) {
            selectedEffect = effectType;
            removeAllChildren();
            switch (effectType) {
            case 1:
                X6AnimComponent shanDian = getEffect(1);
                addChild(shanDian);
                shanDian.setLocation(this, getWidth() / 2, getHeight(), 20);
                // Type 1 pairs the main animation, placed against the bottom centre, with the
                // firework chain starting at step 1.
                actionYanhua(1);

                break;
            case 2:
                X6AnimComponent huanghunjie = getEffect(1);
                addChild(huanghunjie);
                huanghunjie.setLocation(this, getWidth() / 2, getHeight(), 20);

                // Effect 3 goes at the top centre and removes itself after one run. No removal
                // action is queued for the type 2 main animation here, so it stays until the panel
                // is cleared.
                X6AnimComponent jiqing = getEffect(3);
                addChild(jiqing);
                jiqing.setLocation(this, getWidth() / 2, 0, 20);

                jiqing.runAction(CCSequence.actions(new CCDelayTime(jiqing.getActionTime()), new CCRemoveAction()));
                break;
            }
        }
    }

}
