package ui.battle.cocos2d;

/**
 * Waits the given number of ticks.
 */
public class CCDelayTime extends CCIntervalAction {
	public CCDelayTime(int ticks) {
		super(ticks);
	}

	protected void update(int ticks) {
	}
}
