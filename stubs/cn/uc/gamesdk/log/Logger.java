// Stand-in for cn.uc.gamesdk.log.Logger (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
package cn.uc.gamesdk.log;

import android.util.Log;

public class Logger {
	public static void debug(String tag, String where, String message) {
		Log.d(tag, where + ": " + message);
	}

	public static void error(String tag, String where, String message) {
		Log.e(tag, where + ": " + message);
	}
}
