/*
 * Handles the view button for the selected fight. A fight still marching opens the UI_March
 * countdown panel. Any other fight opens the battle view, but only when UI_Junqing.testWatchBtl
 * allows it.
 */
package ui.expedition;

import android.view.MotionEvent;

import gameEngine.UI;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;
import ui.X6UI;

final class UIJunqingClosure6 extends ActionAdapter {

	UIJunqingClosure6(UI_Junqing junqing) {
		owner = junqing;
	}

	private UI_Junqing owner;

	@Override
	protected final void onReleased(MotionEvent event) {
		GoogleAnalysis.trackEventShortcutBtn("战报", "查看");
		if (owner.SelectId < owner.allFights.length && owner.SelectId >= 0) {
			if (owner.allFights[owner.SelectId] instanceof FightPVE) {
				FightPVE fp = (FightPVE) owner.allFights[owner.SelectId];
				// For PVE, type ids 2, 8 and 6 with a status other than 3 open the march panel.
				// Status 2 becomes panel type 1, which counts down to the end time; any other
				// status becomes 0, which counts down to the begin time.
				if ((fp.getTypeId() == 2 || fp.getTypeId() == 8
						|| fp.getTypeId() == 6) && fp.getStatus() != 3) {
					UI_March.showPanel(
							fp,
							fp.getStatus() == 2 ? 1 : 0);
				} else {
					if (UI_Junqing.testWatchBtl(owner.allFights[owner.SelectId])) {
						X6UI.sharedUI().showZhandou(
								owner.allFights[owner.SelectId]);
					}
				}
			} else if (owner.allFights[owner.SelectId] instanceof FightPVP) {
				FightPVP fp = (FightPVP) owner.allFights[owner.SelectId];
				if ((fp.getTypeId() == 4 || fp.getTypeId() == 6
						|| fp.getTypeId() == 3) && fp.getStatus() != 3) {
					// For the PVP types 4, 6 and 3, only the side that started the fight gets the
					// march panel; the other side gets a message.
					if (fp.getIsSponsor())
						UI_March.showPanel(
								fp,
								fp.getStatus() == 2 ? 1 : 0);
					else
						UI.postMsg("当前战斗不可查看.");
				} else {
					if (UI_Junqing.testWatchBtl(owner.allFights[owner.SelectId])) {
						X6UI.sharedUI().showZhandou(
								owner.allFights[owner.SelectId]);
					}
				}
			}
		} else
			UI.postMsg("请选择一条战报！");
	}
}
