/*
 * Shows a modal settings dialog for automatically challenging tower floors. In it the player picks
 * a target floor and whether soldiers and health are refilled automatically. showPanel stores the
 * current floor in minEndFloor, then init rebuilds the whole layout from it, so minEndFloor must
 * be set before init runs. The floor button opens a numeric keypad whose result goes into
 * auroEndFloor. Confirm accepts only a target above minEndFloor, then closes the dialog and stores
 * the two check states in isAutoAddSolider and isAutoHealth.
 */
package ui.building;

import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.InputNumberInterface;
import gameEngine.UI;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Label;
import ui.X6NumberInput;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_CapsuleCheckButton;
import ui.common.UI_NormalButton;
import ui.common.UI_TextsCapsule;
import ui.common.UI_YellowShineBox;

public final class AutoBattleTowerSetting extends UI_BackgroundPanel {
	private  X6Panel panel;

	/**
	 * Floor already reached; the target must be strictly greater, and the keypad minimum is this
	 * plus one.
	 */
	int minEndFloor;

	/**
	 * Chosen target floor, reset to minEndFloor + 1 by every init and overwritten when the keypad
	 * finishes.
	 */
	int auroEndFloor;

	/**
	 * This flag and isAutoAddSolider are written only when confirm accepts the target.
	 */
	boolean isAutoHealth;

	boolean isAutoAddSolider;

	X6Button butConfirm;

	private static AutoBattleTowerSetting instance;

	/**
	 * Only sizes and centres the empty window; its content comes from init, which both static
	 * entry points call.
	 */
	public AutoBattleTowerSetting() {
		super(26, "挑战设置");
		if (EngineConstant.isSmall) {
			this.setSize(194, 182);
		} else {

			this.setSize(324, 274);
		}

		moveLocationToScreenCenter();

	}

