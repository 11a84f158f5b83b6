/*
 * Click handler that closes the window containing its button and does nothing else.
 */
package UIEditor.common;

import ui.X6Component;
import ui.common.UI_NormalButton;

final class UIExpeditionClosure6 implements X6Component.OnClickListener {
	UIExpeditionClosure6(UIExpedition uiExpedition, UI_NormalButton btnJunDuiPeiZhi) {
		expedition = uiExpedition;
		btn = btnJunDuiPeiZhi;
	}

	private UIExpedition expedition;
	private UI_NormalButton btn;

	@Override
	public final void onClick() {
		// 关闭窗口
		X6Component c = btn.getParent();
		// Disposing the parent rather than the button removes the whole window that holds it.
		c.disposeWindow();
	}
}
