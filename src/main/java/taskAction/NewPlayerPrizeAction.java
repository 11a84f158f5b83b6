/*
 * Claims a new-player prize for a given day and reports progress through the flags
 * UI.isDoingAction and UI.isActionSucess. doNewPlayerPrizeAction puts the day in the parameters,
 * posts execute to the UI thread and returns what UI.doAction reports for a label string. The
 * success listener applies the reply through the profile manager and sets the success flag, and
 * the failure listener clears it. Both listeners clear isDoingAction.
 */
package taskAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;

public class NewPlayerPrizeAction extends A6Action {

	public NewPlayerPrizeAction(AsObject params) {
		super(params, null, null);
		
		final NewPlayerPrizeAction self = this;
		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {

				UserProfileManager.getInstance().handleActionResult(event);
				String log = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
				
			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};
		
		_onFail = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				final ActionEvent actionEvent = (ActionEvent) event;
				String log = getClass().getName() + "失败";
				String msg = getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent event) {
				
			}
			
			@Override
			public void prePerformEvent(DorraNoEvent event) {
				
			}
		};
	}
	
	public static boolean doNewPlayerPrizeAction(int day){
		final AsObject params = new AsObject();
		params.setProperty("day", day);
		String msg= " NewPlayerPrizeAction " + params.toJSONString();
		
		// The local variable has the same name as the class, so inside run() the expression
		// NewPlayerPrizeAction.execute() calls the instance method on this object.
		final NewPlayerPrizeAction NewPlayerPrizeAction = new NewPlayerPrizeAction(params);
		GameActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				NewPlayerPrizeAction.execute();
			}
		});
		return UI.doAction("正在 " + "NewPlayerPrizeAction" + " operation= ");
	}

}
