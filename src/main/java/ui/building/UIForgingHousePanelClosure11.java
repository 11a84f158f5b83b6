/*
 * Releasing this control hands off to the panel's ruinDiamond(); the listener keeps no state
 * beyond the panel reference.
 */
package ui.building;

import android.view.MotionEvent;

import ui.ActionAdapter;

final class UIForgingHousePanelClosure11 extends ActionAdapter {
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure11(UI_ForgingHousePanel $panel) {
        this.panel = $panel;
    }

    protected final void onReleased(MotionEvent event) {
        this.panel.ruinDiamond();
    }
}
