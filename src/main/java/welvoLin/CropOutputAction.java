/*
 * Sends a crop output request for one crop id and, once the server answers, updates the land unit
 * passed in. doCropOutputAction stores that unit in a static field, builds the parameters and runs
 * the action. The success listener reads the same field later, so a call that sets it again before
 * that listener runs redirects the update to the newer unit. Both listeners clear UI.isDoingAction
 * and set UI.isActionSucess to match the outcome.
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

public class CropOutputAction extends A6Action {

	/**
	 * Shared by all instances. Only doCropOutputAction writes it and only the success listener
	 * reads it.
	 */
	static LandUnit land = null;

	public CropOutputAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				// The event goes to the profile manager before the flags and the land unit change,
				// so profile data is already updated when cropOutPut runs.
				UserProfileManager.getInstance().handleActionResult(event);
				String logMsg = getClass().getName() + "成功";

				UI.isActionSucess = true;
				UI.isDoingAction = false;
				land.cropOutPut();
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
				// Only a failure that carries no message posts the unstable-network notice. A
				// failure with a message posts nothing from this listener.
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

	public static boolean doCropOutputAction(String cropId, LandUnit _land) {

		land = _land;

		AsObject params = new AsObject();
		params.setProperty("cropId", cropId);

		String msg = " CropOutputAction " + params.toJSONString();

		// The method returns false in every case. The real result reaches callers only through
		// UI.isActionSucess and the land unit update.
		new CropOutputAction(params).executeOnThreadSync("请稍后...");
		return false;

	}
}
