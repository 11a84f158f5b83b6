/*
 * Recalls the selected fight when the button is released, provided the index is in range and
 * UI_Junqing.checkCanCallBack accepts it.
 */
package ui.expedition;

import android.view.MotionEvent;

import gameEngine.UI;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;

final class UIJunqingClosure5 extends ActionAdapter {

	UIJunqingClosure5(UI_Junqing junqing) {
		owner = junqing;
	}

	private UI_Junqing owner;

	@Override
	protected final void onReleased(MotionEvent event) {
		if (owner.SelectId < owner.allFights.length && owner.SelectId >= 0) {
			// The analytics event is only recorded for a valid selection; an empty selection posts
			// a message instead.
			GoogleAnalysis.trackEventShortcutBtn("战报", "召回");
			if (UI_Junqing.checkCanCallBack(owner.allFights[owner.SelectId])) {
				UI_Junqing.recallFight(owner.allFights[owner.SelectId]);
			}
		} else {
			UI.postMsg("请选择一条战报！");
		}
	}
}
