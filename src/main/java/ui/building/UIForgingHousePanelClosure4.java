/*
 * Buy button listener. With an item chosen, it reports the event, loads the shop dialog with the
 * item and shop entry at selectId, and shows the dialog.
 */
package ui.building;

import UIEditor.building.UIBuyNormalItem;

import android.view.MotionEvent;

import gameEngine.UI;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;

final class UIForgingHousePanelClosure4 extends ActionAdapter {
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure4(UI_ForgingHousePanel $panel) {
        this.panel = $panel;
    }

    protected final void onReleased(MotionEvent event) {
        // A selectId of -1 means no shop item is chosen, so only a prompt is posted.
        if (this.panel.selectId != -1) {
            GoogleAnalysis.trackEventBuilding("铁匠铺", "购买");
            UIBuyNormalItem.getInstance().initShopItem(this.panel.normalItems[this.panel.selectId], this.panel.normalShops[this.panel.selectId]);
            UIBuyNormalItem.getInstance();
            UIBuyNormalItem.show();
            return;
        }
        UI.postMsg("请选择您要购买的东西！");
    }
}
