/*
 * Claims the mqq daily prize by running a synchronous action with an empty parameter object. On
 * success the whole reply event goes to UserProfileManager.handleActionResult. Both listeners
 * finish by clearing UI.isDoingAction and setting UI.isActionSucess to the outcome.
 */
package pelvaTix;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class MqqDailyPrizeAction extends A6Action{
	public MqqDailyPrizeAction(AsObject param) {
		super(param, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void performEvent(DorraNoEvent se) {
				UserProfileManager.getInstance().handleActionResult(se);
				String successStat = getClass().getName() + "成功";
				// The reply is handed over before the flags change, so once isDoingAction is false
				// the profile handler has already run.
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

		};

		_onFail = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void performEvent(DorraNoEvent se) {
				ActionEvent e = (ActionEvent) se;
				String failSteps = getClass().getName() + "失败";
				String message = getClass().getName() + " 失败原因: "
						+ e.getMessage();
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

		};
	}
	public static boolean doMqqDailyPrizeAction() {

		boolean ret = false;
		AsObject qqAsObject = new AsObject();
		MqqDailyPrizeAction qqDailyPrizeAction = new MqqDailyPrizeAction(qqAsObject);
		// The return value stays false whatever the outcome; the UI flags carry the result.
		qqDailyPrizeAction.executeOnThreadSync("请稍后...");
		return ret;

	}

}
