package ui.battle.ccaction;

import ui.battle.X6AnimComponent;
import ui.battle.cocos2d.CCInstantAction;

/**
 * Puts the target back into its standing animation.
 */
public class CCStandAction extends CCInstantAction {
	protected void execute() {
		X6AnimComponent actor = (X6AnimComponent) target;
		actor.setAction(actor.standAction(), false);
	}
}
