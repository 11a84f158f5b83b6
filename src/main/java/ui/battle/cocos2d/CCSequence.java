package ui.battle.cocos2d;

import ui.X6Component;

/**
 * Runs its actions one after another. A timed action takes its ticks; an action taking no
 * ticks is done on the tick it is reached, right after the one before it ends. The same action
 * object may stand more than once: it is started again each time it is reached.
 */
public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int index;

	private CCSequence(CCAction[] actions) {
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	public void startWithTarget(X6Component target) {
		super.startWithTarget(target);
		index = 0;
		if (actions.length > 0) {
			actions[0].startWithTarget(target);
		}
	}

	public void step() {
		boolean ticked = false;
		// target turns null when the sequence is stopped by one of its own actions.
		while (index < actions.length && target != null) {
			CCAction action = actions[index];
			if (action.getDuration() > 0) {
				if (ticked) {
					return;
				}
				ticked = true;
			}
			action.step();
			if (!action.isDone()) {
				return;
			}
			index++;
			if (index < actions.length && target != null) {
				actions[index].startWithTarget(target);
			}
		}
	}

	public boolean isDone() {
		return index >= actions.length;
	}
}
