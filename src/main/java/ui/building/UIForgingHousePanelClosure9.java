/*
 * Item button that reacts only to a touch-up inside its bounds while no save is pending, setting
 * status 1. Other actions are ignored, and the base class's touch handling is never called.
 */
package ui.building;

import android.view.MotionEvent;

import ui.item.UI_ItemButton;

final class UIForgingHousePanelClosure9 extends UI_ItemButton {
    private UI_ForgingHousePanel panel;

    UIForgingHousePanelClosure9(UI_ForgingHousePanel $panel, int itemId) {
        super(itemId, null, -1);
        this.panel = $panel;
    }

    public final void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!this.panel.needSave() && isContains((int) event.getX(), (int) event.getY())) {
                    setStatus(1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
