/*
 * Builds a centered message box holding an optional title, a message label and one or two buttons,
 * with sizes chosen by EngineConstant.isSmall. The two public constructors build a standalone
 * dialog without a close button. One registers it with addWindow and the other with addToolbar.
 * showPanel instead reuses one shared instance, creates it on first use and rebuilds its contents
 * on every call. init removes all children first, so each call replaces the old content rather
 * than adding to it.
 */
package ui.common;

import cn.belranex.common.util.StringUtils;

import gameEngine.EngineConstant;

import ui.X6Button;
import ui.X6Label;
import ui.X6UI;

/**
 * 消息对话框。
 */
public final class UI_MsgDialog extends UI_RedPanel {
	/**
	 * Shared dialog for showPanel; null until the first showPanel call, then reused.
	 */
	public static UI_MsgDialog instance;

	/**
	 * Only the no-argument constructor leaves this true, so only the shared instance gets a close
	 * button.
	 */
	private boolean hasClosedButton = true;

	public UI_MsgDialog() {

	}

	/**
	 * 自己new出来的对象。
	 * 
	 * @param title
	 *            标题
	 * @param msg
	 *            消息文本
	 * @param buttons
	 *            按钮集
	 */
	public UI_MsgDialog(String title, String msg, X6Button... buttons) {
		// Must be cleared before init runs, because init reads it to decide on the close button.
		hasClosedButton = false;
		for (X6Button b : buttons) {
			b.setFocused(true);

		}

		init(title, msg, buttons);
		moveLocationToScreenCenter();
		setAlwaysOnTop(true);
		X6UI.sharedUI().addWindow(this, true);
	}

	/**
	 * Builds the same way as the varargs constructor but registers with addToolbar; the type
	 * argument is never read.
	 */
	public UI_MsgDialog(String title, String msg, X6Button[] buttons, byte type) {
		hasClosedButton = false;
		for (X6Button b : buttons) {
			b.setFocused(true);
		}

		init(title, msg, buttons);
		moveLocationToScreenCenter();
		setAlwaysOnTop(true);
		X6UI.sharedUI().addToolbar(this);
	}

	/**
	 * The panel size is set first because the later setLocation calls place children relative to
	 * this panel.
	 */
	private void init(String title, String msg, X6Button... buttons) {

		if (EngineConstant.isSmall) {
			this.setSize(192, 133);
		} else {
			this.setSize(320, 200);
		}

		removeAllChildren();

		if (hasClosedButton) {
			X6Button ccb = new UI_CloseButton();
			ccb.setLocation(this, 0, 0, 24);
			addChild(ccb);
		}

		if (!StringUtils.isNullOrEmpty(title)) {
			if (EngineConstant.isSmall) {
				UI_TitleLabel titleLabel = new UI_TitleLabel(title, 66);
				addChild(titleLabel);

				titleLabel.moveToCenter(10);
			} else {
				UI_TitleLabel titleLabel = new UI_TitleLabel(title, 110);
				addChild(titleLabel);

				titleLabel.moveToCenter(16);
			}
		}

		X6Label l = new X6Label(msg, 20.0F);
		if (EngineConstant.isSmall) {
			l.setTextSize(12.0F);
		}

		l.setTextType(0, -7776, 0, 0);

		// A label taller than 39 (small) or 65 keeps its height and only gets a fixed width. A
		// shorter label is set to a fixed 144x43 or 240x65, so short messages still fill the same
		// box.
		if(l.getHeight()> (EngineConstant.isSmall ? 39 : 65)) {
			if (EngineConstant.isSmall) {
				l.setSize(144, l.getHeight());
			} else {
				l.setSize(240, l.getHeight());
			}
		}
		else {
			if (EngineConstant.isSmall) {
				l.setSize(144, 43);
			} else {
				l.setSize(240, 65);
			}
		}
		
		if (l.getLineCount() == 1) {
			l.setAnchor(3);
		}

		if (EngineConstant.isSmall) {
			l.setLocation(this, 0, 31, 17);
		} else {
			l.setLocation(this, 0, 70, 17);
		}
		addChild(l);

		// Buttons are laid out only for counts of one or two; any other count, zero included, adds
		// none.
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

	public static void showPanel(String title, String msg, X6Button... buttons) {
		if (instance == null) {
			instance = new UI_MsgDialog();
			instance.setBackground(0);
		}
		instance.init(title, msg, buttons);
		instance.moveLocationToScreenCenter();
		// Passes true only when at least one button was given.
		X6UI.sharedUI().addWindow(instance, buttons.length > 0 ? true : false);
	}

}
