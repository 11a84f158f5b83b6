/*
 * Withdraws the current user's pending alliance application. The request carries an empty AsObject
 * and runs with a waiting prompt. Success passes the event to
 * UserProfileManager.handleActionResult, and both outcomes end by writing isActionSucess and
 * clearing isDoingAction. This class shows no failure text to the user.
 */
package elveDor;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 *  取消加入某联盟。
 */
public class CancelApplyAction extends A6Action{
	
	public  CancelApplyAction(AsObject paramData) {
		super(paramData, null, null);
		_onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				UserProfileManager.getInstance().handleActionResult(xingEvent);
				
				String msg = this.getClass().getName()+"成功";					
				
				
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};
		
		_onFail = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				ActionEvent actionEvent = (ActionEvent) xingEvent;
				
				String msg = this.getClass().getName()+"失败";				
				String m2 = this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				
				// Failure leaves the profile untouched, since handleActionResult is called only on
				// the success path.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};		
		
	}

	/**
	 * Takes no target: the request does not name which application to cancel.
	 */
	public static boolean doCancelApplyAction() {
		AsObject asobj = new AsObject();
		String msg = " CancelApplyAction " + asobj;		
		
		new CancelApplyAction(asobj).executeOnThreadSync("请稍后...");
		return false;
	}
	
}
