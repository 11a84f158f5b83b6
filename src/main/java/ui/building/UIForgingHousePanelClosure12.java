/*
 * Gem slot button whose selection (status 1) chooses between removing and inserting a gem. A slot
 * showing an icon arms btnRuin with that gem, while an empty slot hides btnRuin and opens the gem
 * picker.
 */
package ui.building;

import gameEngine.UI;

import sdks.googleanalytics.GoogleAnalysis;

import ui.item.UI_ItemButton;
import ui.item.UI_PlayerItemPanel;

final class UIForgingHousePanelClosure12 extends UI_ItemButton {
    private int index;
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure12(UI_ForgingHousePanel $panel, int itemId, int $index) {
        super(itemId, null, -1);
        this.panel = $panel;
        this.index = $index;
    }

    public final void setStatus(int dwStatus) {
        super.setStatus(dwStatus);
        if (dwStatus == 1) {
            // User info stays empty until an equipment is chosen, so in that case the player is
            // only prompted.
            if (getUserInfo() == null) {
                UI.postMsg("请选择一个装备");
            } else if (getIcon().isVisible()) {
                this.panel.btnRuin.setVisible(true);
                this.panel.btnRuin.setEnable(true);
                this.panel.btnRuin.setUserInfo(getIcon().getItem());
            } else {
                this.panel.btnRuin.setVisible(false);
                this.panel.btnRuin.setEnable(false);
                // The slot index goes into the tracked event, and the picker's confirm button is
                // renamed after the picker opens.
                GoogleAnalysis.trackEventBuilding("铁匠铺", "插槽" + this.index);
                UI_PlayerItemPanel.showPanel("选择宝石", new int[][]{new int[]{4, 11}}, null, 3);
                UI_PlayerItemPanel.getInstance();
                UI_PlayerItemPanel.getRightBtn().setName("选择宝石_确定");
            }
        }
    }
}
