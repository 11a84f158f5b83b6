/*
 * Sends a request to remove a task by id. Success passes the reply event to the profile manager,
 * read through the static field UserProfileManager.instance, and failure only formats the event
 * message. doTaskRemoveAction builds the parameters, posts execute to the UI thread and returns
 * nothing, so the caller learns the outcome only through the profile update.
 */
package taskAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;

public class TaskRemoveAction extends A6Action {

	public TaskRemoveAction(AsObject params) {
		super(params, null, null);
		final TaskRemoveAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.instance.handleActionResult(event);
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

				String msg = "TaskRemoveAction fail reason: " + actionEvent.getMessage();

			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};
	}

	public static void doTaskRemoveAction(String taskId) {
		AsObject params = new AsObject();
		// The taskId is put into the parameters without any check.
		params.setProperty("taskId", taskId);
		String msg = "TaskRemoveAction params: " + params.toJSONString();

		final TaskRemoveAction action = new TaskRemoveAction(params);
		GameActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				action.execute();
			}
		});
	}
}
