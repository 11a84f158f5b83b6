package ui.building;

import android.view.MotionEvent;

import ui.ActionListener;

/**
 * Closes the forging house panel on touch release, unless the panel reports unsaved work.
 */
final class UIForgingHousePanelClosure implements ActionListener {
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure(UI_ForgingHousePanel $panel) {
        this.panel = $panel;
    }

    public final void onTouch(MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so this fires once per tap. It closes the panel only
        // when needSave() is false.
        if (event.getAction() == 1 && !this.panel.needSave()) {
            this.panel.getParent().dispose();
        }
    }
}
