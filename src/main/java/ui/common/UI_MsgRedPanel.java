/*
 * Shows one shared message panel whose height follows the wrapped text. init packs the label to
 * the caller's width, then sizes the panel from the label height plus padding plus the first
 * button's height. Every showPanel overload creates the static instance on first use, rebuilds it
 * through init, centers it and adds it as a window. The overloads differ only in how buttons are
 * supplied and placed. CloseWindow disposes that same instance, so a showPanel call must come
 * first.
 */
package ui.common;

import android.view.MotionEvent;

import gameEngine.EngineConstant;

import ui.ActionAdapter;
import ui.ActionListener;
import ui.X6Button;
import ui.X6Label;
import ui.X6UI;

public final class UI_MsgRedPanel extends UI_RedPanel {

	private static UI_MsgRedPanel instance;

	public static void CloseWindow() {
		instance.dispose();
	}

	/**
	 * The label is 18 (small) or 30 narrower than width, which leaves side margins.
	 */
	private void init(String title, int width, X6Button... buttons) {

		removeAllChildren();
		X6Label label = new X6Label(title, 24.0F);
		label.setTextType(0, -7776, 0, 0);
		if (EngineConstant.isSmall) {
			label.setTextSize(14.0F);
			label.setWidth(width - 18);
		} else {
			label.setWidth(width - 30);
		}
		
		// Must follow setWidth, so that the label height reflects wrapping at that width; the
		// sizing below depends on that height.
		label.packWithText();

		if (buttons == null || buttons.length == 0) {
			if (EngineConstant.isSmall) {
				this.setSize(width, label.getHeight() + 33);
			} else {
				this.setSize(width, label.getHeight() + 50);
			}
		} else {
			// Only the first button's height is added. For example, on a normal screen a 48-high
			// label with a 40-high button gives 48 + 50 + 40 = 138.
			if (EngineConstant.isSmall) {
				this.setSize(width, label.getHeight() + 33 + buttons[0].getHeight());
			} else {
				this.setSize(width, label.getHeight() + 50 + buttons[0].getHeight());
			}
			
		}

		if (EngineConstant.isSmall) {
			label.setLocation(this, 0, 13, 17);
		} else {
			label.setLocation(this, 0, 20, 17);
		}
		addChild(label);

		// As in the message dialog, only one or two buttons get laid out and added.
		switch (buttons.length) {
		case 1:
			addChild(buttons[0]);
			if (EngineConstant.isSmall) {
				buttons[0].setLocation(this, 0, 10, 33);
			} else {
				buttons[0].setLocation(this, 0, 15, 33);
			}
			break;
		case 2:
			addChild(buttons[0]);
			addChild(buttons[1]);
			if (EngineConstant.isSmall) {
				buttons[0].setLocation(this, 24, 10, 36);
				buttons[1].setLocation(this, 24, 10, 40);
			} else {
				buttons[0].setLocation(this, 40, 15, 36);
				buttons[1].setLocation(this, 40, 15, 40);
			}
			break;
		}
	}

	public static void showPanel(String title, int width, int offsetY,
			X6Button... buttons) {
		if (instance == null) {
			instance = new UI_MsgRedPanel();
			instance.setBackground(0);
		}
		instance.init(title, width, buttons);
		instance.moveLocationToScreenCenter();
		// offsetY is applied after centering, so it shifts the panel from the centered position.
		instance.moveLocation(0, offsetY);
		X6UI.sharedUI().addWindow(instance, buttons.length > 0 ? true : false);
	}

	public static void showPanel(String title, int width, String[] btns,
			ActionListener[] listeners) {
		if (instance == null) {
			instance = new UI_MsgRedPanel();
			instance.setBackground(0);
		}

		// Pairs btns[i] with listeners[i]; listeners needs at least as many entries as btns.
		UI_NormalButton[] realbtns = new UI_NormalButton[btns.length];

		for (int i = 0; i < realbtns.length; i++) {
			realbtns[i] = new UI_NormalButton(btns[i]);
			realbtns[i].addListener(listeners[i]);
		}

		instance.init(title, width, realbtns);
		instance.moveLocationToScreenCenter();
		X6UI.sharedUI().addWindow(instance, realbtns.length > 0 ? true : false);
	}

	public static void showPanel(String title, int width, X6Button... buttons) {

		if (instance == null) {
			instance = new UI_MsgRedPanel();
			instance.setBackground(0);
		}
		instance.init(title, width, buttons);
		instance.moveLocationToScreenCenter();
		X6UI.sharedUI().addWindow(instance, buttons.length > 0 ? true : false);
	}

	public static void showPanel(String title, String btnText) {

		if (instance == null) {
			instance = new UI_MsgRedPanel();
			instance.setBackground(0);
		}

		UI_NormalButton btn = new UI_NormalButton(btnText);
		btn.addListener(new ActionAdapter() {

			@Override
			protected final void onReleased(MotionEvent e) {
				CloseWindow();
			}

		});

		// Uses a fixed width of 320 and a single button whose release disposes the shared panel.
		instance.init(title, 320, btn);
		instance.moveLocationToScreenCenter();
		X6UI.sharedUI().addWindow(instance, true);
	}

}
