// Stand-in for cn.uc.gamesdk.storage.PrefsHelper (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
package cn.uc.gamesdk.storage;

import android.content.Context;

public class PrefsHelper {
	private static final String PREFS = "uc_prefs";

	public static int getInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
