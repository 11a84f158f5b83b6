/*
 * Assembles the battle report overlay: team and army summary labels for the left and right teams,
 * a corner image, a close button and, for test battles, a notice text. The close button clears the
 * ladder ranking flags on both result screens and disposes this panel's parent, so the whole
 * report container closes, not only this panel. Small screens get smaller offsets and text sizes.
 */
package ui.battle;

import UIEditor.junqing.UIBattleResultLost;
import UIEditor.junqing.UIBattleResultWin;

import android.graphics.Color;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.Scene;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Label;
import ui.X6Panel;

/**
 * 战报页面
 */
public final class UI_BattleField extends X6Panel {
	
	public UI_BattleField(BattleTeam leftTeam, BattleTeam rightTeam, int width, int height) {
		setSize(width, height);
		setBackground(Color.TRANSPARENT);
		setFlag(0);
		
		/**队伍信息*/
		UI_TeamInfoLabel teamInfo0 = new UI_TeamInfoLabel(leftTeam, true);
		teamInfo0.setLocation(this, 0, 0, 20);
		addChild(teamInfo0);
		/**兵种信息*/
		UI_TeamArmyInfoLabel teamInfo1 = new UI_TeamArmyInfoLabel(leftTeam, true);
		teamInfo1.setLocation(this, 0, 0, 36);
		addChild(teamInfo1);
		/**队伍信息*/
		UI_TeamInfoLabel teamInfo2 = new UI_TeamInfoLabel(rightTeam, false);
		teamInfo2.setLocation(this, 0, 0, 24);
		addChild(teamInfo2);
		/**兵种信息*/
		UI_TeamArmyInfoLabel teamInfo3 = new UI_TeamArmyInfoLabel(rightTeam, false);
		teamInfo3.setLocation(this, 0, 0, 40);
		addChild(teamInfo3);
		
		/**左上角底*/
		X6Label topLabel = new X6Label(BitmapManager.getBitmap("u6_bianjiao13.png"));
		topLabel.packWithBitmap();
		if (EngineConstant.isSmall) {
			topLabel.setLocation(this, 0, 3, 17);			
		} else {
			topLabel.setLocation(this, 0, 5, 17);
		}
		addChild(topLabel);

		/**关闭页面按钮*/
		X6Button closeButton = new X6Button("关闭");
		closeButton.setBitmaps(
				BitmapManager.getBitmap("u6_anniu15.png"), 
				BitmapManager.getBitmap("u6_anniu16.png"), 
				null
			);
		closeButton.pack();
		closeButton.setForeground(Color.WHITE);
		if (EngineConstant.isSmall) {
			closeButton.setLocation(this, 0, 3, 33);
			closeButton.setTextSize(12);			
		} else {
			closeButton.setLocation(this, 0, 5, 33);
			closeButton.setTextSize(16);
		}
		// The close button is built and given its listener even while a guide runs, but it is only
		// attached when no guide is running.
		if (!Scene.GUIDE_RUNNING) {
			addChild(closeButton);
		}
		
		final UI_BattleField field = this;
		closeButton.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent e) {
				// Both flags end up false whichever result screen set them, so the next report
				// starts without ladder ranking state.
				if ( UIBattleResultWin.isLadderRanking ) {
					UIBattleResultWin.isLadderRanking = false;
				}
				if ( UIBattleResultLost.isLadderRanking ) {
					UIBattleResultLost.isLadderRanking = false;
				}
				field.getParent().dispose();
			}
		});
		// Only the left team's battle data decides whether the test notice is shown.
		if ( leftTeam.getBattleInfo().isTest ) {
			X6Label testLabel = new X6Label("this is test battle!", 15);
			if (EngineConstant.isSmall) {
				testLabel.setTextSize(9);
			}
			testLabel.setBackground(Color.TRANSPARENT);
			testLabel.setForeground(Color.WHITE);
			if (EngineConstant.isSmall) {
				testLabel.moveLocationToScreenCenter(40);				
			} else {
				testLabel.moveLocationToScreenCenter(60);
			}
			addChild(testLabel);
		}
	}
}
