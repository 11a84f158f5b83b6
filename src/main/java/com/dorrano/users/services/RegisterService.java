package com.dorrano.users.services;

import com.dorrano.core.Config;
import com.dorrano.core.DorraNo;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.ServiceManager;
import com.dorrano.tasks.services.Service;
import com.dorrano.utils.Utils;

/**
 * Registers an account (username, password). params.data holds {account: {username, password (the
 * protected form), password2 (the same)}}; callers may add fields to data. When DorraNo.autoLogin
 * was set at construction, a successful registration is followed by a LoginService with the same
 * account and listeners.
 */
public class RegisterService extends Service {

	private final boolean login;
	private final String username;
	private final String password;

	public RegisterService(AsObject account, IEventListener onSuccess, IEventListener onFail) {
		super(USER_REGISTER, onSuccess, onFail, Remoting.RemotingMethod.POST);
		this.command = Config.REGISTER_SERVICE;
		this.login = DorraNo.autoLogin;
		Object password = account.getProperty("password");
		Object username = account.getProperty("username");
		if (password == null || username == null) {
			throw new Error("RegisterService --> no username or password specified.");
		}
		this.username = username.toString();
		this.password = password.toString();
		DorraNo.instance().getSessionId(true);
		account.setProperty("password", Utils.generateProtectedPassword(this.password));
		account.setProperty("password2", account.getProperty("password"));
		AsObject data = new AsObject();
		data.setProperty("account", account);
		params.setProperty("data", data);
	}

	protected void handleSuccess(DorraNoEvent event) {
		if (login) {
			ServiceManager.instance().send(new LoginService(username, password, onSuccess, onFail));
		} else {
			super.handleSuccess(event);
		}
	}
}
