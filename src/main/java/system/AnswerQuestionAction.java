/*
 * Reports answered questions to the server and applies the reply. The request always carries
 * rightNum set to 5 and runs via executeOnThreadSync. On success the result goes to
 * UserProfileManager; both outcomes set the shared UI action flags, and failure posts no message.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class AnswerQuestionAction extends A6Action
{
	public static boolean doAnswerQuestionAction() {
		AsObject params=new AsObject();
		// The value is fixed here, not taken from any argument.
		params.setProperty("rightNum", 5);
		new AnswerQuestionAction(params).executeOnThreadSync("请稍后...");
		// Always returns false, whatever the server answers.
		return false;
	}
	public AnswerQuestionAction(AsObject params) {
		super(params, null,null);
		this._onSuccess = new IEventListener(){
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			@Override
			public void performEvent(DorraNoEvent arg0) {
				UserProfileManager.getInstance().handleActionResult(arg0);
				String actionName = this.getClass().getName()+"成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
		this._onFail = new IEventListener(){
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			@Override
			public void performEvent(DorraNoEvent arg0) {
				ActionEvent ae = (ActionEvent)arg0;
				String failMsg = this.getClass().getName()+"失败";
				String failReason = this.getClass().getName()+" 失败原因: "+ae.getMessage();
				
				// Failure only resets the flags; nothing is shown to the user.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};		
	}
}
