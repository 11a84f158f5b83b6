/*
 * Sends a finish request with no parameters by posting execute to the UI thread. The static
 * isWaitingResult flag blocks overlapping requests: it is set when a request is posted and cleared
 * by either listener. In asynchronous mode both listeners leave UI.isDoingAction and
 * UI.isActionSucess untouched. On success the scene's trade end time is set, and a message is
 * posted with the trade gold prize from the profile appended.
 */
package tradeAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class TradeFinishAction extends A6Action {
	public static boolean isWaitingResult = false;
	/**
	 * Shared by the listeners of the request in flight; it is set before posting, so they read the
	 * mode chosen by that call.
	 */
	private static boolean asynchronous = false;

	public TradeFinishAction(AsObject params) {
		super(params, null, null);
		this._onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				String msg = getClass().getName() + "\u6210\u529f";
				if (!TradeFinishAction.asynchronous) {
					UI.isActionSucess = true;
					UI.isDoingAction = false;
				}
				World.myScene.setTradeEndTime();
				UI.postMsg("\u8dd1\u5546\u6b63\u5e38\u7ed3\u675f\uff0c\u83b7\u5f97\u91d1\u94b1"
						+ World.getWorld().userProfile.getTradeGoldPrize());
				TradeFinishAction.isWaitingResult = false;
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
				if (!TradeFinishAction.asynchronous) {
					UI.isActionSucess = false;
					UI.isDoingAction = false;
				}
				TradeFinishAction.isWaitingResult = false;
			}

			public final void prePerformEvent(DorraNoEvent event) {
			}

			public final void postPerformEvent(DorraNoEvent event) {
			}
		};
	}

	public static boolean doTradeFinishAction(boolean async) {
		// While a result is pending, further calls do nothing and return false.
		if (!TradeFinishAction.isWaitingResult) {

			AsObject params = new AsObject();
			final A6Action action = new TradeFinishAction(params);
			TradeFinishAction.asynchronous = async;
			GameActivity.instance.runOnUiThread(new Runnable() {
				public final void run() {
					action.execute();
				}
			});
			TradeFinishAction.isWaitingResult = true;
			// An asynchronous call returns false at once; a synchronous one returns whatever
			// UI.doAction gives for the progress text.
			if (async)
				return false;
			else
				return UI.doAction("\u6b63\u5728\u6267\u884c\u8dd1\u5546\u7ed3\u675faction TradeFinishAction");
		}
		return false;
	}

}
