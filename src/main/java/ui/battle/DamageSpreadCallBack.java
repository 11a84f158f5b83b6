/*
 * Callback that deals a share of the opposing team's remaining loss. The share shrinks as the
 * sending team's live percentage falls and is spread over attackable armies in proportion to each
 * one's total loss. Per-army and total numbers are shown, and armies that reach zero HP are
 * removed.
 */
package ui.battle;

import gameEngine.EngineConstant;

import java.util.Iterator;

import ui.battle.ccaction.CCICallBack;

/**
 * 扩散性伤害
 */
final class DamageSpreadCallBack implements CCICallBack {
	private BattleField field;
	private BattleTeam sendTeam;

	DamageSpreadCallBack(BattleField field, BattleTeam sendTeam) {
		this.field = field;
		this.sendTeam = sendTeam;
	}

	@Override
	public void callBack() {
		BattleTeam endTeam = field.getOppositeTeam(sendTeam);
		float total = Math.max(0, sendTeam.getArmysLivePercent() - 0.15f);

		float live = endTeam.getArmysCount(true);
		float endTotal = endTeam.getArmysCount(false);
		float startTotal = endTeam.getStartTotalCount();
		// Example: a sender at 65% gives total 0.5; with live 600, endTotal 1000 and startTotal
		// 1000, damage = 1000 − (0.5·400 + 600) = 200. A hit under 100 becomes 100, or the smaller
		// endTotal − live.
		float damage = endTotal - (total * (startTotal - live) + live);
		if (damage <= 0) {
			return;
		}
		if (damage < 100) {
			damage = Math.min(100, endTotal - live);
		}

		int addHp = 0;
		float total2 = startTotal - live;
		FOR: for (Iterator<Army> iter = endTeam.armys.iterator(); iter.hasNext();) {
			Army army = iter.next();
			if (!army.canBeAttack()) {
				continue FOR;
			}
			float oldHp = army.getHp();
			// 按士兵应损失的血量比例分摊伤害
			int endArmyHp = Math.max(0, (int) (oldHp - (army.getMaxHp() - army.getEndHp()) * damage / total2));
			army.setHp(endArmyHp);
			int addHp0 = (int) (army.getHp() - oldHp);
			if (addHp0 != 0) {
				addHp += addHp0;
				BattleNumber number = new BattleNumber(addHp0, army.isEnemy());
				number.setLocation(army.getX(), army.getY() - 50);
				field.addChild(number);
			}
			if (army.getHp() <= 0) {
				field.removeBoard(army);
				army.removeFromParent();
				iter.remove();
			}

		}
		if (addHp < 0) {
			BattleNumber number = new BattleNumber(addHp, endTeam.isEnemy());
			number.setLocation(EngineConstant.SCREEN_WIDTH / 2, EngineConstant.SCREEN_HEIGHT / 2 - 50);
			number.setSize();
			field.addChild(number);
		}

	}
}
