/*
 * Role-name check that reuses the parent service with another command. A static helper flags the
 * UI as checking and sends the request on the UI thread.
 */
package ui.loginnew;

import com.dorrano.event.IEventListener;
import com.dorrano.tasks.services.ServiceManager;

import gameEngine.GameActivity;
import gameEngine.UI;

import services.PlayerNameValidateService;

// 角色名验证
public final class PlayerNameValidateServiceNew extends PlayerNameValidateService {

	public PlayerNameValidateServiceNew(final String name, IEventListener success, IEventListener failed) {
		super(name, success, failed);
		command = "service.checkName.CheckRoleName";
	}

	/**
	 * Returns true at once. The outcome arrives later through onNameValidateServiceSuccess or
	 * onNameValidateFailed, and the checking flag is not cleared here.
	 */
	public static boolean doPlayerNameValidateService(final String name) {
		UI.isCheckingPlayerName = true;
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ServiceManager.instance()
						.send(new PlayerNameValidateServiceNew(name, onNameValidateServiceSuccess, onNameValidateFailed));
			}
		});
		return true;
	}

}
