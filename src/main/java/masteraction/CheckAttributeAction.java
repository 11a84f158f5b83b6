/*
 * Sends a request with no parameters and feeds the reply into the user profile.
 * doCheckAttributeAction builds an empty AsObject and runs a new action; the constructor's
 * listeners report the result through the shared flags UI.isActionSucess and UI.isDoingAction.
 */
package masteraction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class CheckAttributeAction extends A6Action {
	/**
	 * constructor
	 */
	public CheckAttributeAction(AsObject params) {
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
				ActionEvent evt = (ActionEvent) e;
				// Failure shows the event's message text unchanged and clears the busy flag.
				UI.postErrorMsg(evt.getMessage());
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent e) {
			}

			public void prePerformEvent(DorraNoEvent e) {
			}
		};
	}

	public static boolean doCheckAttributeAction() {
		AsObject params = new AsObject();
		new CheckAttributeAction(params).executeOnThreadSync("");
		// Always returns false; the outcome is read from the UI flags.
		return false;
	}
}
