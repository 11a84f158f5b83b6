package ui.battle.cocos2d;

import android.graphics.Point;

/**
 * Moves the target by a pixel delta over the given number of ticks, from wherever it stands on
 * each tick, so a position set after runAction is kept.
 */
public class CCMoveBy extends CCIntervalAction {
	private final Point delta;
	private int movedX;
	private int movedY;

	public CCMoveBy(int ticks, Point delta) {
		super(ticks);
		this.delta = new Point(delta);
	}

	public void startWithTarget(ui.X6Component target) {
		super.startWithTarget(target);
		movedX = 0;
		movedY = 0;
	}

	protected void update(int ticks) {
		float p = progress(ticks);
		int x = Math.round(delta.x * p);
		int y = Math.round(delta.y * p);
		target.setLocation(target.getX() + x - movedX, target.getY() + y - movedY);
		movedX = x;
		movedY = y;
	}
}
