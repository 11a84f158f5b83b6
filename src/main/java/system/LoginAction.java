/*
 * Logs the user in with an empty request and loads the returned user data into the world's
 * profile. logIn hands execute() to the UI thread and then calls UI.doAction with a status text.
 * On success the reply's "user" object is parsed into World.getWorld().userProfile. On failure the
 * server message is shown through UI.postErrorMsg. Both paths set the shared UI action flags.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

public class LoginAction extends A6Action {

	public static void logIn() {
		AsObject params = new AsObject();
		final LoginAction action = new LoginAction(params);
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				action.execute();
			}
		});

		// Called right after the runnable is handed to runOnUiThread.
		UI.doAction("正在执行  LoginAction");
	}

	public LoginAction(AsObject params) {
		super(params, null, null);
		this._onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}

			@Override
			public void performEvent(DorraNoEvent arg0) {
				ActionEvent ae = (ActionEvent) arg0;
				// Expects the event data to be an AsObject holding a "user" property; the cast
				// fails otherwise.
				AsObject result = (AsObject) ae.getData();

				AsObject userAs = (AsObject) result.getProperty("user");
				// Unlike the other actions here, the reply is parsed straight into the profile
				// instead of going to UserProfileManager.
				World.getWorld().userProfile.parseFromObject(userAs, null);

				String actionName = this.getClass().getName() + " 成功!!!!";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
		this._onFail = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}

			@Override
			public void performEvent(DorraNoEvent arg0) {
				ActionEvent ae = (ActionEvent) arg0;
				// Shown raw, without ErrorCodeParse.
				UI.postErrorMsg(ae.getMessage());
				String actionName = this.getClass().getName() + " 失败!!!!";
				String failmsg = this.getClass().getName() + " 失败原因: "
						+ ae.getMessage();
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}

		};
	}
}
