/*
 * Adds to a parent a sound toggle near the top-left and a version label at the bottom-left. The
 * checkbox's starting selection mirrors SoundManager.isSoundOn, with selected meaning off. Each
 * setStatus call flips the sound state rather than setting it from the status value.
 */
package ui.loginnew.component;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;

import tools.SoundManager;

import ui.X6CheckboxButton;
import ui.X6Component;
import ui.X6Label;

public final class UI_Util {
	public static void setMuiscBtnVersion(X6Component parent) {
		X6CheckboxButton videoBtn1 = new X6CheckboxButton() {
			@Override
			public void setStatus(int status) {
				super.setStatus(status);
				if (SoundManager.isSoundOn) {
					SoundManager.turnOffSound();
				} else {
					SoundManager.turnOnSound();
				}
			}
		};
		videoBtn1.setBitmaps("u6_kaiqi.png", "u6_guanbi.png", "u6_kaiqi.png");
		videoBtn1.pack();
		if (EngineConstant.isSmall) {
			videoBtn1.setLocation(parent, 50, 31, 20);
		} else {
			videoBtn1.setLocation(parent, 50, 47, 20);
		}

		// Re-applies the current sound state so that SoundManager and the box agree from the
		// start.
		if (SoundManager.isSoundOn) {
			videoBtn1.setSelected(false);
			SoundManager.turnOnSound();
		} else {
			videoBtn1.setSelected(true);
			SoundManager.turnOffSound();
		}

		parent.addChild(videoBtn1);
		X6Label versionLabel = new X6Label("v" + GameActivity.instance.getAppVersionName(), 12);
		versionLabel.setForeground(0xFFFFFFFF);
		// Keeps the label 5 px from the left and bottom screen edges.
		versionLabel.setLocation(5,  EngineConstant.SCREEN_HEIGHT - 5 - versionLabel.getHeight());
		parent.addChild(versionLabel);
	}
}
