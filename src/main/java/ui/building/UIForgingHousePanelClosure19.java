/*
 * OK on the insufficient-gold dialog. It opens the recharge panel, closes the dialog through the
 * button's parent, then closes the forging panel through its static instance.
 */
package ui.building;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.common.UI_NormalButton;
import ui.mainui.UI_MainUI;

final class UIForgingHousePanelClosure19 extends ActionAdapter {
    private UI_NormalButton confirm;
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure19(UI_ForgingHousePanel $panel, UI_NormalButton btnOK) {
        this.panel = $panel;
        this.confirm = btnOK;
    }

    protected final void onReleased(MotionEvent event) {
        UI_MainUI.getmainUI();
        UI_MainUI.showRechangePanel();
        this.confirm.getParent().dispose();
        UI_ForgingHousePanel.instance.dispose();
    }
}
