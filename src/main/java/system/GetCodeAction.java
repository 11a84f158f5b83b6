/*
 * Requests an activity code from the server with an empty parameter object. getActivityCode builds
 * the action and runs it through executeOnThreadSync. Success hands the result to
 * UserProfileManager, and both outcomes set the shared UI action flags.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class GetCodeAction extends A6Action {

	/**
	 * The listeners are set here, so every instance reacts the same way whatever params it
	 * carries.
	 */
	public GetCodeAction(AsObject params) {
		super(params, null, null);
		this._onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}

			@Override
			public void performEvent(DorraNoEvent arg0) {
				UserProfileManager.getInstance().handleActionResult(arg0);
				String actionName = this.getClass().getName() + "成功";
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
				String failMsg = this.getClass().getName() + "失败";
				String failReason = this.getClass().getName() + " 失败原因: "
						+ ae.getMessage();

				// Failure posts nothing; only the flags record it.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
	}

	/**
	 * Always returns false, whatever the server answers.
	 */
	public static boolean getActivityCode() {
		AsObject params = new AsObject();
		new GetCodeAction(params).executeOnThreadSync("领取中...");
		return false;
	}

}
