/*
 * Sends a removal request for one crop id and, on success, resets the land unit stored by
 * doRemoveCropAction. The static field links the request to the success listener. Unlike the other
 * crop actions, the failure listener posts no notice at all and only clears the global UI flags.
 */
package welvoLin;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.farm.LandUnit;

public class RemoveCropAction extends A6Action {
	/**
	 * Written by doRemoveCropAction before the request and read by the success listener.
	 */
	static LandUnit land = null;

	public RemoveCropAction(AsObject params){
		super(params, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				String logMsg = getClass().getName() + "成功";

				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// The unit is reset only after the server confirms. A failed request leaves its
				// kind and endTime as they were.
				land.setKind(-1, -1);
				land.endTime = 0;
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
				ActionEvent result = (ActionEvent) event;
				String logMsg = getClass().getName() + "失败";
				String msg = getClass().getName() + " 失败原因: " + result.getMessage();

				// No message is posted for any failure, so the only trace is UI.isActionSucess
				// becoming false.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}
		};
	}

	public static boolean doRemoveCropAction(String cropId, LandUnit _land){

		land = _land;

		AsObject params = new AsObject();
		params.setProperty("cropId", cropId);

		String msg = " RemoveCropAction " + params.toJSONString();

		new RemoveCropAction(params).executeOnThreadSync("铲除中...");
		// Returns false whatever the server answers.
		return false;

	}
}
