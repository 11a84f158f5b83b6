// Stand-in for the feedback SDK's local store (com.dramenia.common.FeedbackStore); members the code calls only.
// Values and feedback objects are kept in the app's shared preferences ("dramenia_feedback", "..._sent", "..._failed").
package com.dramenia.common;

import android.content.Context;

import org.json.JSONObject;

public final class FeedbackStore {
	private static final String PREFS = "dramenia_feedback";

	private FeedbackStore() {
	}

	public static void putValue(Context context, String name, String value) {
		context.getSharedPreferences(PREFS, 0).edit().putString(name, value).commit();
	}

	public static void saveSent(Context context, JSONObject obj) {
		save(context, PREFS + "_sent", obj);
		context.getSharedPreferences(PREFS + "_failed", 0).edit().remove(obj.optString("feedback_id")).commit();
	}

	public static void saveFailed(Context context, JSONObject obj) {
		save(context, PREFS + "_failed", obj);
	}

	private static void save(Context context, String prefs, JSONObject obj) {
		context.getSharedPreferences(prefs, 0).edit().putString(obj.optString("feedback_id"), obj.toString()).commit();
	}
}
