/*
 * Sends a request carrying an integer amount under the key moneyNum and refreshes the levy view
 * when it succeeds. doCleanTaxCDAction builds the parameters and runs a new action, whose
 * listeners set the shared UI.isActionSucess and UI.isDoingAction flags.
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

public class CleanTaxCDAction extends A6Action {

	public CleanTaxCDAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// The levy view is redrawn only after the profile has taken in the result.
				UILevy.getInstance().updataUI();
			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};
		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				ActionEvent evt = (ActionEvent) e;
				// The error text is mapped through ErrorCodeParse; inside the anonymous listener
				// getClass() yields the listener's own class name, such as
				// masteraction.CleanTaxCDAction$2, not the action's.
				UI.postMsg(
						ErrorCodeParse.parse(evt.getMessage(),
								this.getClass().getName()));
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent e) {
			}

			public void prePerformEvent(DorraNoEvent e) {
			}
		};
	}

	public static boolean doCleanTaxCDAction(int moneyNum) {
		AsObject params = new AsObject();
		params.setProperty("moneyNum", moneyNum);
		new CleanTaxCDAction(params).executeOnThreadSync("清除中......");
		return false;
	}
}