	/**
	 * Disposes any earlier content panel first, so calling init again for a new floor replaces the
	 * layout instead of stacking a second copy.
	 */
	private void init() {
		if (panel != null) {
			panel.dispose();
			panel = null;
		}

   
		panel=new X6Panel();
		panel.setFlag(0);
		addChild(panel);
		panel.setSize(this.getWidth(), this.getHeight());
		panel.setLocation(this, 0, 0, 20);
		panel.setBackground(0);

		UI_YellowShineBox box = new UI_YellowShineBox();
		panel.addChild(box);
		if (EngineConstant.isSmall) {
			box.setSize(174, 96);
			box.moveToCenter(18);
		} else {
			box.setSize(290, 144);
			box.moveToCenter(28);
		}

		final UI_TextsCapsule capsule;
		if (EngineConstant.isSmall) {
			capsule = new UI_TextsCapsule(168,
					8,
					BitmapManager.getBitmap("u6_kuang16.png"), new int[] { 28,
							137 }, new String[] { "挑战到", "层" });
			box.addChild(capsule);
			capsule.moveToCenter(5);
			capsule.setTextSize(9);
		} else {
			capsule = new UI_TextsCapsule(280,
					8,
					BitmapManager.getBitmap("u6_kuang16.png"), new int[] { 48,
							229 }, new String[] { "挑战到", "层" });
			box.addChild(capsule);
			capsule.moveToCenter(8);
			capsule.setTextSize(16);
		}

		final X6Button butNumber = new X6Button(BitmapManager
				.getBitmap("u6_kuang47.png"));
		
		capsule.addChild(butNumber);
		// Defaults the target to the next floor: minEndFloor 5 shows "6" and sets auroEndFloor to
		// 6.
		butNumber.setText((minEndFloor + 1) + "");
		auroEndFloor = minEndFloor + 1;
		if (EngineConstant.isSmall) {
			butNumber.setLocation(capsule, 58, 2, 20);
		} else {
			butNumber.setLocation(capsule, 98, 2, 20);
		}
		

		butNumber.addListener(new ActionAdapter() {
			protected final void onReleased(MotionEvent e) {

				int yy;
				// Puts the keypad below the button when it fits, otherwise above it. With the
				// button bottom at 300, a gap of 10 and a keypad 200 high, 510 must not exceed
				// SCREEN_HEIGHT; otherwise yy is the button top minus 200 minus 10. Small screens
				// use a gap of 6.
				if ((butNumber.getY() + butNumber.getHeight()) + 10
						+ X6NumberInput.numBGPanelH <= EngineConstant.SCREEN_HEIGHT) {
					if (EngineConstant.isSmall) {
						yy = (butNumber.getY() + butNumber.getHeight()) + 6 + 0;
					} else {
						yy = (butNumber.getY() + butNumber.getHeight()) + 10
								+ 0;
					}

				} else {
					if (EngineConstant.isSmall) {
						yy = (butNumber.getY() - X6NumberInput.numBGPanelH) - 6
								+ 0;
					} else {
						yy = (butNumber.getY() - X6NumberInput.numBGPanelH) - 10
								+ 0;
					}

				}

				X6NumberInput numInput = new X6NumberInput(100, 0, yy,
						0, new InputNumberInterface() {

							public void onFinished(int num) {
								butNumber.setText("" + num);
								auroEndFloor = num;
							}

						});
				// Bounds entry between minEndFloor + 1 and 100, the same lower bound the confirm
				// check applies.
				numInput.setMaxNum(100);
				numInput.setMinNum(minEndFloor + 1);
				X6UI.sharedUI().addToolbar(numInput);

			}
		});

		final UI_CapsuleCheckButton soldierButton = new UI_CapsuleCheckButton(
				280, 10);
		final UI_CapsuleCheckButton healthButton = new UI_CapsuleCheckButton(
				280, 10);

		X6Label soldierLabel = new X6Label("兵力低于80%时,自动补充。", 14);
		soldierLabel.setSize(soldierButton.getWidth(), soldierButton.getHeight());
		soldierLabel.setAnchor(3);

		X6Label healthLabel = new X6Label("健康低于80%时,自动补充。", 14);
		healthLabel.setSize(soldierButton.getWidth(), soldierButton.getHeight());
		healthLabel.setAnchor(3);
	

		soldierButton.addChild(soldierLabel);
		healthButton.addChild(healthLabel);

		box.addChild(soldierButton);
		box.addChild(healthButton);

		// Both refills start checked each time the layout is rebuilt, so earlier choices are not
		// shown again.
		soldierButton.setSelected(true);
		healthButton.setSelected(true);

		if (EngineConstant.isSmall) {
			healthLabel.setTextSize(8);
			soldierLabel.setTextSize(8);

			soldierButton.moveToCenter(33);
			healthButton.moveToCenter(60);
		} else {
			soldierButton.moveToCenter(50);
			healthButton.moveToCenter(90);
		}

		
		UI_YellowShineBox box1 = new UI_YellowShineBox();

		if (EngineConstant.isSmall) {
			box1.setSize(174, 25);
			box1.setBackground(0xFF1F120B);
			panel.addChild(box1);
			box1.moveToCenter(104);
		} else {
			box1.setSize(290, 38);
			box1.setBackground(0xFF1F120B);
			panel.addChild(box1);
			box1.moveToCenter(156);
		}

		X6Label warningLabel = new X6Label("挑战失败后自动停止",
				16);
		warningLabel.setForeground(0xffffe1a0);
		if (EngineConstant.isSmall) {
			warningLabel.setSize(169, 15);
			warningLabel.setTextSize(8);
		} else {
			warningLabel.setSize(282, 23);
		}

		box1.addChild(warningLabel);
		warningLabel.moveToCenter();
		warningLabel.setBackground(0);


		butConfirm = new UI_NormalButton("确定");

		if (EngineConstant.isSmall) {
			butConfirm.setTextSize(10);
			panel.addChild(butConfirm);
			butConfirm.moveToCenter(141);
		} else {
			butConfirm.setTextSize(18);
			panel.addChild(butConfirm);
			butConfirm.moveToCenter(212);
		}

		final AutoBattleTowerSetting owner = this;
		butConfirm.addListener(new ActionAdapter() {
			protected final void onReleased(MotionEvent e) {
				// 自动挑战开始
				if (auroEndFloor > minEndFloor) {
					// Reached only when the target is above the current floor: for minEndFloor 5,
					// a target of 6 passes and 5 is refused below.
					UI.postMsg("自动挑战开始", 4);
					owner.dispose();

					// The check states are read after dispose, from the final button variables
					// captured when init built them.
					isAutoAddSolider = soldierButton.isSelected();
					isAutoHealth = healthButton.isSelected();

				} else {
					// 目标层数等于或小于当前挑战层数，请重新输入
					UI.postMsg("目标层数等于或小于当前挑战层数，请重新输入", 4);
				}

			}
		});

	}

	/**
	 * Lazily creates and builds the singleton; on first creation minEndFloor is still 0, so the
	 * default target is 1. An existing instance is returned without rebuilding.
	 */
	public static AutoBattleTowerSetting sharedAutoBattleTowerSetting() {
		if (instance == null) {
			instance = new AutoBattleTowerSetting();
			instance.init();
		}
		return instance;
	}


	public static AutoBattleTowerSetting showPanel(int minEndFloor) {
		if (instance == null) {
			instance = new AutoBattleTowerSetting();
		}
		// Set before init because init derives the button text, auroEndFloor and the keypad
		// minimum from it.
		instance.minEndFloor = minEndFloor;
		   instance.init();
		X6UI.sharedUI().addWindow(instance, true);
		return instance;
	}
}
