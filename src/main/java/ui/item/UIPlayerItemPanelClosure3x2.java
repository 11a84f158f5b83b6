/*
 * Release handler that, after the base release handling, only closes the red message dialog and
 * takes no other action.
 */
package ui.item;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.common.UI_MsgRedPanel;

final class UIPlayerItemPanelClosure3x2 extends ActionAdapter {
    private UIPlayerItemPanelClosure3 owner;

    UIPlayerItemPanelClosure3x2(UIPlayerItemPanelClosure3 owner)
    {
        this.owner = owner;
    }

    @Override
    protected void onReleased(MotionEvent e)
    {
        super.onReleased(e);
        UI_MsgRedPanel.CloseWindow();
    }
}
