/*
 * Sends a request carrying a building id and a '|'-joined target list, run synchronously through
 * the base action with a progress message. The success listener applies the result to the user
 * profile, marks the action finished and successful, resets the scene's trade end time and posts a
 * message. The failure listener shows the server's message and marks the action finished and
 * failed.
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

public class TradeBeginAction extends A6Action {
	
	public TradeBeginAction(AsObject params) {
		super(params, null, null);
		// Only performEvent does work in either listener; the pre and post hooks are empty.
		this._onSuccess = new IEventListener() {			
			public final void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				String msg = getClass().getName() + "\u6210\u529f";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				World.myScene.initTradeEndTime();
				UI.postMsg("\u5f00\u59cb\u8dd1\u5546");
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
				msg = getClass().getName() + " \u5931\u8d25\u539f\u56e0: " + actionResult.getMessage();
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public final void prePerformEvent(DorraNoEvent event) {
			}
			
			public final void postPerformEvent(DorraNoEvent event) {
			}
		};
	}
	
	public static boolean doTradeBeginAction(String[] attackTarget,String barrack) {
	
		String targetString = "";
		// Joins the targets with '|' and adds no trailing separator, e.g. {"a","b","c"} gives
		// "a|b|c"; an empty array gives "".
		for (int i = 0; i < attackTarget.length; i++) {
			targetString += attackTarget[i];
			if (i < attackTarget.length - 1)
				targetString += "|";
			
		}

		
		
		{				
			AsObject params = new AsObject();
			params.setProperty("buildingId", barrack);
			params.setProperty("targets", targetString);
			
			A6Action action = new TradeBeginAction(params);
			action.executeOnThreadSync("\u53d1\u9001\u8dd1\u5546\u8bf7\u6c42\u4e2d...");
			// Always returns false; the outcome shows only in the UI flags that the listeners set.
			return false;
		}	
	}
}
