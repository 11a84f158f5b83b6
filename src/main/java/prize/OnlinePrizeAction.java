/*
 * Sends a request with no parameters through A6Action. On success, the profile manager processes
 * the reply, the online prize button is refreshed and the online prize dialog is closed. On
 * failure, the error text is posted. Both paths clear UI.isDoingAction, and only the success path
 * leaves UI.isActionSucess true.
 */
package prize;

import UIEditor.prize.UIOnlinePrize;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.mainui.UI_MainUI;

public class OnlinePrizeAction extends A6Action {
	
	
	public OnlinePrizeAction(AsObject p) {
		super(p, null, null);
		
		//此处我们变量为_onSuccess以及_onFail是protected的
		_onSuccess = new IEventListener() {
			
			public void performEvent(DorraNoEvent event)
			{
				UserProfileManager.getInstance().handleActionResult(event);
				
				UI.isActionSucess=true;
				UI.isDoingAction = false;
				// The button refresh runs only after handleActionResult has processed the reply,
				// and before the dialog closes.
				UI_MainUI.onlinePrizeBtn.refresh();
				UIOnlinePrize.getInstance().close();
				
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
				// The message is parsed with the anonymous listener's class name as the key, not
				// OnlinePrizeAction's.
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
	

	public static boolean doOnlinePrizeAction(){
			AsObject aso = new AsObject();
			
			OnlinePrizeAction task = new OnlinePrizeAction(aso);
			// The constant false return tells the caller nothing. The listeners record the result
			// in UI.isActionSucess.
			task.executeOnThreadSync("请稍后...");
	
		return false;
	}
	
}
