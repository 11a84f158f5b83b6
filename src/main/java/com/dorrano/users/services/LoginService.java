package com.dorrano.users.services;

import com.dorrano.core.Config;
import com.dorrano.core.DorraNo;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.event.IEventListener;
import com.dorrano.tasks.base.TaskEvent;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;
import com.dorrano.users.AbstractUserProfile;
import com.dorrano.utils.Utils;

/**
 * Logs a player in to the game server. On success the answer's data (the player's profile object,
 * or an object holding it under "user") fills a new owner profile, which DorraNo.getOwnerUser then
 * returns. Its class is the Config "userProfileClass", by default model.user.UserProfile.
 */
public class LoginService extends Service {

	public static final String USER_PROFILE_CLASS = "userProfileClass";
	public static final String DEFAULT_USER_PROFILE_CLASS = "model.user.UserProfile";

	private final boolean loadItems;

	public LoginService(String username, String password, IEventListener onSuccess, IEventListener onFail) {
		super(USER_LOGIN, onSuccess, onFail, Remoting.RemotingMethod.POST);
		this.command = Config.LOGIN_SERVICE;
		this.loadItems = DorraNo.autoLoadItems;
		DorraNo.instance().getSessionId(true);
		AsObject data = new AsObject();
		data.setProperty("username", username);
		data.setProperty("password", Utils.generateProtectedPassword(password));
		params.setProperty("data", data);
	}

	protected void handleSuccess(DorraNoEvent event) {
		AbstractUserProfile user;
		try {
			Object className = Config.getConfig(USER_PROFILE_CLASS);
			user = (AbstractUserProfile) Class
					.forName(className == null ? DEFAULT_USER_PROFILE_CLASS : className.toString())
					.getConstructor(Boolean.class).newInstance(Boolean.TRUE);
		} catch (Exception e) {
			handleFail(new TaskEvent(TaskEvent.TASK_ERROR, event.getTarget(), "cannot make the user profile: " + e));
			return;
		}
		fillOwner(user, event);
		super.handleSuccess(event);
		if (loadItems) {
			user.loadItemCollections();
		}
	}

	/** Fills the profile from the answer and makes it the owner. */
	static void fillOwner(AbstractUserProfile user, DorraNoEvent event) {
		Object data = ((Remoting) event.getTarget()).response.getData();
		if (data instanceof AsObject) {
			AsObject profile = (AsObject) data;
			if (profile.getProperty("user") instanceof AsObject) {
				profile = (AsObject) profile.getProperty("user");
			}
			user.parseFromObject(profile, null);
		}
		DorraNo.setOwnerUser(user);
	}
}
