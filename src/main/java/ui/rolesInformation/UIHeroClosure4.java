/*
 * Handles release of the hero advancement button. An idle hero (status 2) whose level equals the
 * parent's levelLimit is advanced if enough advancement scrolls are held; otherwise a purchase
 * prompt for that item is shown.
 */
package ui.rolesInformation;

import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;

import heroAction.HeroUpgradeAction;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import ui.ActionAdapter;
import ui.common.UI_AskAutoBuyItemPanel;

final class UIHeroClosure4 extends ActionAdapter {
    private UI_Hero parent;
    
    UIHeroClosure4(final UI_Hero theHero) {
        super();
        this.parent = theHero;
    }
    
    /* (non-Javadoc)
     * @see ui.ActionAdapter#onReleased(android.view.MotionEvent)
     */
    @Override
    protected final void onReleased(MotionEvent motionevent) {
        if (parent.playerHeroSelect.getStatus() != 2) {
            UI.postMsg("武将处于非空闲状态，无法进阶。", 4);
        } else {
            // Only an exact match with levelLimit qualifies; any other level is refused.
            if (parent.playerHeroSelect.getLevel() == parent.levelLimit) {
                // The lookup result is stored on the shared parent.itemBook field, which
                // UIHeroClosure5 also overwrites.
                parent.itemBook = parent.upm.getPlayerItemByItemId("ExpendItem-2");
                // Only the first stack is counted: if UI.getUpgradeNum asks for 3 and that stack
                // holds 2, the buy prompt opens even when other stacks exist.
                if (parent.itemBook.size() > 0
                        && parent.itemBook.get(0).getNumber() >= UI.getUpgradeNum(parent.playerHeroSelect)) {
                    HeroUpgradeAction.doHeroUpgradeAction(parent.playerHeroSelect.getUid());
                } else {
                    UI_AskAutoBuyItemPanel.showPanel("进阶卷轴不足，无法进阶，是否购买？", EngineConstant.SCREEN_WIDTH/3,
                            (Item) UserProfileManager.getItemSpec("ExpendItem-2"));
                }
            } else {
                UI.postMsg("武将等级不符合进阶等级，不可进阶。", 4);
            }
        }
    }
}
