/*
 * Redeems a code entered by the player and closes the panel it came from once the server accepts
 * it. The code is sent as "code" through executeOnThreadSync. Success passes the result to
 * UserProfileManager, sets the UI flags and disposes the stored panel; failure posts the server
 * message as is and leaves the panel open.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.X6Panel;

public class ExchangeCodeAction extends A6Action
{
	/**
	 * Kept so the success listener can dispose it; it must be non-null for success handling to
	 * finish.
	 */
	private X6Panel panel;
	
	/**
	 * Always returns false; the outcome shows in the UI flags and the panel closing.
	 */
	public static boolean exchangeCodeAction(String code,X6Panel parentPanel) {		
		AsObject params=new AsObject();
		params.setProperty("code", code);
		new ExchangeCodeAction(params,parentPanel).executeOnThreadSync("请稍后...");
		return false;
	}
	
	public ExchangeCodeAction(AsObject params,X6Panel parentPanel) {
		super(params, null,null);
		this.panel = parentPanel;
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
				// Runs last, after the flags are already updated.
				panel.dispose();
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
				// Shown raw, unlike the actions here that pass the message through ErrorCodeParse.
				UI.postMsg(ae.getMessage());
				String failMsg = this.getClass().getName()+"失败";
				String failReason = this.getClass().getName()+" 失败原因: "+ae.getMessage();
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};		
	}
	
}
