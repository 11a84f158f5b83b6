// Stand-in for Google Analytics v2's Tracker (com.google.analytics.tracking.android.Tracker); members the game calls only.
// A hit is written to the log instead of being sent.
package com.google.analytics.tracking.android;

import android.util.Log;

public final class Tracker {
	Tracker() {
	}

	public void trackEvent(String category, String action, String label, Long value) {
		send("event", category + "/" + action + "/" + label + "/" + value);
	}

	void send(String type, String hit) {
		Log.i("GAV2", type + ": " + hit);
	}
}
