/*
 * Sends a golden egg smash request for a given level through A6Action. On success, the reply's
 * eggParam string is stored in PromotionsData as the reward before the caller's listener is
 * notified. The entry point marks the UI as busy, stores the listener in a static field and puts
 * the level in the request. The failure path posts parsed error text, clears the flags and calls
 * requestFail.
 */
package promotionAction;

import UIEditor.promotions.PromotionsData;

import VelnoLia.NewRequestListener;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class SmashGoldenEggAction extends A6Action{
	
	/**
	 * This listener is static and shared. The latest call to doSmashGoldenEggAction replaces it
	 * for every reply still pending.
	 */
	private static NewRequestListener mListener;
	
	private SmashGoldenEggAction(AsObject p) {
		super(p, null, null);
		
		//此处我们变量为_onSuccess以及_onFail是protected的
		_onSuccess = new IEventListener() {
			
			public void performEvent(DorraNoEvent event)
			{
				UserProfileManager.getInstance().handleActionResult(event);
				ActionEvent eventA = ((ActionEvent)event);
				// The reply data may be null or may lack eggParam, and then the stored reward
				// stays as it was. Unlike the lottery draw, the string is passed to setReward as
				// it is, without being parsed.
				AsObject aso =(AsObject) eventA.getData();
				if(aso != null && aso.getProperty("eggParam") != null){
					String eggParam = (String)aso.getProperty("eggParam");
					PromotionsData.getInstance().setReward(eggParam);
				}
				
				
				UI.isActionSucess=true;
				UI.isDoingAction = false;
				
				// requestSccess runs after PromotionsData has been given the new reward, so the
				// listener can read it.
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
				// The parse key is the anonymous listener's class name. The text is posted before
				// the listener is told.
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
	
	public static boolean doSmashGoldenEggAction(int level, NewRequestListener listener){
		// Busy is set and success is reset before the request runs. The callbacks restore them.
		UI.isDoingAction = true;
		UI.isActionSucess = false;
		
		SmashGoldenEggAction.mListener = listener;
		AsObject aso = new AsObject();
		// The caller's level is the only request parameter, sent under the key "level".
		aso.setProperty("level", level);
		
		SmashGoldenEggAction task = new SmashGoldenEggAction(aso);
		task.executeOnThreadSync("请稍后...");
	
		// This always returns false, whatever the reply is.
		return false;
	}
}
