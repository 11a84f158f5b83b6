/*
 * Requests the ladder prize from the server and refreshes the prize display on the ladder screen.
 * doActionLadderPrizeAction sends an empty parameter object and runs the action. On success the
 * reply goes to UserProfileManager before refreshPrize, so the refreshed view reads the updated
 * profile, and the shared flags are set. On failure a parsed error is posted and both flags are
 * cleared.
 */
package ladder;

import UIEditor.Ladder.UILadderMain;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class RequestLadderPrizeAction extends A6Action {

	public RequestLadderPrizeAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent event) {

				UserProfileManager.getInstance().handleActionResult(event);

				String fun = this.getClass().getName() + "成功";
				// Unlike the other ladder actions, this one does not check getRealInstance first.
				UILadderMain.getInstance().refreshPrize();

				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			public final void postPerformEvent(DorraNoEvent event) {
			}

			public final void prePerformEvent(DorraNoEvent event) {
			}
		};

		_onFail = new IEventListener() {
			public final void performEvent(DorraNoEvent event) {

				String fun = this.getClass().getName();

				UI.postMsg(ErrorCodeParse.parse(
						((ActionEvent) event).getMessage(), fun));

				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public final void postPerformEvent(DorraNoEvent event) {
			}

			public final void prePerformEvent(DorraNoEvent event) {
			}
		};
	}

	public static boolean doActionLadderPrizeAction() {
		
		// The request carries no parameters.
		AsObject params = new AsObject();

		String fun = " doLadderPrizeAction " + params.toJSONString();

		RequestLadderPrizeAction action = new RequestLadderPrizeAction(params);
		action.executeOnThreadSync("请稍后...");
		// Always returns false; the result is read from UI.isActionSucess.
		return false;
	}

}
