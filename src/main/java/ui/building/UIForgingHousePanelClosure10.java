/*
 * Handles a release on an equipment slot in the quench view. When no save is pending, it reads the
 * hero stored on the slot button and takes that hero's equipment at the slot's id. It posts the
 * item's description and makes the item the static selected equipment for quenching. The heroes'
 * power is stored in lastMasterPower before refreshQuench(null) redraws the view.
 */
package ui.building;

import UIEditor.common.ArmyManager;

import android.view.MotionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;

import ui.ActionAdapter;
import ui.item.UI_ItemButton;
import ui.item.UI_PlayerItemPanel;

final class UIForgingHousePanelClosure10 extends ActionAdapter {
    private UI_ForgingHousePanel panel;
    private UI_ItemButton btn;

    UIForgingHousePanelClosure10(UI_ForgingHousePanel $panel, UI_ItemButton $btn) {
        this.panel = $panel;
        this.btn = $btn;
    }

    public final void onReleased(MotionEvent event) {
        if (!this.panel.needSave()) {
            PlayerHero phero = (PlayerHero) this.btn.getUserInfo();
            if (phero == null) {
                return;
            }
            PlayerItem[] items = UserProfileManager.getInstance().getEquipments(phero);
            // The slot id indexes the hero's equipment array, so an id past its end or an empty
            // slot leaves the selection unchanged.
            if (this.btn.getItemId() < items.length) {
                PlayerItem pi = items[this.btn.getItemId()];
                if (pi != null) {
                    UI.postMsg(UI_PlayerItemPanel.getEquipItemDes(pi), 5);
                    World.getWorld();
                    UI_ForgingHousePanel.selEquip = (Equipment) UserProfileManager.getItemByPlayItem(pi);
                    this.panel.lastMasterPower = ArmyManager.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(), true);
                    this.panel.refreshQuench(null);
                }
            }
        }
    }
}
