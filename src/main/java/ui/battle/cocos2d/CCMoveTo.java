package ui.battle.cocos2d;

import android.graphics.Point;

/**
 * Moves the target to an absolute position over the given number of ticks, starting from where
 * it stands on the first tick.
 */
public class CCMoveTo extends CCIntervalAction {
	private final Point dest;
	private int startX;
	private int startY;

	public CCMoveTo(int ticks, Point dest) {
		super(ticks);
		this.dest = new Point(dest);
	}

	protected void update(int ticks) {
		if (ticks == 1) {
			startX = target.getX();
			startY = target.getY();
		}
		float p = progress(ticks);
		target.setLocation(startX + Math.round((dest.x - startX) * p), startY + Math.round((dest.y - startY) * p));
	}
}
