/*
 * Builds a POST login request with the username, a password, and success and failure listeners
 * handed to the base service. The command comes from the configured login service.
 */
package ui.loginnew;

import com.dorrano.core.Config;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;
import com.dorrano.utils.Utils;

import gameEngine.EngineConstant;

public final class AccountLoginService extends Service {
	private String user;

	public AccountLoginService(String user, String password, IEventListener success, IEventListener failed) {
		super(USER_LOGIN, success, failed, Remoting.RemotingMethod.POST);
		this.user = user;
		command = Config.LOGIN_SERVICE;
		AsObject data = new AsObject();
		data.setProperty("username", user);
		// On the DorreVik channel the password is sent as given. Every other channel sends the
		// result of Utils.generateProtectedPassword, so the password must be non-null there
		// because toString is called on it.
		if (EngineConstant.IS_CHANNEL_DORREVIK()) {
			data.setProperty("password", password);
		} else {
			data.setProperty("password", Utils.generateProtectedPassword(password.toString()));
		}
		params.setProperty("data", data);
	}

}
