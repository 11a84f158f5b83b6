/*
 * Asks the server for the user's sqq level and type and stores them, with a success flag, in
 * static fields that callers read after the call. doCheckSQQAction clears the flag and the level,
 * then runs an action with no parameters synchronously. Each listener logs the result, clears
 * UI.isDoingAction and sets UI.isActionSucess to match the outcome.
 */
package pelvaTix;

import a6action.A6Action;

import android.util.Log;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

public class CheckSQQAction extends A6Action {
	public static int sqqLevel=0;
	public static int sqqType=0;
	public static boolean isCheckSucceed=false;
	public CheckSQQAction(AsObject param) {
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
				// Set before parsing, so if a property fails to parse the flag is already true
				// while sqqLevel keeps the 0 set by doCheckSQQAction.
				isCheckSucceed=true;
				ActionEvent e = (ActionEvent) se;
				AsObject data = (AsObject) e.getData();
				sqqLevel = Integer.parseInt(data.getProperty("sqqLevel").toString());
				sqqType = Integer.parseInt(data.getProperty("sqqType").toString());
				Log.d("action", "CheckSQQAction success sqqLevel = "+sqqLevel + ", sqqType = " + sqqType);
				UI.isActionSucess = true;
				UI.isDoingAction = false;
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
				isCheckSucceed=false;
				ActionEvent e = (ActionEvent) se;
				String failSteps = getClass().getName() + "失败";
				String message = getClass().getName() + " 失败原因: "
						+ e.getMessage();
				Log.d("action", "CheckSQQAction fail reason: "+ e.getMessage());
				UI.isActionSucess = false;
				UI.isDoingAction = false;

			}

		};
	}

	public static boolean doCheckSQQAction() {
		Log.d("action", "CheckSQQAction");
		boolean ret = false;
		// sqqType is not reset here, so after a failed check it still holds the last successful
		// value.
		isCheckSucceed=false;
		sqqLevel=0;
		CheckSQQAction checkSQQAction = new CheckSQQAction(null);
		checkSQQAction.executeOnThreadSync("请稍后...");
		return ret;

	}

}
