/*
 * Builds and runs a single reusable dialog that lets the player pay to shorten a hero's remaining
 * training time. showPanel reuses one static instance and sizes it for small or large screens. It
 * fills a box with a remaining-time title, one radio row per entry in modulus, and a confirm
 * button. onLogic recomputes the remaining time and each option's price on every tick and rewrites
 * the labels, so the texts built in showPanel only hold until then. Confirming closes the panel
 * and, if the gold check passes, sends the chosen number of seconds to HeroTrainSpeedUpAction.
 */
package ui.building;

import android.view.MotionEvent;

import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import heroAction.HeroTrainSpeedUpAction;

import model.item.cn.x6game.business.hero.PlayerHero;

import tools.MathTools;

import ui.ActionAdapter;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_CapsuleRadioButton;
import ui.common.UI_NormalButton;
import ui.common.UI_TextsLabel;
import ui.common.UI_TitleLabel;
import ui.common.UI_YellowShineBox;

/**
 * 英雄修炼加速面板
 * 
 */
public final class TrainSpeedUpPanel extends UI_BackgroundPanel {

	private static TrainSpeedUpPanel instance;

	/**
	 * Reuses the static instance, and playerHero is set before the window is added, because
	 * onLogic reads its finish time on every tick.
	 */
	public static TrainSpeedUpPanel showPanel(PlayerHero playerHero) {
		if (instance == null) {
			instance = new TrainSpeedUpPanel("加速修炼");
		}

		instance.setSize(EngineConstant.isSmall ? 240 : 400, EngineConstant.isSmall ? 160 : 240);
		instance.moveLocationToScreenCenter();

		instance.playerHero = playerHero;
		// This local final copy shadows the static field so the anonymous listener below can reach
		// the panel.
		final TrainSpeedUpPanel instance = TrainSpeedUpPanel.instance;

		final UI_YellowShineBox box = new UI_YellowShineBox();
		box.setSize(EngineConstant.isSmall ? 180 : 300, EngineConstant.isSmall ? 113 : 170);
		instance.addChild(box);
		box.moveToCenter(EngineConstant.isSmall ? 16 : 25);

		if (EngineConstant.isSmall) {
			instance.infoTitle = new UI_TitleLabel("剩余时间:" + MathTools.formatTimeFromLong(instance.rsTime), 80);
			instance.infoTitle.setAnchor(3);
			instance.infoTitle.setTextSize(8f);
		} else {
			instance.infoTitle = new UI_TitleLabel("剩余时间:" + MathTools.formatTimeFromLong(instance.rsTime), 134);
			instance.infoTitle.setAnchor(3);
			instance.infoTitle.setTextSize(14f);
		}
		box.addChild(instance.infoTitle);
		instance.infoTitle.moveToCenter(3);

		final X6Label label = new X6Label();
		if (EngineConstant.isSmall) {
			label.setSize(162, 83);
			box.addChild(label);
			label.moveToCenter(20);
		} else {

			label.setSize(270, 125);
			box.addChild(label);
			label.moveToCenter(30);

		}
		final UI_CapsuleRadioButton[] buttons = new UI_CapsuleRadioButton[modulus.length];
		// Replaces the shared price array with zeros, and onLogic refills it on each tick.
		cost = new int[modulus.length];
		instance.timeLabel = new UI_TextsLabel[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			if (EngineConstant.isSmall) {
				buttons[i] = new UI_CapsuleRadioButton(label.getWidth(), 14);
				buttons[i].setLocation(label, 0, i * (buttons[i].getHeight() + 3), 17);
			} else {
				buttons[i] = new UI_CapsuleRadioButton(label.getWidth(), 24);
				buttons[i].setLocation(label, 0, i * (buttons[i].getHeight() + 5), 17);
			}
			// Row i shows the remaining time scaled by modulus[i], except that row 0 reads as
			// instant completion.
			long l = (long) (instance.rsTime * (modulus[i]));

			String str = i == 0 ? "立刻完成" : MathTools.formatTimeFromLong(l);
			instance.timeLabel[i] = new UI_TextsLabel(new String[] { str, cost[i] + "" }, new int[] {
					instance.titleOffx[1], instance.titleOffx[2] });
			instance.timeLabel[i].setSize(buttons[i].getWidth() + 5, buttons[i].getHeight());
			instance.timeLabel[i].setLocation(buttons[i], 0, 0, 3);
			buttons[i].addChild(instance.timeLabel[i]);
			label.addChild(buttons[i]);
		}
		// The row that finishes training at once starts selected.
		buttons[0].setSelected(true);

		final UI_NormalButton button = new UI_NormalButton("确定");
		box.addChild(button);
		button.moveToCenter(EngineConstant.isSmall ? 120 : 180);
		button.addListener(new ActionAdapter() {

			private long speedUpTime;

			@Override
			protected final void onReleased(MotionEvent event) {

				// The panel is closed before any check, so it closes even when the request is
				// refused.
				instance.dispose();
				int index = 0;
				// Whole remaining time for row 0, half for row 1 and a quarter for row 2, in whole
				// seconds; with 3600000 ms left, row 1 sends 1800.
				for (int i = 0; i < buttons.length; i++) {
					if (buttons[i].isSelected()) {
						if (i == 0) {
							speedUpTime = instance.rsTime / 1000;
						} else {
							speedUpTime = instance.rsTime / 1000 / (i * 2);
						}
						index = i;
					}
				}

				if (instance.rsTime / 1000 <= 0) {
					UI.postMsg("无需加速");
				} else {
					// Compares against the price onLogic last stored for the chosen row.
					if (World.getWorld().userProfile.getGold() >= cost[index]) {
						HeroTrainSpeedUpAction.doHeroTrainSpeedUpAction(instance.playerHero.getUid(), (int) speedUpTime);
					} else {
						UI.postMsg("铜钱不足无法加速", 4);
					}
				}
			}
		});

		X6UI.sharedUI().addWindow(TrainSpeedUpPanel.instance, true);
		return TrainSpeedUpPanel.instance;
	}

