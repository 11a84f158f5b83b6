/*
 * Button action that, on release, sends the enter action for battle type 1, closes the confirm
 * button's parent and opens the battle tower entry panel.
 */
package gameEngine;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.building.BattleTowerEnter;
import ui.common.UI_NormalButton;

final class UIClosure extends ActionAdapter {
    private int battleType = 1;
    private UI_NormalButton butConfirm;

    UIClosure(UI_NormalButton but){
        super();
        this.butConfirm = but;
    }

	@Override protected final void onReleased(MotionEvent e){
        UI.sendEnterActionLogic(this.battleType);

        this.butConfirm.getParent().dispose();

        BattleTowerEnter.showPanel(this.battleType);
    }
}
