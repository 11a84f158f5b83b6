/*
 * Asks the server for the user's mqq level and stores it in the static mqqLevel. doCheckMQQAction
 * clears the level, then runs an action with no parameters, either synchronously or on a thread.
 * On success the reply is parsed into mqqLevel, and only in synchronous mode do the listeners
 * report the outcome through the shared UI flags.
 */
package pelvaTix;

import a6action.A6Action;

import android.util.Log;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

public class CheckMQQAction extends A6Action {
	public static int mqqLevel=0;
	public boolean isTongbu=false;
	public CheckMQQAction(AsObject param,boolean isTongbu) {
		super(param, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void performEvent(DorraNoEvent se) {
				ActionEvent e = (ActionEvent) se;
				AsObject data = (AsObject) e.getData();
				// Parses the reply's mqqLevel text, so "3" gives 3; non-integer text makes
				// parseInt throw before the flags below are set.
				mqqLevel=Integer.parseInt(data.getProperty("mqqLevel").toString());
				String successStat = getClass().getName() + "成功";
				if (isTongbu) {
					UI.isActionSucess = true;
					UI.isDoingAction = false;
				}
			}

		};

		_onFail = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void performEvent(DorraNoEvent se) {
				ActionEvent e = (ActionEvent) se;
				String failSteps = getClass().getName() + "失败";
				String message = getClass().getName() + " 失败原因: "
						+ e.getMessage();
				if (isTongbu) {
					UI.isActionSucess = false;
					UI.isDoingAction = false;
				}
			}

		};
	}	
	public static boolean doCheckMQQAction(boolean istongbu) {
		Log.d("action", "CheckSQQAction");
		// Cleared first so that a failed or unfinished check reads as level 0 rather than a stale
		// value.
		mqqLevel=0;
		boolean ret = false;
		CheckMQQAction checkMQQAction = new CheckMQQAction(null,istongbu);
		if (istongbu) {
			checkMQQAction.executeOnThreadSync("网络请求中...");
		} else {
			checkMQQAction.executeOnThread();
		}
		return ret;

	}
}
