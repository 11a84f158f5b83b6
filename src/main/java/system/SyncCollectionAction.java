/*
 * Requests a collection sync with an empty parameter object, started on the UI thread. A
 * successful result goes to UserProfileManager. Both listeners set UI.isActionSucess and clear
 * UI.isDoingAction, which callers can poll.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;

public class SyncCollectionAction extends A6Action {
	public SyncCollectionAction(AsObject ao) {
		super(ao, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				UserProfileManager.getInstance().handleActionResult(e);
				String msg = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			public void prePerformEvent(DorraNoEvent paramDorraNoEvent) {
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent) {
			}
		};

		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				ActionEvent ae = (ActionEvent) e;
				String msg = getClass().getName() + "失败";
				String msg2 = getClass().getName() + " 失败原因: " + ae.getMessage();
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void prePerformEvent(DorraNoEvent paramDorraNoEvent) {
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent) {
			}
		};
	}

	public static boolean doSyncCollectionAction() {
		AsObject ao = new AsObject();
		final SyncCollectionAction action = new SyncCollectionAction(ao);
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				action.execute();
			}
		});
		// The return value is whatever UI.doAction returns for this label. It is called right
		// after the request is posted, so the listeners may not have run yet.
		return UI.doAction("正在 SyncCollectionAction operation= ");
	}
}
