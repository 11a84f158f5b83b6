/*
 * Release on an equipment slot in the gem view. It shows the gems of the hero's equipment at the
 * slot's id and posts that item's description. A missing hero, or an id past the end of the
 * equipment array, clears the gem view instead.
 */
package ui.building;

import android.view.MotionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;

import ui.ActionAdapter;
import ui.item.UI_ItemButton;
import ui.item.UI_PlayerItemPanel;

final class UIForgingHousePanelClosure8 extends ActionAdapter {
    private UI_ItemButton btn;
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure8(UI_ForgingHousePanel $panel, UI_ItemButton $btn) {
        this.panel = $panel;
        this.btn = $btn;
    }

    protected final void onReleased(MotionEvent event) {
        PlayerHero phero = (PlayerHero) this.btn.getUserInfo();
        if (phero != null) {
            PlayerItem[] items = UserProfileManager.getInstance().getEquipments(phero);
            if (this.btn.getItemId() < items.length) {
                PlayerItem pi = items[this.btn.getItemId()];
                // An empty slot passes null here, which clears the gems and skips the description.
                this.panel.setDiamonds(pi);
                if (pi != null) {
                    UI.postMsg(UI_PlayerItemPanel.getEquipItemDes(pi), 5);
                    return;
                }
                return;
            }
        }
        this.panel.setDiamonds(null);
    }
}
