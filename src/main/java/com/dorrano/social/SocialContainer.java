package com.dorrano.social;

import android.app.Activity;
import android.os.Bundle;

import com.dorrano.event.EventDispatcher;
import com.dorrano.social.data.FeedParams;
import com.dorrano.social.provider.TaskHandler;
import com.dorrano.social.sgdp.GameConfig;

import java.util.HashMap;

/**
 * Hub of the social module: delivers its events and knows whether the network answered.
 */
public class SocialContainer extends EventDispatcher {

	/** Result of a dialog (log in, post). */
	public interface XDialogListener {
		public void onComplete(Bundle values);

		public void onCancel();

		public void onException(Exception e);
	}

	/** Result of a request. */
	public interface XRequestListener {
		public void onComplete(Object response);

		public void onCancel();

		public void onException(Exception e);
	}

	private static SocialContainer instance;

	private boolean netStatus;

	/** The activity the providers work with, set by initContainer. */
	public Activity context;

	/** One provider handler per platform type, built on first use. */
	private final HashMap<Integer, TaskHandler> handlers = new HashMap<Integer, TaskHandler>();

	public static synchronized SocialContainer instance() {
		if (instance == null) {
			instance = new SocialContainer();
		}
		return instance;
	}

	/** Delivers a social event, with this container as its target. */
	public void dispatchEvent(com.dorrano.social.event.DorraNoEvent event) {
		event.setTarget(this);
		super.dispatchEvent(event);
	}

	/** Notes whether the social server answered. */
	public void setNetStatus(boolean netStatus) {
		this.netStatus = netStatus;
	}

	/**
	 * Sets the activity the providers work with. With reload the handlers built so far are
	 * dropped, so the next call for a platform reads its configuration again.
	 */
	public void initContainer(Activity activity, boolean reload) {
		context = activity;
		if (reload) {
			handlers.clear();
		}
	}

	/** Signs the player in to the platform; the listener hears the outcome. */
	public void loginToSns(Activity activity, XDialogListener listener, int snsType) {
		TaskHandler handler = handler(snsType);
		if (handler == null) {
			listener.onException(new Exception("Platform " + snsType + " is not available"));
			return;
		}
		handler.login(activity, listener);
	}

	public boolean isLogin(int snsType) {
		TaskHandler handler = handler(snsType);
		return handler != null && handler.isConnected(context);
	}

	/** Posts the feed to uid's wall (null: the player's own) on the platform. */
	public void postFeed(String uid, FeedParams feed, XRequestListener listener, int snsType) {
		TaskHandler handler = handler(snsType);
		if (handler == null) {
			listener.onException(new Exception("Platform " + snsType + " is not available"));
			return;
		}
		Bundle params = new Bundle();
		params.putString("message", feed.getMessage());
		params.putString("name", feed.getTitle());
		params.putString("caption", feed.getTitle());
		params.putString("link", feed.getTitleLink());
		params.putString("description", feed.getDescription());
		params.putString("picture", feed.getImgUrl());
		handler.postFeed(uid, context, params, listener);
	}

	/** The signed-in player's profile on the platform. */
	public void getCurrentUserProfile(XRequestListener listener, int snsType) {
		TaskHandler handler = handler(snsType);
		if (handler == null) {
			listener.onException(new Exception("Platform " + snsType + " is not available"));
			return;
		}
		handler.getCurrentUserInfo(listener);
	}

	/**
	 * The platform's handler, built from the platform's configuration (loaded once); null when the
	 * platform is not supported or its configuration cannot be had.
	 */
	private synchronized TaskHandler handler(int snsType) {
		TaskHandler handler = handlers.get(snsType);
		if (handler != null || !PlatformTypes.isSupportPlatform(snsType)) {
			return handler;
		}
		GameConfig config = GameConfig.instance();
		if (config.gameConfugrations.get(snsType) == null) {
			config.InitGameConfig(snsType);
			if (config.gameConfugrations.get(snsType) == null) {
				return null;
			}
		}
		SocialConfig scf = new SocialConfig();
		scf.snsType = snsType;
		scf.appId = config.getSNSAppId(snsType);
		scf.apiKey = config.getSNSApiKey(snsType);
		scf.appSecret = config.getConsumerSecret(snsType);
		scf.appName = config.getGameTitle(snsType);
		handler = new TaskHandler(scf).getHandler();
		if (handler != null) {
			handlers.put(snsType, handler);
		}
		return handler;
	}
}
