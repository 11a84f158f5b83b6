/*
 * Uses a strategy item chosen by its uid. The uid is sent to the server as itemId, and the action
 * runs with executeOnThreadSync and a waiting text. On success the result goes to
 * UserProfileManager, the player sees a confirmation, and the strategy window reloads its data so
 * it matches the updated profile. On failure the player sees the server's message.
 */
package buff;

import UIEditor.master.UIStrategy;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class UseStrategyAction extends A6Action {

	public static boolean doActionUseStrategyAction(String uid) {
		AsObject object = new AsObject();
		object.setProperty("itemId", uid);
		String paramsInfo = " ActionName " + object.toJSONString();
		UseStrategyAction action = new UseStrategyAction(object);
		action.executeOnThreadSync("请稍后...");
		return false;
	}

	public UseStrategyAction(AsObject actionParams) {
		super(actionParams, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);

				String logInfo = this.getClass().getName() + "成功";

				UI.isActionSucess = true;
				UI.isDoingAction = false;

				UI.postMsg("策略使用成功");
				UIStrategy.getInstance().initData();
			}

			public void prePerformEvent(DorraNoEvent event) {
			}

			public void postPerformEvent(DorraNoEvent event) {
			}
		};

		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				ActionEvent eve = (ActionEvent) event;
				String logInfo = this.getClass().getName() + "失败";
				logInfo += " 失败原因: " + eve.getMessage();
				// The server's message is shown as it is; if the event has no message, a generic
				// note about the network is shown instead.
				String fail = eve.getMessage();
				if (fail == null) {
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				} else {
					UI.postMsg(fail);
				}

				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void prePerformEvent(DorraNoEvent event) {
			}

			public void postPerformEvent(DorraNoEvent event) {
			}
		};
	}

}
