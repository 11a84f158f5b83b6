/*
 * Release handler for the expedition's march-out button, which starts a battle chosen by the
 * expedition's battleType. Type 0 starts a normal PVP fight against the target's uid with the
 * chosen heroes and union uid. Type 4 starts a resource-seizure fight against the resource owner
 * at its map coordinates. Any other type starts nothing.
 */
package UIEditor.common;

import android.view.MotionEvent;

import battleaction.FightBeginPVPAction;

import ui.ActionAdapter;
import ui.common.UI_NormalButton;

// 出征按钮
final class UIExpeditionClosure5 extends ActionAdapter {
	UIExpeditionClosure5(UIExpedition uiExpedition, UI_NormalButton btnChuZheng) {
		expedition = uiExpedition;
		btn = btnChuZheng;
	}

	/**
	 * 松开
	 */
	@Override
	protected final void onReleased(MotionEvent e) {
		switch (expedition.battleType) {
		case 0:// 普通pvp
			FightBeginPVPAction.doNormalPVPBeginAction(
					expedition.targetPVP.getTargetUid(),
					expedition.playerHeros, expedition.unionPlayerUid);
			break;

		case 4:// 抢夺资源
			FightBeginPVPAction.doSeizeResBeginAction(
					expedition.resLogic.ownerUid, expedition.playerHeros,
					expedition.resLogic.x, expedition.resLogic.y);
			break;

		default:
			break;
		}
		// Runs after the switch for every battleType, so the button's parent window closes even
		// when no battle was started.
		UI_NormalButton button = this.btn;
		button.getParent().disposeWindow();
	}

	private UIExpedition expedition;
	private UI_NormalButton btn;
}
