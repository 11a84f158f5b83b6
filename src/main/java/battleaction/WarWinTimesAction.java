/*
 * Fetches the player's nation-war win count with a parameterless A6Action request, and afterwards
 * either opens the war entry panel or refreshes the select panel. The caller's choice is kept in
 * the static ISSHOWPANEL, which the success listener reads when the result comes in. The fail
 * listener only resets the shared UI flags.
 */
package battleaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.nationWar.UI_NationWarEnter;
import ui.nationWar.UI_NationWarSelect;

/**
 * 胜利次数
 */
public class WarWinTimesAction extends A6Action {

	/**
	 * Shared by all instances and overwritten on each call, so if a second request starts before
	 * the first succeeds, the first success follows the second caller's choice.
	 */
	static boolean ISSHOWPANEL = false;

	public static boolean doWarWinTimesAction(boolean isShowPanel) {
		AsObject object = new AsObject();
		ISSHOWPANEL = isShowPanel;
		
		String paramsInfo = " WarWinTimesAction " + object.toJSONString();
		WarWinTimesAction action= new WarWinTimesAction(object);
		// Opening the panel uses the variant with a waiting text; a background refresh with false
		// uses plain executeOnThread.
		if (isShowPanel) {
			action.executeOnThreadSync("网络请求中...");
		}else {
			action.executeOnThread();
		}
		return false;
	}

	public WarWinTimesAction(AsObject actionParams) {
		super(actionParams, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				String logInfo = this.getClass().getName() + "成功";
				
				UI.isActionSucess = true;
				UI.isDoingAction = false;

				// With doWarWinTimesAction(true) the entry panel opens; with false the win count
				// is updated only if the select panel exists and has a parent.
				if (ISSHOWPANEL) {
					UI_NationWarEnter.showPanel();
				}else {
					if (UI_NationWarSelect.getInstance() != null && UI_NationWarSelect.getInstance().getParent() != null) {
						UI_NationWarSelect.getInstance().updateWinTimes();
					}
				}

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
