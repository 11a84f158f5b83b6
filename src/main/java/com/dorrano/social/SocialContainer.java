package com.dorrano.social;

import android.os.Bundle;

import com.dorrano.event.EventDispatcher;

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
}
