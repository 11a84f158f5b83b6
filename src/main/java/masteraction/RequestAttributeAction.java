/*
 * Requests attribute data and keeps its own success and busy flags in place of the shared UI ones.
 * doRequestAttributeAction sets the flags, then starts the action with executeOnThread, and the
 * listeners clear the busy flag when a reply arrives.
 */
package masteraction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UserProfileManager;

public class RequestAttributeAction extends A6Action {
	/**
	 * True from the start of a request until either listener runs.
	 */
	public static boolean isDoingAction = false;
	public static boolean isActionSuccess = false;

	/**
	 * constructor
	 */
	public RequestAttributeAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				RequestAttributeAction.isActionSuccess = true;
				RequestAttributeAction.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};
		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				ActionEvent evt = (ActionEvent) e;
				RequestAttributeAction.isActionSuccess = false;
				RequestAttributeAction.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent e) {
			}

			public void prePerformEvent(DorraNoEvent e) {
			}
		};
	}

	public static boolean doRequestAttributeAction() {
		AsObject params = new AsObject();
		// The flags are set before the action starts so that a listener finishing early is not
		// undone by these assignments.
		isActionSuccess = false;
		isDoingAction = true;
		new RequestAttributeAction(params).executeOnThread();
		return true;
	}

}
