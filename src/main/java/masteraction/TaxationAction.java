/*
 * Sends a parameterless levy request, refreshes the levy view on success and posts a message with
 * the money gained. doLevyAction runs a new action whose listeners set the shared
 * UI.isActionSucess and UI.isDoingAction flags.
 */
package masteraction;

import UIEditor.master.UILevy;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class TaxationAction extends A6Action {

	/**
	 * constructor
	 */
	public TaxationAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UILevy.getInstance().updataUI();
				// The amount shown is the profile level times 500, read after handleActionResult,
				// and not taken from the reply; level 3 gives 1500.
				UI.postMsg("获得税收金钱 "
						+ UserProfileManager.getInstance().userProfile
								.getLevel() * 500, 1);
			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};
		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				ActionEvent evt = (ActionEvent) e;
				// ErrorCodeParse receives the anonymous listener's class name, such as
				// masteraction.TaxationAction$2.
				UI.postMsg(ErrorCodeParse.parse(evt.getMessage(), this
						.getClass().getName()));
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent e) {
			}

			public void prePerformEvent(DorraNoEvent e) {
			}
		};
	}

	public static boolean doLevyAction() {
		AsObject params = new AsObject();
		new TaxationAction(params).executeOnThreadSync("征税中......");
		return false;
	}
}
