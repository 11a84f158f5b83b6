/*
 * Requests a battle prize of a given type id from the server. The static call packs the type into
 * an AsObject and runs the action with a wait message. The success listener hands the result to
 * UserProfileManager and sets isWinAndGetPrizeSuccess and the UI flags; the failure listener
 * clears them.
 */
package battleaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class BattlePrizeAction extends A6Action {

	/**
	 * 领取奖励是否成功
	 */
	public static boolean isWinAndGetPrizeSuccess = false;

	/**
	 * 
	 * @param type
	 *            奖励类型
	 * @return 始终为false
	 */
	public static boolean doBattlePrizeAction(int type) {
		AsObject p = new AsObject();
		p.setProperty("typeId", type);

		String tips = " BattlePrizeAction " + p.toJSONString();
		new BattlePrizeAction(p).executeOnThreadSync("网络请求中...");
		return false;
	}

	public BattlePrizeAction(AsObject data) {
		super(data, null, null);

		this._onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {

				UserProfileManager.getInstance().handleActionResult(event);

				String tips = this.getClass().getName() + "成功";
				// The flag is static and shared by all instances, so it holds the outcome of the
				// most recent prize request.
				isWinAndGetPrizeSuccess = true;

				UI.isActionSucess = true;
				UI.isDoingAction = false;

			}

			public void postPerformEvent(DorraNoEvent arg0) {

			}

			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};

		this._onFail = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				ActionEvent ae = (ActionEvent) event;

				String tips = this.getClass().getName() + "失败";
				String err = this.getClass().getName() + " 失败原因: "
						+ ae.getMessage();

				// The flag is cleared on failure so that a true left by an earlier request is not
				// read as success.
				isWinAndGetPrizeSuccess = false;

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
