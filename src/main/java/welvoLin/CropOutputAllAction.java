/*
 * Requests crop output for every crop in one call and, on success, calls cropOutPutAll on the land
 * unit stored by doCropOutputAllAction. The unit sits in a static field that must be set before
 * the action runs, because the success listener reads it later. A failure changes only the global
 * UI flags, plus a network notice when the event has no message.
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

public class CropOutputAllAction extends A6Action {

	/**
	 * Static, so the success listener updates whichever unit the latest call stored.
	 */
	static LandUnit land = null;

	public CropOutputAllAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);
				String logMsg = getClass().getName() + "成功";

				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// The land unit changes only after the profile manager has handled the result and
				// the flags are cleared.
				land.cropOutPutAll();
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
				// A failure carrying a server message posts no notice here. Only a missing message
				// triggers the network text.
				if (result.getMessage() == null) {
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				}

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

	public static boolean doCropOutputAllAction(LandUnit _land) {

		land = _land;

		// The parameter object stays empty. Unlike CropOutputAction, no crop id is sent.
		AsObject params = new AsObject();

		String msg = " CropOutputAllAction " + params.toJSONString();

		new CropOutputAllAction(params).executeOnThreadSync("");
		// Always false. The outcome is read from UI.isActionSucess instead.
		return false;

	}
}
