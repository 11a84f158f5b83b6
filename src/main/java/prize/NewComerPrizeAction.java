/*
 * Sends one request through the A6Action base and handles its reply by updating the shared UI
 * flags and the main UI's buttons. The constructor puts a success listener and a failure listener
 * into the inherited _onSuccess and _onFail fields. The static entry point then builds an empty
 * parameter object, creates the action and runs it with a waiting message. The outcome reaches
 * callers only through the UI flags that these listeners set.
 */
package prize;

import UIEditor.prize.UINewcomerPrize;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.mainui.UI_MainUI;

public class NewComerPrizeAction extends A6Action {
	
	
	public NewComerPrizeAction(AsObject p) {
		super(p, null, null);
		
		//此处我们变量为_onSuccess以及_onFail是protected的
		_onSuccess = new IEventListener() {
			
			public void performEvent(DorraNoEvent event)
			{
				UserProfileManager.getInstance().handleActionResult(event);
				
				UI.isActionSucess=true;
				UI.isDoingAction = false;
				// The dialog closes only after the profile manager has handled the reply. prizeBtn
				// is removed before onlinePrizeBtn is added to the scene panel, so the online
				// button takes its place.
				UINewcomerPrize.getInstance().close();
				UI_MainUI.prizeBtn.removeFromParent();
				UI_MainUI.getmainUI().mySceneUIPanel.addChild(UI_MainUI.onlinePrizeBtn);
				
			}
			
			public void prePerformEvent(DorraNoEvent event)
			{
				
			}
			
			public void postPerformEvent(DorraNoEvent event)
			{
				
			}
		};
		
		_onFail = new IEventListener() {
			
			public void performEvent(DorraNoEvent event)
			{
				ActionEvent e = (ActionEvent)event;//传递过来的是Actionevent
				// The error code in the message is turned into display text, keyed by
				// getClass().getName(). Here getClass() is the anonymous listener class, not
				// NewComerPrizeAction.
				String msg = ErrorCodeParse.parse(e.getMessage(), getClass().getName());
				UI.postMsg(msg);
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
			
			public void prePerformEvent(DorraNoEvent event)
			{
				
			}
			
			public void postPerformEvent(DorraNoEvent event)
			{
				
			}
		};
	}
	

	public static boolean doNewComerPrizeAction(){
			AsObject aso = new AsObject();
			
			NewComerPrizeAction task = new NewComerPrizeAction(aso);
			// This method always returns false whatever the reply is. Read UI.isActionSucess to
			// learn how the request went.
			task.executeOnThreadSync("请稍后...");
	
		return false;
	}

}
