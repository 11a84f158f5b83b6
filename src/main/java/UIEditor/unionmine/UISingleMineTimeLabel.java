/*
 * Invisible helper label that, on every logic tick, shows on the mine panel the time left in a
 * four-hour span since occupation.
 */
package UIEditor.unionmine;

import gameEngine.UI;
import gameEngine.World;

import tools.MathTools;

import ui.X6Label;

final class UISingleMineTimeLabel extends X6Label {
	private UISingleMine singleMine;
	
	UISingleMineTimeLabel(UISingleMine singleMine) {
		this.singleMine = singleMine;
	}
	
	@Override
	public void onLogic() {
		super.onLogic();
		// 4小时减去已占领时长
		long left = 14400000L - (World.currentTimeMillis() - UI.unionSingleMine.getOccupyTime());
		if(left > 0) {
			singleMine.mLabTime.setText(MathTools.formatTimeFromLong(left));
		}
		else {
			singleMine.mLabTime.setText("00:00:00");
		}
	}
}
