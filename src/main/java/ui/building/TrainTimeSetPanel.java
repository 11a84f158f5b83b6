/*
 * Shows a single reusable dialog where the player picks how many hours a group of heroes will
 * train, then starts that training. showPanel reuses one static instance and stores the heroes. It
 * rebuilds the hour display with its minus and plus buttons and creates the price label on the
 * first show only. The buttons keep hour between 1 and 8, starting at 3 on each show. onLogic
 * rewrites the hour and the price from UI.getPracticeNeedGold on every tick. Confirming sends the
 * hero uids and hours to HeroTrainBeginAction only when the price is below the player's gold.
 */
package ui.building;

import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.World;

import heroAction.HeroTrainBeginAction;

import model.item.cn.x6game.business.hero.PlayerHero;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_NormalButton;
import ui.common.UI_TitleLabel;
import ui.common.UI_YellowShineBox;

/**
 * 修炼时间设置
 * 
 */
public final class TrainTimeSetPanel extends UI_BackgroundPanel {

	private static TrainTimeSetPanel instance;

	public static TrainTimeSetPanel showPanel(PlayerHero[] playerHeros) {
		if (instance == null) {
			instance = new TrainTimeSetPanel("修炼");
		}
		final TrainTimeSetPanel instance = TrainTimeSetPanel.instance;

		// onLogic prices training for this array, so it is set before the window is added.
		instance.playerHeros = playerHeros;

		// The hour label is recreated on each show, so the previous one is disposed first.
		if (instance.labelHour != null) {
			instance.labelHour.dispose();
		}
		if (instance.textGoldS != null) {
			instance.textGold.dispose();
		}

		// Every opening starts again from three hours.
		instance.hour = 3;
		instance.setSize(EngineConstant.isSmall ? 204 : 340, EngineConstant.isSmall ? 140 : 210);

		instance.moveLocationToScreenCenter();

		final UI_YellowShineBox box = new UI_YellowShineBox();
		if (EngineConstant.isSmall) {
			box.setSize(150, 80);
			instance.addChild(box);
			box.moveToCenter(16);
		} else {

			box.setSize(250, 120);
			instance.addChild(box);
			box.moveToCenter(25);

		}
		final UI_TitleLabel label = new UI_TitleLabel("输入修炼时间", 134);
		label.setAnchor(3);
		box.addChild(label);
		label.moveToCenter(3);

		instance.labelHour = new X6Label(BitmapManager.getBitmap("u6_kuang50.png"));
		if (EngineConstant.isSmall) {
			instance.labelHour.setTextSize(9f);
		} else {
			instance.labelHour.setTextSize(16f);
		}
		instance.labelHour.setForeground(0xffffe1a0);
		instance.labelHour.setText(instance.hour + "");

		instance.labelHour.setAnchor(3);

		box.addChild(instance.labelHour);
		if (EngineConstant.isSmall) {
			instance.labelHour.moveToCenter(40);
		} else {
			instance.labelHour.moveToCenter(60);
		}

		final X6Button button = new X6Button(BitmapManager.getBitmap("u6_anniu14.png"),
				BitmapManager.getBitmap("u6_anniu21.png"), BitmapManager.getBitmap("u6_anniu14.png"));
		box.addChild(button);
		if (EngineConstant.isSmall) {
			button.setLocation(box, 30, 33, 20);
		} else {
			button.setLocation(box, 50, 50, 20);
		}

		button.addListener(new ActionAdapter() {

			@Override
			protected final void onReleased(MotionEvent event) {
				// Lowers the hour to no less than 1, and the label follows on the next onLogic.
				if (instance.hour > 1) {
					instance.hour--;
				}
			}
		});

		final X6Button button1 = new X6Button(BitmapManager.getBitmap("u6_anniu26.png"),
				BitmapManager.getBitmap("u6_anniu27.png"), BitmapManager.getBitmap("u6_anniu26.png"));
		box.addChild(button1);
		if (EngineConstant.isSmall) {
			button1.setLocation(box, 103, 33, 20);
		} else {
			button1.setLocation(box, 172, 50, 20);
		}

		button1.addListener(new ActionAdapter() {

			@Override
			protected final void onReleased(MotionEvent event) {
				// Raises the hour to no more than 8.
				if (instance.hour < 8) {
					instance.hour++;
				}

			}
		});

		// The price label is built on the first show and kept afterwards, and its text comes from
		// onLogic.
		if (instance.textGold == null) {
			if (EngineConstant.isSmall) {
				instance.textGold = new X6Label("", 9f);
				instance.textGold.setTextType(UIConfig.TEXT_BORDER_PARAMS);
				instance.addChild(instance.textGold);
				instance.textGold.setLocation(instance, 108, 106, 20);
			} else {
				instance.textGold = new X6Label("", 16f);
				instance.textGold.setTextType(UIConfig.TEXT_BORDER_PARAMS);
				instance.addChild(instance.textGold);
				instance.textGold.setLocation(instance, 180, 160, 20);
			}
		}

		final UI_NormalButton button2 = new UI_NormalButton("确定");
		instance.addChild(button2);
		if (EngineConstant.isSmall) {
			button2.setLocation(instance, 26, 99, 20);
		} else {
			button2.setLocation(instance, 44, 149, 20);
		}

		// Uids are collected here, so the confirm action sends the heroes passed to this call.
		final String[] ss = new String[playerHeros.length];
		for (int i = 0; i < ss.length; i++) {
			ss[i] = playerHeros[i].getUid();

		}

		button2.addListener(new ActionAdapter() {

			@Override
			protected final void onReleased(MotionEvent event) {
				// The price must be strictly below the player's gold, so equal gold is refused,
				// and on refusal the panel stays open so the hours can be lowered.
				if (UI.getPracticeNeedGold(playerHeros, instance.hour) < World.getWorld().userProfile.getGold()) {
					HeroTrainBeginAction.doHeroTrainBeginAction(ss, instance.hour);
					instance.dispose();
				} else {
					UI.postMsg("铜钱不足", 2);
				}

			}
		});

		X6UI.sharedUI().addWindow(TrainTimeSetPanel.instance, true);
		return TrainTimeSetPanel.instance;
	}

	/**
	 * Chosen training hours, kept within 1 to 8 by the two buttons.
	 */
	int hour = 3;
	private X6Label labelHour = null;

	private String[] textGoldS = null;
	private X6Label textGold = null;
	private PlayerHero[] playerHeros = null;

	@Override
	public final void onLogic() {
		// Both texts are refreshed every tick, so the button handlers only need to change hour.
		super.onLogic();
		labelHour.setText(hour + "");
		textGold.setText("消耗" + UI.getPracticeNeedGold(playerHeros, hour) + "铜钱");
	}

	private TrainTimeSetPanel(String title) {
		super(-1, title);
	}

}
