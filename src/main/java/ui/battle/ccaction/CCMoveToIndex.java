package ui.battle.ccaction;

import android.graphics.Point;

import ui.battle.BattleConst;
import ui.battle.cocos2d.CCMoveTo;

/**
 * Moves an army to the pixel centre of a board tile. The caller has already set the army's index
 * and board cell.
 */
public class CCMoveToIndex extends CCMoveTo {
	public CCMoveToIndex(int ticks, Point index) {
		super(ticks, BattleConst.convertToMap(index));
	}
}
