/*
 * Draws the player's own info panel from UI_MainUI.userProfile. It shows the panel image and a
 * shadowed name, then an action-power bar and an experience bar, each followed by a label and a
 * "current/max" text. Both maximums come from UserProfileManager.getExpSet(1, level) for the
 * player's level. Two hard-coded layouts are chosen by EngineConstant.isSmall, and the bar bitmaps
 * are fetched from BitmapManager on each draw.
 */
package ui.mainui;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;
import gameEngine.UserProfileManager;
import gameEngine.World;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;

/**
 * 
 * 玩家个人信息面板
 */
final class UIMainUIClosure69 extends X6Label{
	
	/**
	 * 主界面
	 */
	private UI_MainUI mainUI;
	
    private Bitmap imgPlayerInfoPanel = null;
	
	UIMainUIClosure69(UI_MainUI mainUI, Bitmap configImage) {
		super();
		this.mainUI = mainUI;
        imgPlayerInfoPanel = configImage;
	}

	@Override
	public final void onDraw(VallaRel g) {
		super.onDraw(g);
		Bitmap image0 = null;
		Bitmap image1 = null;
		Bitmap image2 = null;
		image0 = BitmapManager.getBitmap("u6_nongchang10.png");
		image1 = BitmapManager.getBitmap("u6_nongchang11.png");
		image2 = BitmapManager.getBitmap("u6_nongchang02.png");
		g.drawImage(imgPlayerInfoPanel, 0, 0, 20);
		if (EngineConstant.isSmall) {
			g.setTextSize(10);
		} else {
			g.setTextSize(18);
		}
		// shuXingStart is the running x position, and each label moves it right. In the large
		// layout the name is at 65, the action label at 161, its value at 231, the experience
		// label at 314 and its value at 384. In the small layout these are 39, 96, 138, 187 and
		// 229.
		int shuXingStart = 65;
		int offsetY = 18;
		if (EngineConstant.isSmall) {
			shuXingStart = 39;
			offsetY = 12;
		}
		g.drawShadowString(UI_MainUI.userProfile.getName(), shuXingStart, offsetY,
				3, 0xFFFFE1A0, 0xFF000000);
		if (EngineConstant.isSmall) {
			World.getWorld();
			// The bar width scales the bitmap width by current over maximum action power, using
			// integer division. For example, width 100, power 30 and max 60 give 50. Only that
			// left part of image0 is drawn.
			int width0 = (image0.getWidth() * UI_MainUI.userProfile
					.getActionPower())
					/ UserProfileManager.getExpSet(1,
							UI_MainUI.userProfile.getLevel()).getActionPower();
			g.drawRegion(image0, 0, 0, width0, image0.getHeight(), 0, 115, 8,
					20);
			g.setTextSize(9);
			shuXingStart = shuXingStart + 57;
			g.drawShadowString("行动力", shuXingStart,
					offsetY, 3, 0xFFFFE1A0,
					0xFF000000);
			World.getWorld();
			g.drawShadowString(UI_MainUI.userProfile
					.getActionPower()
					+ "/"
					+ UserProfileManager.getExpSet(1,
							UI_MainUI.userProfile.getLevel()).getActionPower(),
					shuXingStart + 42, offsetY, 3,
					0xFFFFE1A0, 0xFF000000);
			World.getWorld();
			// Experience uses the same scaling: current exp over the level's exp from the same
			// ExpSet, truncated.
			int width1 = (image1.getWidth() * UI_MainUI.userProfile.getExp())/UserProfileManager.getExpSet(1,UI_MainUI.userProfile.getLevel()).getExp();
			g.drawRegion(image1, 0, 0, width1,
					image1.getHeight(), 0, 193, 9, 20);
			shuXingStart = shuXingStart + 91;
			g.drawShadowString("经验", shuXingStart,
					offsetY, 3, 0xFFFFE1A0,
					0xFF000000);
			g.setTextSize(9);
			World.getWorld();
			g.drawShadowString(
					UI_MainUI.userProfile.getExp() + "/"
							+ UserProfileManager.getExpSet(1,
									UI_MainUI.userProfile.getLevel()).getExp(),
					shuXingStart + 42, offsetY, 3,
					0xFFFFE1A0, 0xFF000000);
			// image2 is drawn twice near the bottom of the panel image. One copy is at x 0 with
			// mode 1, the other at x equal to its own width with mode 3. Both sit 5 pixels above
			// the panel height here and 8 in the large layout.
			g.drawRegion(image2, 1, 0, imgPlayerInfoPanel.getHeight() - 5,
					20);
			g.drawRegion(image2, 3, image2.getWidth(),
					imgPlayerInfoPanel.getHeight() - 5, 20);
		} else {
			World.getWorld();
			int width0 = (image0.getWidth() * UI_MainUI.userProfile
					.getActionPower())
					/ UserProfileManager.getExpSet(1,
							UI_MainUI.userProfile.getLevel()).getActionPower();
			g.drawRegion(image0, 0, 0, width0, image0.getHeight(), 0, 192, 15,
					20);
			g.setTextSize(14);
			shuXingStart = shuXingStart + 96;
			g.drawShadowString("行动力", shuXingStart,
					offsetY, 3, 0xFFFFE1A0,
					0xFF000000);
			World.getWorld();
			g.drawShadowString(UI_MainUI.userProfile
					.getActionPower()
					+ "/"
					+ UserProfileManager.getExpSet(1,
							UI_MainUI.userProfile.getLevel()).getActionPower(),
					shuXingStart + 70, offsetY, 3,
					0xFFFFE1A0, 0xFF000000);
			World.getWorld();
			int width1 = (image1.getWidth() * UI_MainUI.userProfile.getExp())/UserProfileManager.getExpSet(1,UI_MainUI.userProfile.getLevel()).getExp();
			g.drawRegion(image1, 0, 0, width1,
					image1.getHeight(), 0, 332, 14, 20);
			shuXingStart = shuXingStart + 153;
			g.drawShadowString("经验", shuXingStart,
					offsetY, 3, 0xFFFFE1A0,
					0xFF000000);
			g.setTextSize(14);
			World.getWorld();
			g.drawShadowString(
					UI_MainUI.userProfile.getExp() + "/"
							+ UserProfileManager.getExpSet(1,
									UI_MainUI.userProfile.getLevel()).getExp(),
					shuXingStart + 70, offsetY, 3,
					0xFFFFE1A0, 0xFF000000);
			g.drawRegion(image2, 1, 0, imgPlayerInfoPanel.getHeight() - 8,
					20);
			g.drawRegion(image2, 3, image2.getWidth(),
					imgPlayerInfoPanel.getHeight() - 8, 20);
		}
	}
}
