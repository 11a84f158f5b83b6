/*
 * Opens the battle-result dialog for the fight selected in the owning UI_Junqing list when the
 * button is released. It does this only if the selection index is in range and
 * UI_Junqing.canReadFight allows it. The fight's getWin picks the win or lost dialog, and both get
 * the fight with a null second argument. Anything other than a FightPVE or FightPVP is ignored.
 */
package ui.expedition;

import UIEditor.junqing.UIBattleResultLost;
import UIEditor.junqing.UIBattleResultWin;

import android.view.MotionEvent;

import gameEngine.UI;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;

final class UIJunqingClosure4 extends ActionAdapter {

	UIJunqingClosure4(UI_Junqing junqing) {
		owner = junqing;
	}

	private UI_Junqing owner;

	@Override
	protected final void onReleased(MotionEvent event) {
		GoogleAnalysis.trackEventShortcutBtn("战报", "阅读战报");
		// SelectId can be -1 or left over from an older, longer list, so both bounds are checked
		// before indexing allFights.
		if (owner.SelectId < owner.allFights.length && owner.SelectId >= 0) {
			if (UI_Junqing.canReadFight(this.owner.allFights[this.owner.SelectId])) {
				if (this.owner.allFights[this.owner.SelectId] instanceof FightPVE) {
					if (((FightPVE) owner.allFights[owner.SelectId]).getWin())
						UIBattleResultWin.getInstance().show(
								this.owner.allFights[this.owner.SelectId], null);
					else {
						UIBattleResultLost.getInstance().show(
								owner.allFights[owner.SelectId], null);
					}
				} else if (this.owner.allFights[this.owner.SelectId] instanceof FightPVP) {
					if (((FightPVP) owner.allFights[owner.SelectId]).getWin()) {
						// A PVP fight with type id 11 sets the static isLadderRanking flag on the
						// dialog class before show, so the dialog reads the flag during that show.
						if(((FightPVP) owner.allFights[owner.SelectId]).getTypeId()==11)
						{
							UIBattleResultWin.isLadderRanking=true;
						}
						UIBattleResultWin.getInstance().show(
								owner.allFights[owner.SelectId], null);
					} else{
						if(((FightPVP) owner.allFights[owner.SelectId]).getTypeId()==11)
						{
							UIBattleResultLost.isLadderRanking=true;
						}
						UIBattleResultLost.getInstance().show(
								owner.allFights[owner.SelectId], null);
					}
				}
			} else
				UI.postMsg("当前战斗不能查看");
		} else {
			UI.postMsg("请选择一条战报！");
		}
	}
}
