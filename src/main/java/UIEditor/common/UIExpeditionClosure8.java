/*
 * Release handler for a cancel button; releasing it only closes the window that holds the button.
 */
package UIEditor.common;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.common.UI_NormalButton;

// 取消按钮
final class UIExpeditionClosure8 extends ActionAdapter {
	UIExpeditionClosure8(UIExpedition uiExpedition, UI_NormalButton btnNo) {
		expedition = uiExpedition;
		no = btnNo;
	}

	private UIExpedition expedition;
	private UI_NormalButton no;

	@Override
	protected final void onReleased(MotionEvent e) {
		// 关闭窗口
		no.disposeWindow();
	}
}
