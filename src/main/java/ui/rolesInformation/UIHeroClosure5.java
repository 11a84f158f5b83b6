/*
 * Handles release of the growth enhancement button for one hero. It refuses a hero that is not
 * idle, or whose growth has reached the cap for its famous flag. When the growth radio button is
 * selected, it spends growth scrolls through HeroGrowthUpAction or offers to buy them.
 */
package ui.rolesInformation;

import android.view.MotionEvent;

import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;

import heroAction.HeroGrowthUpAction;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.ActionAdapter;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.common.UI_CapsuleRadioButton;

final class UIHeroClosure5 extends ActionAdapter {
    private UI_Hero parent;
    /**
     * The hero is fixed at construction and not re-read from parent.playerHeroSelect, so it
     * reflects the hero shown when this listener was built.
     */
    private PlayerHero playerHero;
    private UI_CapsuleRadioButton radioButGrow;
    
    UIHeroClosure5(final UI_Hero theHero, PlayerHero thePlayerHero, UI_CapsuleRadioButton theRadioButGrow) {
        super();
        this.parent = theHero;
        this.playerHero = thePlayerHero;
        this.radioButGrow = theRadioButGrow;
    }
    
    /* (non-Javadoc)
     * @see ui.ActionAdapter#onReleased(android.view.MotionEvent)
     */
    @Override
    protected final void onReleased(MotionEvent motionevent) {
        if (playerHero.getStatus() != 2) {
            UI.postMsg("武将处于非空闲状态，无法强化。", 4);
        } else {
            // The cap is chosen by getIsFamous and tested with equality, so only growth exactly at
            // the cap stops here.
            if (playerHero.getIsFamous() == 0) {
                if (playerHero.getGrowth() == Sys.famousHeroMaxGrowthOnPlayer) {
                    UI.postMsg("武将成长值已达上限，无法再次强化", 4);
                    return;
                }
            } else {
                if (playerHero.getGrowth() == Sys.normalHeroMaxGrowthOnPlayer) {
                    UI.postMsg("武将成长值已达上限，无法再次强化", 4);
                    return;
                }
            }
            // If the radio button is not selected, the release does nothing further.
            if (radioButGrow.isSelected()) {
                parent.itemBook = parent.upm.getPlayerItemByItemId("ExpendItem-3");
                // As with advancement, only the first ExpendItem-3 stack is compared with
                // UI.getGrowthNum.
                if (parent.itemBook.size() > 0
                        && parent.itemBook.get(0).getNumber() >= UI.getGrowthNum(playerHero)) {
                    HeroGrowthUpAction.doHeroGrowthUpAction(playerHero.getUid());
                } else {
                    UI_AskAutoBuyItemPanel.showPanel("成长卷轴不足，无法强化，是否购买？",
                            EngineConstant.SCREEN_WIDTH/3, (Item) UserProfileManager.getItemSpec("ExpendItem-3"));
                }
            }
        }
    }
}
