/*
 * Sends a request to run a task, identified by its item id. On success it applies the reply, marks
 * the action as succeeded and asks the listener to reload tasks. On failure the player task
 * collection is reloaded through UIItemCollectionLoaderArr, the load result goes to
 * UI.setReloadSuccess, and both flags are set to failed. doTaskExeAction has no UI.isDoingAction
 * guard and always returns false.
 */
package taskAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.task.PlayerTask;

public class TaskExeAction extends A6Action {

	TaksActionListener listener;
	
	public TaskExeAction(AsObject params) {
		super(params, null, null);
		final TaskExeAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {

				UserProfileManager.getInstance().handleActionResult(event);
				String log = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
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
				String log = getClass().getName() + "失败";
				String msg = getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				// The single player task collection is wrapped in a one-element array, which is
				// the form the loader takes.
				ItemsCollection[] actionCollection = {World.getWorld().userProfile.getPlayerTasks()};
				UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(actionCollection);
				UI.setReloaded();
				UI.setReloadSuccess(loader.load());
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

	public static boolean doTaskExeAction(PlayerTask task, TaksActionListener listener) {
			AsObject params = new AsObject();
			// getItemId is sent under the "taskId" key, whereas TaskCompleteAction sends getUid
			// under the same key.
			String taskId = task.getItemId();
			params.setProperty("taskId", taskId);
			final TaskExeAction taskExeAction = new TaskExeAction(params);
			taskExeAction.listener = listener;

			taskExeAction.executeOnThreadSync("请稍等...");

		return false;
	}

}
