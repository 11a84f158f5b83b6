// Stand-in for the feedback SDK's helpers on a feedback object (com.dramenia.common.FeedbackUtil); members the code
// calls only. The sending state is kept in the object's "state" member; a reply succeeds when it carries a feedback_id.
package com.dramenia.common;

import org.json.JSONObject;

public final class FeedbackUtil {
	public static final String STATE = "state";
	public static final String SENDING = "sending";
	public static final String FAILED = "failed";
	public static final String SENT = "sent";

	private FeedbackUtil() {
	}

	private static void mark(JSONObject obj, String state) {
		try {
			obj.put(STATE, state);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void markSending(JSONObject obj) {
		mark(obj, SENDING);
	}

	public static void markFailed(JSONObject obj) {
		mark(obj, FAILED);
	}

	public static void markSucceeded(JSONObject obj) {
		mark(obj, SENT);
	}

	public static String getValue(JSONObject obj, String key) {
		return obj.optString(key, null);
	}

	public static boolean isSuccess(JSONObject reply) {
		return reply != null && reply.optString("feedback_id").length() > 0;
	}
}
