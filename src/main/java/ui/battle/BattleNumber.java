/*
 * Floating HP label that draws its number over a one-pixel outline, with both colours picked by
 * side. It drifts up 15 px over 8 ticks and then removes itself. setSize raises the text from 12
 * to 40 for team totals.
 */
package ui.battle;

import android.graphics.Point;
import android.view.MotionEvent;

import ui.X6Component;
import ui.VallaRel;
import ui.battle.ccaction.CCRemoveAction;
import ui.battle.cocos2d.CCMoveBy;
import ui.battle.cocos2d.CCSequence;

public final class BattleNumber extends X6Component {
	private String numStr;
	private int color1, color2;

	private int size;

	public BattleNumber(int num, boolean isEnemy) {
		numStr = String.valueOf(num);
		if (isEnemy) {
			color1 = 0xFFFFFFFF;
			color2 = 0xFF867A6E;
		} else {
			color1 = 0xFFFFF779;
			color2 = 0xFFA93C3C;
		}
		size = 12;
		runAction(CCSequence.actions(new CCMoveBy(8, new Point(0, -15)), new CCRemoveAction()));
	}

	@Override
	public void onDraw(VallaRel g) {
		g.setTextSize(size);
		g.setColor(color2);
		// 描边
		final int size = 1;
		// Nine offset draws in the outline colour sit under the final text draw.
		for (int i = -size; i <= size; i++) {
			for (int j = -size; j <= size; j++) {
				g.drawString(numStr, getX() + i, getY() + j, 3);
			}
		}
		g.setColor(color1);
		g.drawString(numStr, getX(), getY(), 3);
	}

	@Override
	public void onTouch(MotionEvent event) {
	}

	public void setSize() {
		this.size = 40;
	}

}
