/*
 * Resets the quench view on click. It stores the heroes' power again in lastMasterPower, refreshes
 * the view with no equipment, then disposes of both the quench OK and cancel buttons.
 */
package ui.building;

import UIEditor.common.ArmyManager;

import gameEngine.World;

import ui.X6Component;

final class UIForgingHousePanelClosure15 implements X6Component.OnClickListener {
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure15(UI_ForgingHousePanel $panel) {
        this.panel = $panel;
    }

    public final void onClick() {
        this.panel.lastMasterPower = ArmyManager.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(), true);
        this.panel.refreshQuench(null);
        this.panel.btnQuenchCancel.dispose();
        this.panel.btnQuenchOK.dispose();
    }
}
