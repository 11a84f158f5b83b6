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
        // Fires once per tap. It closes the panel only when needSave() is false.
        if (event.getAction() == MotionEvent.ACTION_UP && !this.panel.needSave()) {
            this.panel.getParent().dispose();
        }
    }
}
