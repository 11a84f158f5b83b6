// Stand-in for cn.uc.gamesdk.app.GlobalContext (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
package cn.uc.gamesdk.app;

import android.content.Context;

public class GlobalContext {
	/** The application context the SDK works with; the floater sets it on attach when it is empty. */
	public static Context appContext;
}
