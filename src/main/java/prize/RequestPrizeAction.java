/*
 * Sends a request that carries one integer "type" through A6Action. On success, the profile
 * manager applies the reply, the UIBackPay view reloads its data and the UI flags are set. On
 * failure, the parsed error text is posted and the flags are cleared.
 */
package prize;

import UIEditor.prize.UIBackPay;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class RequestPrizeAction extends A6Action {
	
	public RequestPrizeAction(AsObject p) {
		super(p, null, null);
		
		//此处我们变量为_onSuccess以及_onFail是protected的
		_onSuccess = new IEventListener() {
			
			public void performEvent(DorraNoEvent event)
			{
				UserProfileManager.getInstance().handleActionResult(event);
				// The view reloads only after handleActionResult has run, so the reload comes
				// after the reply has been processed.
				UIBackPay.getInstance().refreshData();
				UI.isActionSucess=true;
				UI.isDoingAction = false;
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
				// The parse key is the anonymous listener's class name, because getClass() is
				// called inside it.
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
	

	public static boolean doRequestPrizeAction( int type){
			AsObject aso = new AsObject();
			// The caller's type value is the only request parameter, sent under the key "type".
			aso.setProperty("type", type);
			
			RequestPrizeAction task = new RequestPrizeAction(aso);
			task.executeOnThreadSync("请稍后...");
	
		// This always returns false. The result is reported through UI.isActionSucess.
		return false;
	}
	
}
