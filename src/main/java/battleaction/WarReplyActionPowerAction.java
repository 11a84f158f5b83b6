/*
 * Restores the player's nation-war action power through a parameterless A6Action request. Unlike
 * the other war actions it starts with plain executeOnThread, without a waiting text. On success
 * the result goes to UserProfileManager, the shared UI flags are set, and the select panel is
 * refreshed if it is on screen. On failure only the flags are reset.
 */
package battleaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.nationWar.UI_NationWarSelect;

/**
 * 回复行动力
 */
public class WarReplyActionPowerAction extends A6Action {

	public static boolean doWarReplyActionPowerAction() {
		AsObject object = new AsObject();
		String paramsInfo = " WarReplyActionPowerAction " + object.toJSONString();
		WarReplyActionPowerAction action= new WarReplyActionPowerAction(object);
		action.executeOnThread();
		return false;
	}

	public WarReplyActionPowerAction(AsObject actionParams) {
		super(actionParams, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				String logInfo = this.getClass().getName() + "成功";
				
				UI.isActionSucess = true;
				UI.isDoingAction = false;

				// Refreshes only when the select panel instance exists and is attached to a
				// parent; if the player has closed it, the call is skipped instead of updating a
				// detached panel.
				if (UI_NationWarSelect.getInstance() != null && UI_NationWarSelect.getInstance().getParent() != null) {
					UI_NationWarSelect.getInstance().updateActionPowerPanel();
				}

			}

			public void prePerformEvent(DorraNoEvent event) {
			}

			public void postPerformEvent(DorraNoEvent event) {
			}
		};

		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				ActionEvent eve = (ActionEvent) event;
				String logInfo = this.getClass().getName() + "失败";
				logInfo += " 失败原因: " + eve.getMessage();
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void prePerformEvent(DorraNoEvent event) {
			}

			public void postPerformEvent(DorraNoEvent event) {
			}
		};
	}
}
