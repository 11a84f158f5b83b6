/*
 * Label whose per-frame logic computes the tavern's remaining refresh time as last get time plus
 * refresh interval minus the world clock. It writes that time to the tavern's refresh label and
 * then updates the hired state.
 */
package UIEditor.tavern;

import gameEngine.UserProfileManager;
import gameEngine.World;

import tools.MathTools;

import ui.X6Label;

final class UITavernClosure3 extends X6Label
{

	private UITavern tavern;

	// 每帧刷新酒馆的剩余刷新时间
	UITavernClosure3(UITavern tavern, String string, float fontSize)
	{
		super(string, fontSize);
		this.tavern = tavern;
	}

	@Override
	public final void onLogic()
	{
		// This value is used only when the tavern has no player building.
		long refreshTime = 3464667L;
		if (tavern.playerBuilding != null)
		{
			refreshTime = tavern.playerBuilding.getLastGetTime()
					+ (UserProfileManager.getTavernRefreshTime(tavern.playerBuilding))
					- (World.currentTimeMillis());
		}

		String string = "#FFF83032" + MathTools.formatTimeFromLong(refreshTime);
		tavern.mLabRefreshTime.setText(string);
		tavern.updateHired();
	}

}
