// Stand-in for Google Analytics v2 for Android (com.google.analytics.tracking.android.EasyTracker, a Google jar that
// no registry serves); members the game calls only. Nothing is sent anywhere: hits go to the log (see Tracker).
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();
	private static Tracker tracker;
	private Context context;

	private EasyTracker() {
	}

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	public void setContext(Context context) {
		this.context = context;
		if (tracker == null) {
			tracker = new Tracker();
		}
	}

	public void activityStart(Activity activity) {
		tracker.send("activityStart", activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		tracker.send("activityStop", activity.getClass().getName());
	}
}
