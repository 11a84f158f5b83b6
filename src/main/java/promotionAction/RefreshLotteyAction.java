/*
 * Sends a refresh request with no parameters through A6Action. The profile manager applies the
 * reply, the UI flags are updated and an optional listener is notified. The entry point marks the
 * UI as busy and stores the listener in a static field before it runs the action, and the
 * callbacks clear the busy flag before they call the listener.
 */
package promotionAction;

import VelnoLia.NewRequestListener;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class RefreshLotteyAction extends A6Action{
	
	/**
	 * Because this field is static, a second call to doRefreshLotteyAction replaces the listener
	 * that earlier replies will notify.
	 */
	private static NewRequestListener mListener;
	
	private RefreshLotteyAction(AsObject p) {
		super(p, null, null);
		
		//此处我们变量为_onSuccess以及_onFail是protected的
		_onSuccess = new IEventListener() {
			
			public void performEvent(DorraNoEvent event)
			{
				UserProfileManager.getInstance().handleActionResult(event);
				
				UI.isActionSucess=true;
				UI.isDoingAction = false;
				// The null check lets callers pass no listener and rely on the UI flags alone.
				if(mListener != null)
					mListener.requestSccess();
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
				String msg = ErrorCodeParse.parse(e.getMessage(), getClass().getName());
				// Failure is reported twice: once as posted message text, then through
				// requestFail.
				UI.postMsg(msg);
				
				UI.isActionSucess=false;
				UI.isDoingAction = false;
				
				if(mListener != null)
					mListener.requestFail();
			}
			
			public void prePerformEvent(DorraNoEvent event)
			{
				
			}
			
			public void postPerformEvent(DorraNoEvent event)
			{
				
			}
		};
	}
	
	public static boolean doRefreshLotteyAction(NewRequestListener listener){
		// These flags are set here, before the request starts, so the UI counts as busy until a
		// callback resets them.
		UI.isDoingAction = true;
		UI.isActionSucess = false;
		
		RefreshLotteyAction.mListener = listener;
		
		AsObject aso = new AsObject();
			
		
		RefreshLotteyAction task = new RefreshLotteyAction(aso);
		task.executeOnThreadSync("请稍后...");
	
		// This always returns false. The result is in UI.isActionSucess and in the listener
		// callbacks.
		return false;
	}
}
