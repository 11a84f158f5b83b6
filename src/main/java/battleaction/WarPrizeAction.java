/*
 * Claims the nation-war prize with a parameterless request sent through the A6Action base and
 * started with executeOnThreadSync and a waiting text. The success listener hands the event to
 * UserProfileManager, sets the shared UI flags and removes the prize button from the main UI. The
 * fail listener only resets those flags, so nothing is shown to the player.
 */
package battleaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.mainui.UI_MainUI;

public class WarPrizeAction extends A6Action {

	public static boolean doWarPrizeAction() {
		AsObject object = new AsObject();
		String paramsInfo = " WarPrizeAction " + object.toJSONString();
		WarPrizeAction action= new WarPrizeAction(object);
		action.executeOnThreadSync("网络请求中...");
		return false;
	}

	public WarPrizeAction(AsObject actionParams) {
		super(actionParams, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				String logInfo = this.getClass().getName() + "成功";
				
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				
				// No null check here: the main UI and its prize button must both exist when a
				// success arrives, or this line throws.
				UI_MainUI.getmainUI().nateionWarPrizeBtn.dispose();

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
