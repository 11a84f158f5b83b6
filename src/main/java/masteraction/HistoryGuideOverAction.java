/*
 * Sends a parameterless request and passes the reply to the user profile. doHistoryGuideOverAction
 * runs a new action; its listeners record the outcome in the shared UI.isActionSucess and
 * UI.isDoingAction flags.
 */
package masteraction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class HistoryGuideOverAction extends A6Action {
	/**
	 * constructor
	 */
	public HistoryGuideOverAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};
		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				// Unlike the other actions here, failure posts no message; it only marks the
				// action failed and clears the busy flag.
				ActionEvent evt = (ActionEvent) e;
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent e) {
			}

			public void prePerformEvent(DorraNoEvent e) {
			}
		};
	}

	public static boolean doHistoryGuideOverAction() {
		AsObject params = new AsObject();
		new HistoryGuideOverAction(params).executeOnThreadSync("网络请求中...");
		// Always returns false.
		return false;
	}
}
