/*
 * Release handler that only reports why an equipment operation cannot proceed: either the hero's
 * status is not 2, or no equip button is selected (SELECT_INDEX of -1). Otherwise it does nothing.
 */
package ui.rolesInformation;

import android.view.MotionEvent;

import gameEngine.UI;

import model.item.cn.x6game.business.hero.PlayerHero;

import ui.ActionAdapter;
import ui.common.UI_EquipButton;

final class UIHeroClosure7 extends ActionAdapter {
    private UI_Hero parent;
    private PlayerHero playerHero;
    
    UIHeroClosure7(final UI_Hero theHero, PlayerHero thePlayerHero) {
        super();
        this.parent = theHero;
        this.playerHero = thePlayerHero;
    }
    
    /* (non-Javadoc)
     * @see ui.ActionAdapter#onReleased(android.view.MotionEvent)
     */
    @Override
    protected final void onReleased(MotionEvent motionevent) {
        // The status check comes first, so a busy hero gets that message even when nothing is
        // selected.
        if (playerHero.getStatus() != 2) {
            UI.postMsg("武将处于非空闲状态，无法操作装备。", 4);
        } else if (UI_EquipButton.SELECT_INDEX == -1) {
            UI.postMsg("未选中装备", 4);
        }
    }
}
