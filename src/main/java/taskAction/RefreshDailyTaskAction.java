/*
 * Requests a refresh of the daily task list. On success it applies the reply, refreshes the count
 * in UIDailyTasks and asks an optional listener to reload tasks. doTaskRefreshAction does nothing
 * while UI.isDoingAction is set; otherwise it sends empty parameters through executeOnThreadSync
 * with a wait text. Both listeners clear isDoingAction and set isActionSucess to the outcome, and
 * failure also calls UI.setReloaded.
 */
package taskAction;

import UIEditor.tasks.UIDailyTasks;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class RefreshDailyTaskAction extends A6Action {
	/**
	 * The success listener reads this through self when the reply arrives; null means no callback
	 * is made.
	 */
	TaksActionListener listener;

	public RefreshDailyTaskAction(AsObject params) {
		super(params, null, null);
		final RefreshDailyTaskAction self = this;

		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UIDailyTasks.getInstance().doRefreshNum();
				if (self.listener != null) {
					self.listener.loadTasks();
				}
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

				String msg = "TaskCompleteAction fail reason: " + actionEvent.getMessage();
				UI.setReloaded();
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};
	}

	public static boolean doTaskRefreshAction(TaksActionListener listener1) {
		if(!UI.isDoingAction){
			AsObject params = new AsObject();
			String msg = "TaskCompleteAction params: " + params.toJSONString();

			RefreshDailyTaskAction action = new RefreshDailyTaskAction(params);
			// The listener must be set before the request starts, because the success listener
			// reads it only when the reply comes.
			action.listener = listener1;

			action.executeOnThreadSync("请稍等...");
		}
		return false;
	}

}
