/*
 * Sends a parameterless request, refreshes the levy view on success and posts a message with a
 * money amount. doForcedTaxAction runs a new action whose listeners set the shared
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

public class ForcedTaxAction extends A6Action {

	/**
	 * constructor
	 */
	public ForcedTaxAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UILevy.getInstance().updataUI();
				// The amount is worked out locally as the profile level times 500, read after
				// handleActionResult has updated the profile; level 12 gives 6000.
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
				// Error codes are mapped by ErrorCodeParse, keyed by the anonymous listener's own
				// class name.
				UI.postMsg(ErrorCodeParse.parse(evt.getMessage(), this.getClass()
						.getName()));
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent e) {
			}

			public void prePerformEvent(DorraNoEvent e) {
			}
		};
	}

	public static boolean doForcedTaxAction() {
		AsObject params = new AsObject();
		new ForcedTaxAction(params).executeOnThreadSync("强制征税......");
		return false;
	}
}
