/*
 * Asks the server to assign a set of heroes, given by uid, and updates the shared UI state from
 * the reply. doAppointHerosAction turns the uids into a JSON text, wraps it in an AsObject and
 * runs the action with a waiting message. On success the event goes to UserProfileManager, the
 * busy flag is cleared and the success flag set, ArmyConfig.afterArmyConfirm runs and a message is
 * posted. On failure the error code is parsed into a message and both flags are cleared.
 */
package ladder;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.expedition.ArmyConfig;

public class AppointHerosAction extends A6Action {

	public AppointHerosAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent event) {

				UserProfileManager
						.getInstance().handleActionResult(event);
				

				String fun = this.getClass().getName() + "成功";

				// The success flag is set before afterArmyConfirm runs, so code reached from that
				// call sees the action as done.
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				
				
				ArmyConfig.afterArmyConfirm();
				

				UI.postMsg("配兵成功", 4);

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

	// parameters: hero uids joined with '@'
	private static String constructParam(String[] uids) {

		StringBuffer params = new StringBuffer();
		params.append("{");

		params.append("\"heroUids\":");
		params.append("\"");
		// For uids {"a","b"} the loop yields {"heroUids":"a@b"}; the closing quote is added only
		// after the last uid.
		for (int i = 0; i < uids.length; i++) {
			params.append(uids[i]);
			if (i < uids.length - 1) {
				params.append("@");
			} else {
				params.append("\"");
			}
		}

		params.append("}");

		return params.toString();

	}

	public static boolean doAppointHerosAction(String[] uids) {
		String configHerosParm = constructParam(uids);

		AsObject params = new AsObject(configHerosParm);

		String fun = " doAppointHerosAction " + params.toJSONString();

		AppointHerosAction action = new AppointHerosAction(params);
		action.executeOnThreadSync("请稍后...");
		// Always returns false; the outcome is reported through UI.isActionSucess, which the
		// listeners set.
		return false;
	}

}
