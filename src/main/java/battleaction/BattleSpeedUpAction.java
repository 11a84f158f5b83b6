/*
 * Asks the server to speed up a battle, sending the fight id, speed-up type, target type, target
 * value and money id as properties of one AsObject. On success it posts a message, applies the
 * result through UserProfileManager, and calls FightEndPVEAction.changeFightTime and
 * Scene.initBattleVector to refresh the local fight timing. It then sets the UI flags. On failure
 * it posts a failure message and clears the flags.
 */
package battleaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;

public class BattleSpeedUpAction extends A6Action {

	/**
	 * 
	 * @param fightId
	 *            战场的id
	 * @param typeId
	 *            加速类型
	 * @param ftype
	 *            目标类型
	 * @param value
	 *            目标值
	 * @param moneyId
	 *            金钱id
	 * @return 始终为false
	 * 
	 */

	public static boolean doBattleSpeedUpAction(String fightId, int typeId,
			int ftype, long value, int moneyId) {

		AsObject p = new AsObject();
		p.setProperty("fightId", fightId);
		p.setProperty("typeId", typeId);
		p.setProperty("ftype", ftype);
		p.setProperty("value", value);
		p.setProperty("moneyId", moneyId);

		String tips = "BattleSpeedUpAction " + p.toJSONString();

		new BattleSpeedUpAction(p).executeOnThreadSync("网络请求中...");
		// Always returns false; the caller learns the result through UI.isActionSucess.
		return false;

	}

	public BattleSpeedUpAction(AsObject data) {

		super(data, null, null);

		this._onSuccess = new IEventListener() {

			public void performEvent(DorraNoEvent event) {

				UI.postMsg("加速成功");

				UserProfileManager.getInstance().handleActionResult(event);

				String tips = this.getClass().getName() + "成功";

				FightEndPVEAction.changeFightTime();

				// 刷新战斗时间记录
				Scene.initBattleVector();

				// UI.isDoingAction is cleared on both the success and failure paths, so the UI is
				// released either way.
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

				UI.postMsg("加速失败");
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
