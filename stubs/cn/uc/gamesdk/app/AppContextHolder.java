// Stand-in for cn.uc.gamesdk.app.AppContextHolder (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
package cn.uc.gamesdk.app;

import android.content.Context;

public class AppContextHolder {
	/** The SDK's application context (GlobalContext.appContext). */
	public static Context getContext() {
		return GlobalContext.appContext;
	}
}
