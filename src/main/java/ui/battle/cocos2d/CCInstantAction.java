package ui.battle.cocos2d;

import ui.X6Component;

/**
 * An action done on the tick it is reached.
 */
public abstract class CCInstantAction extends CCAction {
	private boolean done;

	public void startWithTarget(X6Component target) {
		super.startWithTarget(target);
		done = false;
	}

	public final void step() {
		done = true;
		execute();
	}

	public final boolean isDone() {
		return done;
	}

	protected abstract void execute();
}
