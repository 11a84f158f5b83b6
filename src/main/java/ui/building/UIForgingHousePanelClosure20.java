/*
 * Cancel on the insufficient-gold dialog. Unlike the OK handler, it closes only the dialog,
 * through the button's parent, and leaves the forging panel open.
 */
package ui.building;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.common.UI_NormalButton;

final class UIForgingHousePanelClosure20 extends ActionAdapter {
    private UI_NormalButton cancel;
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure20(UI_ForgingHousePanel $panel, UI_NormalButton btnCancel) {
        this.panel = $panel;
        this.cancel = btnCancel;
    }

    protected final void onReleased(MotionEvent event) {
        this.cancel.getParent().dispose();
    }
}
