package ui.battle.cocos2d;

import ui.X6Component;

/**
 * An action run on a component by CCActionManager, one step per game tick. An action can be
 * started again after it is done, so one object may stand twice in a CCSequence.
 */
public abstract class CCAction {
	public static final int INVALID_TAG = -1;

	private int tag = INVALID_TAG;

	/** The component the action runs on; null once the action is stopped. */
	protected X6Component target;

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public X6Component getTarget() {
		return target;
	}

	/** Binds the action to its target and resets it to its first tick. */
	public void startWithTarget(X6Component target) {
		this.target = target;
	}

	/** Runs one tick of the action. */
	public abstract void step();

	public abstract boolean isDone();

	/** Number of ticks the action takes; 0 for an action done on the tick it is reached. */
	public int getDuration() {
		return 0;
	}

	public void stop() {
		target = null;
	}
}
