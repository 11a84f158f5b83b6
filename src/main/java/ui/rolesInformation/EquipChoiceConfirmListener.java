/*
 * Confirms the equip choice made in the player item panel. When the panel's right button is
 * released, it checks that an item is selected and that the item's level does not exceed the
 * selected hero's level. For weapons it also checks the career, then sends the equip action and
 * tears the panel down. It reads the slot index and the hero through the UIHeroClosure6 button
 * that opened the panel, so that button's logic2 must have set parent.Index first.
 */
package ui.rolesInformation;

import android.view.MotionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import heroAction.EquipItemAction;

import model.item.itemspec.cn.x6game.gamedesign.hero.Hero;
import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;

import ui.ActionAdapter;
import ui.item.UI_PlayerItemPanel;

final class EquipChoiceConfirmListener extends ActionAdapter {
    /**
     * Button that opened the panel; only its parent UI_Hero is read here.
     */
    private UIHeroClosure6 owner;
    
    EquipChoiceConfirmListener(final UIHeroClosure6 theEquipButton) {
        super();
        this.owner = theEquipButton;
    }
    
    /* (non-Javadoc)
     * @see ui.ActionAdapter#onReleased(android.view.MotionEvent)
     */
    @Override
    protected final void onReleased(MotionEvent motionevent) {
        if (UI_PlayerItemPanel.getInstance().getSelectItem() == null) {
            UI.postMsg("请选中装备", 4);
        } else {
            // The cast assumes the selected item's spec is an Equipment.
            Equipment equipment = (Equipment) UI_PlayerItemPanel.getInstance().getSelectItem().getItemSpec();
            // Equal levels pass, so a level 10 item fits a level 10 hero.
            if (equipment.getLevel() <= owner.parent.playerHeroSelect.getLevel()) {
                if (equipment.getPortId() == 1) {// 如果是武器，校验武将和武器职业
                    Hero hero = (Hero) UserProfileManager.getItemSpec(
                            owner.parent.playerHeroSelect.getItemId());
                    if (equipment.getCareerId() == hero.getCareerId()
                            || equipment.getCareerId() == 0) {
                        // 职业匹配或武器无职业限制
                        EquipItemAction.doEquipItemAction(
                                UI_PlayerItemPanel.getInstance().getSelectItem().getUid(),
                                owner.parent.Index, owner.parent.playerHeroSelect.getUid());
                        // Teardown comes after the action, so the selected item's uid is read
                        // while the panel still exists.
                        UI_PlayerItemPanel.getInstance().dispose();
                        UI_PlayerItemPanel.getInstance();
                        UI_PlayerItemPanel.destructor();
                    } else {
                        UI.postMsg("武器类型与武将职业不符，无法装备", 4);
                    }
                } else {
                    // 除武器外一律执行
                    EquipItemAction.doEquipItemAction(
                            UI_PlayerItemPanel.getInstance().getSelectItem().getUid(),
                            owner.parent.Index, owner.parent.playerHeroSelect.getUid());
                    UI_PlayerItemPanel.getInstance().dispose();
                    UI_PlayerItemPanel.getInstance();
                    UI_PlayerItemPanel.destructor();
                }
            } else {
                UI.postMsg("武将等级不够", 4);
            }
        }
    }
}
