/*
 * Builds a POST request for the account-activation command. Its data object carries the app
 * channel and the current time in milliseconds, and the same object is also handed to World as
 * device info.
 */
package ui.loginnew;

import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

import gameEngine.GameActivity;
import gameEngine.World;

public final class AccountActiveService extends Service {

	public AccountActiveService() {
		super(CUSTOM_SERVICE, Remoting.RemotingMethod.POST);
		command = "service.active.accountActive";
		AsObject deviceInfo = new AsObject();
		World.getWorld();
		World.setDeviceInfo(deviceInfo);
		deviceInfo.setProperty("channel", GameActivity.instance.getChannel());
		deviceInfo.setProperty("activeTime", System.currentTimeMillis());
		params.setProperty("data", deviceInfo);
	}

}
