// Stand-in for the Wandoujia analytics uploader (com.brarofen.log.LogReporter); members the code calls only.
// Events are written to the log instead of being uploaded.
package com.brarofen.log;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class LogReporter {
	private static String udid;

	private LogReporter() {
	}

	public static void setUDID(String id) {
		udid = id;
	}

	public static void onEventRealTime(Context context, String name, Map<String, String> info) {
		Log.i("LogReporter", name + " udid=" + udid + " " + info);
	}
}
