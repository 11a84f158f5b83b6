package ui.battle.ccaction;

import ui.battle.cocos2d.CCInstantAction;

/**
 * Takes the target off its parent.
 */
public class CCRemoveAction extends CCInstantAction {
	protected void execute() {
		target.removeFromParent();
	}
}
