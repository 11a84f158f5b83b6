/*
 * Handles the farm button on finger-up only. The player's guide progress decides whether a tip is
 * posted or the farm is shown.
 */
package ui.mainui;

import android.view.MotionEvent;

import cn.belranex.common.pub.PubConfig;

import gameEngine.UI;
import gameEngine.World;

import model.user.UserProfile;

import ui.ActionListener;
import ui.X6UI;
import ui.friends.UI_Friends;

/**
 * 农场动作点击事件
 */
final class UIMainUIClosure70 implements ActionListener {

	/**
	 * 主界面
	 */
	private UI_MainUI mainUI;

	UIMainUIClosure70(UI_MainUI mainUI) {
		super();
		this.mainUI = mainUI;
	}

	@Override
	public final void onTouch(MotionEvent action) {
		if (action.getAction() == MotionEvent.ACTION_UP) {
			World world = World.getWorld();
			UserProfile p = world.userProfile;
			// Below guide value 7 the tip from row 1 of OPEN_FUNCTION_TIPS is posted, indexed by
			// the player's country. Otherwise the world mode and friends UI are set up before
			// showFarm is called.
			if (p.getFuncGuideVar() < 7) {
				UI.postMsg(PubConfig.OPEN_FUNCTION_TIPS[1][p.getCountry()]);
			} else {
				World.getWorld().setMode(3);
				World.currentRunScene.isRun = false;
				UI_Friends.getInstance().setFarm();
				UI_Friends.getInstance().butGo.setSource(UI_MainUI.sharedMainUI());
				X6UI.sharedUI().showFarm();
			}
		}
	}
}
