/*
 * Sends the player's hero formation to the server as an A6Action. The static entry point joins the
 * hero uids with '@' into a JSON string, wraps it in an AsObject and runs the action with a wait
 * message. On success the result goes to UserProfileManager, the UI action flags are set,
 * ArmyConfig.afterArmyConfirm runs and a message is posted. On failure the parsed error text is
 * shown and the flags are cleared.
 */
package battleaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.expedition.ArmyConfig;

/**
 * 玩家布阵Action
 */
public class AppointMineHerosAction extends A6Action {

	/**
	 * 构造布阵请求参数，英雄uid之间以@分隔
	 * 
	 * @param heroUids
	 * @return
	 */
	private static String constructParam(String[] heroUids) {

		StringBuffer buffer = new StringBuffer("{\"heroUids\":\"");

		for (int i = 0; i < heroUids.length; i++) {

			buffer.append(heroUids[i]);

			// The separator goes only between uids, and the closing quote only after the last one;
			// for example {"h1","h2"} yields {"heroUids":"h1@h2"}.
			if (i < heroUids.length - 1) {

				buffer.append("@");
			} else {
				buffer.append("\"");
			}
		}
		buffer.append("}");

		String param = buffer.toString();
		return param;
	}

	/**
	 * @param heroUids
	 * @return 始终为false
	 */
	public static boolean doAppointMineHerosAction(String[] heroUids) {

		String param = constructParam(heroUids);
		AsObject p = new AsObject(param);

		String tips = " doAppointHerosAction " + p.toJSONString();

		// The return value is false whatever the outcome; the listeners set in the constructor
		// report the result through UI.isActionSucess and release UI.isDoingAction.
		new AppointMineHerosAction(p).executeOnThreadSync("请稍后...");
		return false;

	}

	public AppointMineHerosAction(AsObject data) {
		super(data, null, null);

		this._onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {

				UserProfileManager.getInstance().handleActionResult(event);

				String tips = this.getClass().getName() + "成功";

				UI.isActionSucess = true;
				UI.isDoingAction = false;

				// 布阵成功后会到的方法
				ArmyConfig.afterArmyConfirm();
				UI.postMsg("配兵成功", 4);

			}

			public void postPerformEvent(DorraNoEvent arg0) {

			}

			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};

		this._onFail = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				ActionEvent ae = (ActionEvent) event;

				UI.postMsg(ErrorCodeParse.parse(ae.getMessage(),
						getClass().getName()));
				// 失败了重置状态
				UI.isActionSucess = false;
				UI.isDoingAction = false;

			}

			public void postPerformEvent(DorraNoEvent arg0) {

			}

			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};
	}

}
