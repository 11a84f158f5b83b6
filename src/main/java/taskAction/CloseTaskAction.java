/*
 * Sends a close-task request with empty parameters and, on success, lets the profile manager apply
 * the reply event. doCloseTaskAction builds the action and posts execute to the UI thread. The
 * failure listener casts the event to ActionEvent and only formats its message, changing no state.
 */
package taskAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;

public class CloseTaskAction extends A6Action {

	public CloseTaskAction(AsObject params) {
		super(params, null, null);
		
		final CloseTaskAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {

				// Reply handling goes entirely to UserProfileManager, as in the other task
				// actions.
				UserProfileManager.getInstance().handleActionResult(event);
				String log = getClass().getName() + "成功";
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};

		_onFail = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				final ActionEvent actionEvent = (ActionEvent) event;
				String log = getClass().getName() + "失败";
				String msg = getClass().getName() + " 失败原因: " + actionEvent.getMessage();
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};
	}

	public static void doCloseTaskAction(){
		// The parameter object stays empty, so the request carries no task id.
		AsObject params = new AsObject();
		final CloseTaskAction closeTaskAction = new CloseTaskAction(params);
		GameActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				closeTaskAction.execute();
			}
		});
	}
	
}
