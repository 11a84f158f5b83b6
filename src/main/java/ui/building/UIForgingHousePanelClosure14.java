/*
 * Saves a quench result. The click handler takes the first selected arm button, stores its hero in
 * panel.mSelHero and sends the save request for the equipment at that button's slot id.
 */
package ui.building;

import gameEngine.UserProfileManager;

import mall.SaveEnchantItemAction;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;

import ui.X6Component;
import ui.item.UI_ItemButton;

final class UIForgingHousePanelClosure14 implements X6Component.OnClickListener {
    private UI_ItemButton[] btnsArm;
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure14(UI_ForgingHousePanel $panel, UI_ItemButton[] $btnsArm) {
        this.panel = $panel;
        this.btnsArm = $btnsArm;
    }

    public final void onClick() {
        UserProfileManager upManger = UserProfileManager.getInstance();
        UI_ItemButton btnHero = null;
        // Requires an arm button to be selected at click time; unlike the quench confirm, this
        // handler makes no selection or hero-state checks.
        for (UI_ItemButton b : this.btnsArm) {
            if (b.isSelected()) {
                btnHero = b;
                break;
            }
        }
        PlayerHero phero = (PlayerHero) btnHero.getUserInfo();
        this.panel.mSelHero = phero;
        PlayerItem[] items = upManger.getEquipments(phero);
        SaveEnchantItemAction.doSaveEnchantItemAction(items[btnHero.getItemId()], phero);
    }
}
