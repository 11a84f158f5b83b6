/*
 * Release handler for a confirm button; releasing it only closes the window that holds the button.
 */
package UIEditor.common;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.common.UI_NormalButton;

// 确认按钮
final class UIExpeditionClosure7 extends ActionAdapter {
	UIExpeditionClosure7(UIExpedition uiExpedition, UI_NormalButton btnYes) {
		expedition = uiExpedition;
		yes = btnYes;
	}

	private UIExpedition expedition;
	private UI_NormalButton yes;

	/**
	 * 松开
	 */
	@Override
	protected final void onReleased(MotionEvent e) {
		// 关闭窗口
		yes.disposeWindow();
	}
}
