package ui.battle.cocos2d;

import java.util.ArrayList;

import ui.X6Component;

/**
 * Runs the actions of all components. update() is called once per game tick and steps every
 * running action once; done actions are dropped. Actions added during update start on the next
 * tick, and actions removed during update (a target removed by a callback) are not stepped again.
 */
public class CCActionManager {
	private static CCActionManager sharedManager;

	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();

	public static synchronized CCActionManager sharedManager() {
		if (sharedManager == null) {
			sharedManager = new CCActionManager();
		}
		return sharedManager;
	}

	public synchronized void addAction(CCAction action, X6Component target) {
		action.startWithTarget(target);
		actions.add(action);
	}

	public synchronized CCAction getAction(int tag, X6Component target) {
		for (CCAction action : actions) {
			if (action.getTarget() == target && action.getTag() == tag) {
				return action;
			}
		}
		return null;
	}

	public synchronized int numberOfRunningActions(X6Component target) {
		int count = 0;
		for (CCAction action : actions) {
			if (action.getTarget() == target) {
				count++;
			}
		}
		return count;
	}

	public synchronized void removeAction(CCAction action) {
		if (actions.remove(action)) {
			action.stop();
		}
	}

	public synchronized void removeAction(int tag, X6Component target) {
		CCAction action = getAction(tag, target);
		if (action != null) {
			removeAction(action);
		}
	}

	public synchronized void removeAllActions(X6Component target) {
		for (int i = actions.size() - 1; i >= 0; i--) {
			CCAction action = actions.get(i);
			if (action.getTarget() == target) {
				actions.remove(i);
				action.stop();
			}
		}
	}

	public synchronized void removeAllActions() {
		for (CCAction action : actions) {
			action.stop();
		}
		actions.clear();
	}

	public synchronized void update() {
		CCAction[] running = actions.toArray(new CCAction[actions.size()]);
		for (CCAction action : running) {
			if (action.getTarget() == null || !actions.contains(action)) {
				continue;
			}
			action.step();
			if (action.isDone()) {
				actions.remove(action);
			}
		}
	}
}
