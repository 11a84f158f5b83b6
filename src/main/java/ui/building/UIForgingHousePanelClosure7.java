/*
 * Capsule label for one hero. When no save is pending, selecting it loads the hero at index id
 * into the arm buttons and clears the gem view. Every arm button receives the hero as user info,
 * which the slot and quench listeners read back.
 */
package ui.building;

import android.graphics.Bitmap;

import gameEngine.UserProfileManager;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;
import model.user.UserProfile;

import ui.X6CapsuleLabel;
import ui.item.UI_ItemButton;

final class UIForgingHousePanelClosure7 extends X6CapsuleLabel {
    private int id;
    private UserProfile up;
    private UI_ForgingHousePanel panel;
    private UI_ItemButton[] btnsArm;

    UIForgingHousePanelClosure7(UI_ForgingHousePanel $panel, Bitmap $icon, int $id, UserProfile $up, UI_ItemButton[] $btnsArm) {
        super($icon, 8);
        this.panel = $panel;
        this.id = $id;
        this.up = $up;
        this.btnsArm = $btnsArm;
    }

    public final void setSelect(boolean dwMsg) {
        if (!this.panel.needSave()) {
            super.setSelect(dwMsg);
            // An index at or past the hero count selects the label without loading anything.
            if (dwMsg && this.id < this.up.getPlayerHeros().size()) {
                PlayerHero phero = (PlayerHero) this.up.getPlayerHeros().getItemAt(this.id);
                UI_ForgingHousePanel target = this.panel;
                UI_ItemButton[] buttons = this.btnsArm;
                PlayerItem[] items = UserProfileManager.getInstance().getEquipments(phero);
                // All buttons are emptied and deselected first, so the ports the hero has nothing
                // in stay blank.
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].setItem(i, null, -1);
                    buttons[i].setSelected(false);
                    buttons[i].setUserInfo(phero);
                }
                for (int i2 = 0; i2 < items.length; i2++) {
                    if (items[i2] != null) {
                        Equipment equip = (Equipment) items[i2].getItemSpec();
                        // Equipment is placed by its port id rather than its array position, so
                        // each port id must be below the button count.
                        int index = equip.getPortId();
                        buttons[index].setItem(index, equip, -1);
                    }
                }
                target.setDiamonds(null);
            }
        }
    }
}
