/*
 * Asks the server, through the A6Action base, to call all players of the country into battle, with
 * an empty AsObject as parameters. The static entry builds the action and starts it with
 * executeOnThreadSync and a waiting text. The constructor installs two listeners that receive the
 * outcome: both set UI.isActionSucess and clear UI.isDoingAction, and only success passes the
 * event to UserProfileManager, posts a notice and refreshes the call state on the nation-war
 * select panel.
 */
package battleaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.nationWar.UI_NationWarSelect;

/**
 * 号召全国玩家参加战斗
 */
public class WarCallCountrywideAction extends A6Action {

	public static boolean doWarCallCountrywideAction() {
		AsObject object = new AsObject();
		String paramsInfo = " WarCallCountrywideAction " + object.toJSONString();
		WarCallCountrywideAction action= new WarCallCountrywideAction(object);
		action.executeOnThreadSync("网络请求中...");
		// Returns false on every path, so callers learn the outcome from UI.isActionSucess, not
		// from this value.
		return false;
	}

	public WarCallCountrywideAction(AsObject actionParams) {
		super(actionParams, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				String logInfo = this.getClass().getName() + "成功";
				
				UI.isActionSucess = true;
				UI.isDoingAction = false;

				UI.postMsg("恭喜您成功号召全国玩家参加战斗，全国玩家的战力提高。", 4);
				
				UI_NationWarSelect.getInstance().updateCallAtt();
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
