/*
 * Asks for a player task to be finished at once by paying with a chosen currency, then updates UI
 * state from the answer. Callers use the static doTaskUpSpeedAction, which puts the task id, the
 * currency ordinal and the count into the action's parameters, attaches an optional listener and
 * runs the action through executeOnThreadSync with a wait message. Both callbacks clear
 * UI.isDoingAction and set UI.isActionSucess. On success the event goes to UserProfileManager and
 * the listener is asked to reload tasks. On failure a message is posted and the player's task
 * collection is reloaded.
 */
package taskAction;

import a6action.A6Action;

import cn.belranex.common.pub.Money;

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

/**
 * 直接完成任务完成，客户端请求（购买任务）
 * 
 */
public class TaskUpSpeedAction extends A6Action {

	/**
	 * Optional. It is set after construction and read only when the success callback fires, so a
	 * null listener just skips the task reload.
	 */
	TaksActionListener listener;

	public TaskUpSpeedAction(AsObject params) {
		// Both callbacks are passed as null here; the instance initializer blocks below run right
		// after this super call and assign _onSuccess and _onFail.
		super(params, null, null);
	}

	private static boolean doTaskUpSpeedAction(PlayerTask task, int moneyId, int num, TaksActionListener listener) {
		AsObject param = new AsObject();
		param.setProperty("taskId", task.getUid());
		param.setProperty("moneyId", moneyId);
		param.setProperty("num", num);
		TaskUpSpeedAction taskUpSpeedAction = new TaskUpSpeedAction(param);
		taskUpSpeedAction.listener = listener;
		taskUpSpeedAction.executeOnThreadSync("请稍等...");
		// Always returns false whatever the outcome; success or failure is seen only through the
		// callbacks.
		return false;
	}

	public static boolean doTaskUpSpeedAction(PlayerTask task, Money money, int num, TaksActionListener listener) {
		// The currency is sent as its enum ordinal, so reordering the Money constants changes the
		// id that is sent.
		return doTaskUpSpeedAction(task, money.ordinal(), num, listener);
	}

	// 设置父类的成功回调
	{
		_onSuccess = new IEventListener() {
			@Override
			final public void prePerformEvent(DorraNoEvent evt) {

			}
			@Override
			final public void performEvent(DorraNoEvent evt) {
				// The result event is handed to the profile manager before the UI flags are set
				// and the listener reloads tasks.
				UserProfileManager.getInstance().handleActionResult(evt);

				String msg = this.getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				if (listener != null) {
					listener.loadTasks();
				}
			}
			@Override
			final public void postPerformEvent(DorraNoEvent evt) {
			}
		};
	}

	// 设置父类的失败回调
	{
		_onFail = new IEventListener() {
			@Override
			final public void prePerformEvent(DorraNoEvent evt) {
			}

			@Override
			final public void performEvent(DorraNoEvent evt) {
				ActionEvent actionthis = (ActionEvent) evt;

				String msg = this.getClass().getName() + "失败";
				String detail = this.getClass().getName() + " 失败原因: " + actionthis.getMessage();
				UI.postMsg("加速失败");

				// Only the player task collection is reloaded here, and whether that load
				// succeeded is recorded through UI.setReloadSuccess.
				ItemsCollection[] loadUserAssetCollection = new ItemsCollection[] { World.getWorld().userProfile.getPlayerTasks() };
				UIItemCollectionLoaderArr loader1 = new UIItemCollectionLoaderArr(loadUserAssetCollection);
				UI.setReloaded();
				UI.setReloadSuccess(loader1.load());
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			final public void postPerformEvent(DorraNoEvent evt) {
			}
		};
	}

}
