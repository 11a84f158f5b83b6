/*
 * Claims the sqq daily prize by running a synchronous action with an empty parameter object. A
 * successful reply is passed to UserProfileManager.handleActionResult before the flags change.
 * Both listeners then clear UI.isDoingAction and set UI.isActionSucess to the outcome.
 */
package pelvaTix;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class SqqDailyPrizeAction extends A6Action{
	public SqqDailyPrizeAction(AsObject param){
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
				// A failure leaves the profile untouched; only the flags report it.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

		};
	}
	public static boolean doSqqDailyPrizeAction() {
		boolean ret = false;
		AsObject qqAsObject = new AsObject();
		SqqDailyPrizeAction sqqDailyPrizeAction = new SqqDailyPrizeAction(qqAsObject);
		sqqDailyPrizeAction.executeOnThreadSync("请稍后...");
		// Always false; the UI flags carry the result.
		return ret;
	}
}
