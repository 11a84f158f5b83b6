/*
 * Shows the battle-end banner. The first background is revealed from left to right over a few
 * logic ticks. After a delay of 7 the win or loss image is added centred on top, and after another
 * delay of 7 the caller's callback runs.
 */
package ui.battle;

import android.graphics.Bitmap;

import gameEngine.Scene;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Panel;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCICallBack;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCSequence;

/**
 * 战斗结束，显示胜利或者失败
 */
public final class X6ShengliPanel extends X6Panel {

	private int width = 0;
	private int speed;

	public X6ShengliPanel(CCICallBack callBack, final boolean isWin) {
		Bitmap bg = BitmapManager.getBitmap("anim/a6_effectshengli0.png");
		setBackground(bg);
		setSize(bg.getWidth(), bg.getHeight());
		moveLocationToScreenCenter(40);

		// This is the ceiling of width / 5, so the reveal is done in five ticks: a 203 px bitmap
		// gives a speed of 41, and 5 × 41 = 205 is clamped to 203.
		speed = (bg.getWidth() + 5 - 1) / 5;

		final X6ShengliPanel ccPanel = this;

		this.runAction(CCSequence.actions(new CCDelayTime(7), new CCCallBack(
				new CCICallBack() {

					public final void callBack() {
						/** 如果是新手引导战斗失败，也显示胜利 */
						String path = isWin ? "anim/a6_effectshengli1.png"
								: "anim/a6_effectshibai.png";
						// While a guide is running, a lost battle still loads the win image.
						Bitmap bg = BitmapManager.getBitmap(Scene.GUIDE_RUNNING
								&& !isWin ? "anim/a6_effectshengli1.png" : path);
						X6Panel panel = new X6Panel();
						panel.setBackground(bg);
						panel.setSize(bg.getWidth(), bg.getHeight());
						panel.moveLocationToScreenCenter(30);
						ccPanel.addChild(panel);
					}
				}), new CCDelayTime(7), new CCCallBack(callBack)));
	}

	public final void onDraw(VallaRel param) {
		Bitmap bg = getBackgroundImg();
		if (bg != null) {
			// Only the leftmost width pixels of the background are drawn, which gives the reveal.
			param.drawRegion(bg, 0, 0, width, bg.getHeight(), 0, getX(),
					getY(), 0);
		}
	}

	public final void onLogic() {
		super.onLogic();

		width += speed;
		Bitmap bg = getBackgroundImg();
		// The clamp keeps the drawn width from going past the bitmap, however many ticks pass.
		width = Math.min(width, bg.getWidth());
	}

}
