package ui.battle.ccaction;

import android.graphics.Point;

import ui.battle.Army;
import ui.battle.BattleConst;
import ui.battle.cocos2d.CCMoveBy;

/**
 * Moves an army by a pixel delta, then gives it the board index of the tile it stands on and
 * puts it on the board there.
 */
public class CCMoveByIndex extends CCMoveBy {
	public CCMoveByIndex(int ticks, Point delta) {
		super(ticks, delta);
	}

	protected void update(int ticks) {
		super.update(ticks);
		if (isDone()) {
			Army army = (Army) target;
			Point index = BattleConst.convertToIndex(new Point(army.getX(), army.getY()));
			army.setLocationIndex(index);
			army.getBattleField().setBoard(index.x, index.y, army);
		}
	}
}
