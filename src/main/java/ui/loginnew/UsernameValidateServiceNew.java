/*
 * Username-availability check whose constructor swaps in its own command. The static helper flags
 * the UI as checking, then on the UI thread builds either the DorreVik subclass or this class and
 * runs it through its executor.
 */
package ui.loginnew;

import com.dorrano.event.IEventListener;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;

import services.UsernameValidateService;

public class UsernameValidateServiceNew extends UsernameValidateService {

	public UsernameValidateServiceNew(String id, IEventListener success, IEventListener failed) {
		super(id, success, failed);
		command = "service.checkName.UsernameAvailable";
	}

	/**
	 * Returns true right away; the result comes later via onUsernameValidateSuccess or
	 * onUsernameValidateFailed.
	 */
	public static boolean doUsernameValidateService(final String id) {
		UI.isCheckingId = true;
		GameActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (EngineConstant.IS_CHANNEL_DORREVIK()) {
					new DorreVik_UsernameValidateServiceNew(id, onUsernameValidateSuccess, onUsernameValidateFailed).getExecutor().execute();
				} else {
					new UsernameValidateServiceNew(id, onUsernameValidateSuccess, onUsernameValidateFailed).getExecutor().execute();
				}
			}
		});

		return true;
	}
}
