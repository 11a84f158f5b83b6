/*
 * Sends a request to add a task by id and allows only one outstanding request at a time through
 * the static flag isWatingResult. doTaskAddAction sets the flag, builds the action and posts
 * execute to the UI thread. Either listener clears the flag and sets nextRefreshTimeMillis;
 * success also hands the reply to the profile manager.
 */
package taskAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class TaskAddAction extends A6Action {

	/**
	 * Stays true from the moment a request is sent until either listener runs; while it is set,
	 * further calls to doTaskAddAction are ignored.
	 */
	public static boolean isWatingResult = false;
	public static boolean isSuccess = false;

	private TaskAddAction(AsObject params) {
		super(params, null, null);
		final TaskAddAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				// 2 * 60 * 1000 is 120000 ms, so the next refresh time is two minutes after the
				// reply, on success and on failure alike.
				nextRefreshTimeMillis = World.currentTimeMillis() + 2 * 60 * 1000;
				isSuccess = false;
				isWatingResult = false;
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
				String msg = "TaskAddAction fail reason: " + actionEvent.getMessage();
				nextRefreshTimeMillis = World.currentTimeMillis() + 2 * 60 * 1000;
				isSuccess = false;
				isWatingResult = false;

			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};
	}

	/**
	 * Starts at 0 and is first set when a reply arrives.
	 */
	public static long nextRefreshTimeMillis = 0;

	public static void doTaskAddAction(String taskId) {
		if (!isWatingResult) {
			isWatingResult = true;
			isSuccess = false;
			AsObject params = new AsObject();
			params.setProperty("taskId", taskId);
			String msg = "TaskAddAction params: " + params.toJSONString();

			final TaskAddAction action = new TaskAddAction(params);
			GameActivity.instance.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					action.execute();
				}
			});

		}
	}
}
