/*
 * Sends a request with no parameters through the base action, run synchronously with a progress
 * message. On success the result is applied to the user profile, the scene's trade end time is
 * reset and a message is posted. On failure the server's message is shown. In both cases
 * UI.isDoingAction is cleared and UI.isActionSucess records the outcome.
 */
package tradeAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class TradeCancelAction extends A6Action {
	
	public TradeCancelAction(AsObject params) {
		super(params, null, null);
		this._onSuccess = new IEventListener() {			
			public final void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				String msg = getClass().getName() + "\u6210\u529f";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				World.myScene.initTradeEndTime();
				UI.postMsg("\u8dd1\u5546\u53d6\u6d88\u6210\u529f");
			}

			public final void prePerformEvent(DorraNoEvent event) {
			}

			public final void postPerformEvent(DorraNoEvent event) {
			}
		};
		this._onFail = new IEventListener() {			
			public final void performEvent(DorraNoEvent event) {
				ActionEvent actionResult = (ActionEvent) event;
				UI.postErrorMsg(actionResult.getMessage());
				String msg = getClass().getName() + "\u5931\u8d25";
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public final void prePerformEvent(DorraNoEvent event) {
			}
			
			public final void postPerformEvent(DorraNoEvent event) {
			}
		};
	}
	
	/**
	 * Always returns false; callers read the outcome from UI.isActionSucess once a listener has
	 * run.
	 */
	public static boolean doTradeCancelAction() {
	
		

		
		
		{				
			AsObject params = new AsObject();
			A6Action action = new TradeCancelAction(params);
			action.executeOnThreadSync("\u53d1\u9001\u53d6\u6d88\u8dd1\u5546\u8bf7\u6c42...");
			return false;
		}	
	}
}
