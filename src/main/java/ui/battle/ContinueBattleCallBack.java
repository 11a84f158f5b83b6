/*
 * Action callback that reruns BattleField.continueBattle, so the battle loop can reschedule
 * itself.
 */
package ui.battle;

import ui.battle.ccaction.CCICallBack;

/**
 * 继续战斗
 */
final class ContinueBattleCallBack implements CCICallBack {
	private BattleField field;

	ContinueBattleCallBack(BattleField field) {
		this.field = field;
	}

	@Override
	public void callBack() {
		BattleField.continueBattle(field);
	}
}
