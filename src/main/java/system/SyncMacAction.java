/*
 * Sends the device identifier held in World.imeiIdIncode to the server under the "mac" key and
 * lets the profile manager apply the reply. doSyncMacAction builds the parameters, constructs the
 * action and posts its execute call to the UI thread through GameActivity.instance. The success
 * listener passes the reply event to UserProfileManager, while the failure listener only formats
 * text from the event message and changes no state.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;

public class SyncMacAction extends A6Action {

	public SyncMacAction(AsObject params) {
		super(params, null, null);
		
		final SyncMacAction self = this;
		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
			
				// The whole event goes to the profile manager, which applies whatever the reply
				// carries.
				UserProfileManager.getInstance().handleActionResult(event);
				String log = getClass().getName() + "成功";
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
				
			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}
		};
		
		_onFail = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				final ActionEvent actionEvent = (ActionEvent) event;
				String log = getClass().getName() + "失败";
				String msg = getClass().getName() + " 失败原因: " + actionEvent.getMessage();

			}
			
			@Override
			public void postPerformEvent(DorraNoEvent event) {
				
			}
			
			@Override
			public void prePerformEvent(DorraNoEvent event) {
				
			}
		};
	}
	
	public static boolean doSyncMacAction(){
		final AsObject params = new AsObject();
		params.setProperty("mac", World.imeiIdIncode);
		
		final SyncMacAction syncMacAction = new SyncMacAction(params);
		GameActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				syncMacAction.execute();
			}
		});
		// Always returns false, so the caller never learns the outcome of the request through this
		// value.
		return false;
	}

}
