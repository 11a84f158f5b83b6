/*
 * Sends a lottery draw request through A6Action and, on success, records the chosen award position
 * in RafflesData before it notifies the caller. The entry point marks the UI as busy and stores
 * the caller's listener in a static field, which both callbacks read. The failure path posts
 * parsed error text, clears the flags and calls requestFail on the listener if one is set.
 */
package promotionAction;

import UIEditor.promotions.RafflesData;

import VelnoLia.NewRequestListener;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class DrawLotteyAction extends A6Action{
	
	/**
	 * This listener is static and shared by all instances. The latest call to doDrawLotteyAction
	 * decides who gets notified.
	 */
	private static NewRequestListener mListener;
	
	private DrawLotteyAction(AsObject p) {
		super(p, null, null);
		
		//此处我们变量为_onSuccess以及_onFail是protected的
		_onSuccess = new IEventListener() {
			
			public void performEvent(DorraNoEvent event)
			{
				UserProfileManager.getInstance().handleActionResult(event);
				ActionEvent eventA = ((ActionEvent)event);
				// The reply data is cast to AsObject and may be null. In that case, or when
				// lotteyAwardPost is absent, the selection in RafflesData is left unchanged.
				AsObject aso =(AsObject) eventA.getData();
				if(aso != null && aso.getProperty("lotteyAwardPost") != null){
					String lotteyAwardPost = (String)aso.getProperty("lotteyAwardPost");
					// The property must be a String of digits. For example, "3" leads to
					// setSelected(3). A non-numeric string throws NumberFormatException before the
					// flags are cleared and before the listener is called.
					RafflesData.getInstance().setSelected(Integer.valueOf(lotteyAwardPost));
				}
				
				UI.isActionSucess=true;
				UI.isDoingAction = false;
				// The listener is called only after RafflesData has been updated, so its
				// requestSccess handler can read the new selection.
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
				// The error text is shown before the flags are reset and before the listener is
				// told.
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
	
	public static boolean doDrawLotteyAction(NewRequestListener listener){
		// The UI is marked as busy and not yet successful before the request runs.
		UI.isDoingAction = true;
		UI.isActionSucess = false;
		
		DrawLotteyAction.mListener = listener;
		
		AsObject aso = new AsObject();
			
		
		DrawLotteyAction task = new DrawLotteyAction(aso);
		task.executeOnThreadSync("请稍后...");
	
		// This method always returns false.
		return false;
	}
}
