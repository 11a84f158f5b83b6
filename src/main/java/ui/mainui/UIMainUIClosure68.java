/*
 * On release, opens the loaded friend's farm. Any existing FarmLand instance is disposed,
 * FarmLand's static target fields are filled from World.friendProfileLoaded, and then a request is
 * sent with the friend's uid and icon number.
 */
package ui.mainui;

import android.view.MotionEvent;

import welvoLin.RequestWelvoLin;

import gameEngine.World;

import model.user.UserProfile;

import ui.ActionAdapter;
import ui.farm.FarmLand;

final class UIMainUIClosure68 extends ActionAdapter{

	private UI_MainUI mainUI;
	
	UIMainUIClosure68(UI_MainUI mainUI) {
		super();
		this.mainUI = mainUI;
	}

	@Override
	protected final void onReleased(MotionEvent event) {
		super.onReleased(event);
		UserProfile tmp = World.friendProfileLoaded;
		// If no friend profile is loaded, the release does nothing.
		if (tmp != null) {
			if (FarmLand.getInstance() != null) {
				FarmLand.getInstance().dispose();
				FarmLand.disposeInstance();
			}
			FarmLand.targetName = tmp.getName();
			FarmLand.targetUid = tmp.getUid();
			FarmLand.isSelfFarm = false;
			FarmLand.targetIcon = "" + tmp.getIcon();
			FarmLand.targetLevel = tmp.getLevel();
			int iconNum = (tmp.getIcon());
			RequestWelvoLin.doRequestWelvoLin(FarmLand.targetUid, iconNum);
		}
	}

}
