// Stand-in for cn.uc.gamesdk.data.MenuStateStore (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
// Keeps the floater menu's state in the application's preferences.
package cn.uc.gamesdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.uc.gamesdk.app.GlobalContext;

public class MenuStateStore {
	private static final String PREFS = "uc_menu_state";

	private static SharedPreferences prefs() {
		return GlobalContext.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key) {
		return prefs().getInt(key, 0);
	}
}
