package ui.battle.ccaction;

import ui.battle.Army;
import ui.battle.cocos2d.CCInstantAction;

/**
 * Runs the next AI step of the target army.
 */
public class CCNextLogic extends CCInstantAction {
	protected void execute() {
		((Army) target).nextLogic();
	}
}
