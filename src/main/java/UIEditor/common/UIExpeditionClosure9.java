/*
 * Release handler that starts a PVE fight with the expedition's chosen heroes, then closes the
 * expedition window.
 */
package UIEditor.common;

import android.view.MotionEvent;

import battleaction.FightBeginPVEAction;

import ui.ActionAdapter;

final class UIExpeditionClosure9 extends ActionAdapter {
	UIExpeditionClosure9(UIExpedition uiExpedition) {
		expedition = uiExpedition;
	}

	@Override
	protected final void onReleased(MotionEvent e) {
		FightBeginPVEAction.doLvbuFightBeginAction(expedition.playerHeros, 10);
		// Runs after the fight action is issued, so the window closes only once the request is
		// made.
		expedition.close();
	}

	private UIExpedition expedition;
}
