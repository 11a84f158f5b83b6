package ui.battle.cocos2d;

import ui.X6Component;

/**
 * An action that lasts a number of ticks. update(elapsed) is called once per tick with 1 to
 * duration; a duration of 0 or less does all its work on the first step.
 */
public abstract class CCIntervalAction extends CCAction {
	private final int duration;
	private int elapsed;

	protected CCIntervalAction(int duration) {
		this.duration = duration;
	}

	public void startWithTarget(X6Component target) {
		super.startWithTarget(target);
		elapsed = 0;
	}

	public int getDuration() {
		return duration;
	}

	public final void step() {
		elapsed++;
		update(elapsed);
	}

	public final boolean isDone() {
		return elapsed > 0 && elapsed >= duration;
	}

	/** Progress from 0 to 1 after the given number of elapsed ticks. */
	protected final float progress(int ticks) {
		return duration <= 0 ? 1f : Math.min(1f, (float) ticks / duration);
	}

	protected abstract void update(int ticks);
}
