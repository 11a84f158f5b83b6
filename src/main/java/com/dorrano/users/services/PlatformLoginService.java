package com.dorrano.users.services;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;
import com.dorrano.users.AbstractUserProfile;

/**
 * Logs a player in with a platform's credentials (data: qqhall, puid, psid). On success the given
 * profile is filled from the answer, as LoginService does, and becomes the owner.
 */
public class PlatformLoginService extends Service {

	public static final String PLATFORM_LOGIN_SERVICE = "service.platform.login";

	private final AbstractUserProfile user;

	public PlatformLoginService(AbstractUserProfile user, AsObject data, IEventListener onSuccess,
			IEventListener onFail) {
		super(USER_LOGIN, onSuccess, onFail, Remoting.RemotingMethod.POST);
		this.user = user;
		this.command = PLATFORM_LOGIN_SERVICE;
		params.setProperty("data", data);
	}

	protected void handleSuccess(DorraNoEvent event) {
		LoginService.fillOwner(user, event);
		super.handleSuccess(event);
	}
}
