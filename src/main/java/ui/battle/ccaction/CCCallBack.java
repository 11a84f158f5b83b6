package ui.battle.ccaction;

import ui.battle.cocos2d.CCInstantAction;

/**
 * Calls its callback on the tick it is reached.
 */
public class CCCallBack extends CCInstantAction {
	private final CCICallBack callBack;

	public CCCallBack(CCICallBack callBack) {
		this.callBack = callBack;
	}

	protected void execute() {
		callBack.callBack();
	}
}
