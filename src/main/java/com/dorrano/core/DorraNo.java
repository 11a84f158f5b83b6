package com.dorrano.core;

import java.io.InputStream;
import java.util.UUID;

import android.content.Context;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.EventDispatcher;
import com.dorrano.items.spec.ItemSpecManager;
import com.dorrano.resource.Resource;
import com.dorrano.resource.ResourceEvent;
import com.dorrano.tasks.services.LanguageService;
import com.dorrano.tasks.services.ServiceManager;
import com.dorrano.users.AbstractUserProfile;

/**
 * The framework engine: started by init, which loads the design data; holds the session and the
 * signed-in user (the owner).
 */
public class DorraNo extends EventDispatcher {

	/** The design data, an asset read by ItemSpecManager. */
	public static final String DESIGN_DATA_ASSET = "data/itemspecs.json";

	/** Log in after a successful registration. */
	public static boolean autoLogin = true;
	/** Load all collections of the owner after login (ITEMS_LOADED on the owner when done). */
	public static boolean autoLoadItems = true;
	/** Fetch the language file during init. */
	public static boolean languageServiceEnabled = true;
	/**
	 * Check the integrity of resource files. The design data ships inside the app, with nothing to
	 * check it against, so nothing reads this yet.
	 */
	public static boolean checkFileValidity = true;

	private static DorraNo instance;
	private static AbstractUserProfile ownerUser;

	public String appVersionCode = "";

	private Context context;
	private String sessionId;

	public static synchronized DorraNo instance() {
		if (instance == null) {
			instance = new DorraNo();
		}
		return instance;
	}

	/** The signed-in player, set when a login service succeeds. */
	public static AbstractUserProfile getOwnerUser() {
		return ownerUser;
	}

	public static void setOwnerUser(AbstractUserProfile user) {
		ownerUser = user;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * The session id sent with every request; with create a new one is made when there is none.
	 */
	public synchronized String getSessionId(boolean create) {
		if (sessionId == null && create) {
			sessionId = UUID.randomUUID().toString();
		}
		return sessionId;
	}

	/**
	 * Starts the engine and loads the design data. Fires ENGINE_INITED (or ENGINE_INITERROR), then
	 * RESOURCE_LOADED (or RESOURCE_LOAD_ERROR), every time it is called.
	 */
	public void init(Context context) {
		if (context == null) {
			dispatchEvent(new DorraNoEvent<Object>(DorraNoEvent.ENGINE_INITERROR, this, "no context"));
			return;
		}
		this.context = context;
		try {
			appVersionCode = String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			appVersionCode = "";
		}
		dispatchEvent(new DorraNoEvent<Object>(DorraNoEvent.ENGINE_INITED, this));

		if (languageServiceEnabled) {
			ServiceManager.instance().send(new LanguageService());
		}

		try {
			InputStream in = context.getAssets().open(DESIGN_DATA_ASSET);
			try {
				ItemSpecManager.getInstance().load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			dispatchEvent(new DorraNoEvent<Object>(DorraNoEvent.RESOURCE_LOAD_ERROR, this, e.toString()));
			return;
		}
		dispatchEvent(new ResourceEvent(new Resource(DESIGN_DATA_ASSET)));
		dispatchEvent(new DorraNoEvent<Object>(DorraNoEvent.RESOURCE_LOADED, this));
	}
}
