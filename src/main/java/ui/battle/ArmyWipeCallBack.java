/*
 * Callback run when a finishing hero effect or combo lands. Every attackable army of the opposing
 * team has its HP set straight to its final value, and each change shows a small number above that
 * army. The army is then taken off the board, the display and the team list. A summed loss is
 * shown large at the screen centre.
 */
package ui.battle;

import gameEngine.EngineConstant;

import java.util.Iterator;

import ui.battle.ccaction.CCICallBack;

/**
 * 将对方可被攻击的士兵血量结算到最终值并全部移除
 */
final class ArmyWipeCallBack implements CCICallBack {
	private BattleField field;
	private BattleTeam sendTeam;

	ArmyWipeCallBack(BattleField field, BattleTeam sendTeam) {
		this.field = field;
		this.sendTeam = sendTeam;
	}

	@Override
	public void callBack() {
		// 移除对方团队
		BattleTeam endTeam = field.getOppositeTeam(sendTeam);
		int addHp = 0;
		FOR: for (Iterator<Army> iter = endTeam.armys.iterator(); iter.hasNext();) {
			Army army = iter.next();
			if (!army.canBeAttack()) {
				continue FOR;
			}
			float oldHp = army.getHp();
			army.setHp(army.getEndHp());// 先将血更新
			int addHp0 = (int) (army.getHp() - oldHp);
			if (addHp0 != 0) {
				addHp += addHp0;
				BattleNumber number = new BattleNumber(addHp0, army.isEnemy());
				number.setLocation(army.getX(), army.getY() - 50);

				field.addChild(number);

			}
			field.removeBoard(army);
			army.removeFromParent();
			// Removing through the iterator keeps the loop valid while armys shrinks.
			iter.remove();
		}
		if (addHp < 0) {
			BattleNumber number = new BattleNumber(addHp, endTeam.isEnemy());
			number.setLocation(EngineConstant.SCREEN_WIDTH / 2, EngineConstant.SCREEN_HEIGHT / 2 - 50);
			number.setSize();
			field.addChild(number);
		}
	}
}
