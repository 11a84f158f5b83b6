/*
 * Sends a task-completion request by task uid. For tasks of type 5 it also raises the player's
 * function guide step using the item id. doTaskCompleteAction stores the task type in the static
 * field taskType and sends the request through executeOnThreadSync, unless UI.isDoingAction is set
 * and force is false. The listeners clear the busy flag. On success a type-5 task opens a function
 * dialog.
 */
package taskAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.task.PlayerTask;
import model.user.UserProfile;

public class TaskCompleteAction extends A6Action {
	TaksActionListener listener;

	public TaskCompleteAction(AsObject params) {
		super(params, null, null);
		final TaskCompleteAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				if (self.listener != null) {
					self.listener.loadTasks();
				}

				if (taskType == 5) {
					UserProfileManager.showFunctionDialogByTask();
				} else {
					taskType = -1;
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
				World.getWorld();
				UI.setReloaded();
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				taskType = -1;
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
	 * This field is static, so it holds only the type of the most recent request. It is reset to
	 * -1 after any failure or after a success that is not type 5.
	 */
	static int taskType = -1;

	/**
	 * This overload never bypasses the UI.isDoingAction guard.
	 */
	public static boolean doTaskCompleteAction(PlayerTask task,
			TaksActionListener listener1) {
		return doTaskCompleteAction(task, listener1, false);
	}

	public static boolean doTaskCompleteAction(PlayerTask task, TaksActionListener listener1, boolean force) {
		if (force || !UI.isDoingAction) {
			AsObject params = new AsObject();
			String taskId = task.getUid();
			params.setProperty("taskId", taskId);
			// The type is stored before sending, so the listeners see this task's type.
			taskType = task.getTaskType();

			String msg = "TaskCompleteAction params: " + params.toJSONString();

			TaskCompleteAction action = new TaskCompleteAction(params);
			action.listener = listener1;

			action.executeOnThreadSync("请稍等...");

			// Raise the function guide step to the number after the last '-' in the item id
			if (taskType == 5) {
				String itemId = task.getItemId();
				// Everything after the last '-' is kept: "g-3-12" gives "12" and step 12. An id
				// with no '-' is used whole, and a non-numeric remainder makes parseInt throw
				// NumberFormatException.
				itemId = itemId.substring(itemId.lastIndexOf('-') + 1);
				int step = Integer.parseInt(itemId);
				UserProfile userProfile = World.getWorld().userProfile;
				// The step is only ever raised; a lower value never replaces a higher one.
				if (userProfile.getFuncGuideVar() < step) {
					userProfile.setFuncGuideVar(step);
				}
			}
		}
		return false;
	}

}