	private UI_TextsLabel[] timeLabel;
	private final static float[] modulus = { 1.0f, 0.5f, 0.25f };
	private UI_TitleLabel infoTitle = null;

	long rsTime = 0;
	static int[] cost;

	@Override
	public final void onLogic() {
		// Remaining time in milliseconds, clamped at zero once training has ended.
		rsTime = playerHero.getTrainFinishTime() - World.currentTimeMillis();
		if (rsTime <= 0) {
			rsTime = 0;
		}
		infoTitle.setText("剩余时间:" + MathTools.formatTimeFromLong(rsTime));

		if (cost == null) {
			cost = new int[modulus.length];
		}

		// Partial speed-ups are priced as at least 240 seconds each.
		int speedUpTime1 = (int) (rsTime / 1000 / 2);
		if (speedUpTime1 < 240) {
			speedUpTime1 = 240;
		}
		int speedUpTime2 = (int) (rsTime / 1000 / 4);
		if (speedUpTime2 < 240) {
			speedUpTime2 = 240;
		}
		// 计算加速所需金钱
		cost[0] = Math.max((int) Math.ceil((rsTime / 1000.0f / 60.0f / 4.0f)) * Sys.heroTrainSpeedUpCostGold, 1);
		// Each started block of 240 seconds costs Sys.heroTrainSpeedUpCostGold, with a floor of 1.
		// With one hour left, row 0 is 15 blocks, row 1 prices 1800 s as 7.5 rounded up to 8
		// blocks, and row 2 prices 900 s as 3.75 rounded up to 4 blocks.
		cost[1] = Math.max((int) Math.ceil((speedUpTime1 / 60.0f / 4.0f)) * Sys.heroTrainSpeedUpCostGold, 1);
		cost[2] = Math.max((int) Math.ceil((speedUpTime2 / 60.0f / 4.0f)) * Sys.heroTrainSpeedUpCostGold, 1);

		// Skips the row refresh while showPanel has not built the rows.
		if (this.timeLabel != null) {
			for (int i = 0; i < timeLabel.length; i++) {
				long l = (long) (rsTime * (modulus[i]));
				String str = i == 0 ? "立刻完成" : MathTools.formatTimeFromLong(l);

				timeLabel[i].setTexts(new String[] { str, cost[i] + "铜钱" });

			}
		}
	}

	PlayerHero playerHero;

	private TrainSpeedUpPanel(String title) {
		super(-1, title);
	}

	/**
	 * Horizontal offsets of the text columns; showPanel uses entries 1 and 2 for the time and
	 * price columns.
	 */
	private final int[] titleOffx = { EngineConstant.isSmall ? 12 : 20, EngineConstant.isSmall ? 50 : 100,
			EngineConstant.isSmall ? 104 : 190 };
}
