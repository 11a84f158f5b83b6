/*
 * Toggles real-time push by writing IsBindedPush ("1" or "0") and swapping PushInternalTime
 * between "14" and "0". Registering turns "14" into "0", unregistering turns "0" back into "14",
 * and any other stored interval is left unchanged.
 */
package com.lenovo.leos.push;

import android.content.Context;

public class PsPushSettings {
	public static void  registerRTPushService(Context context)
	{
		PsPushUserData.setValue(context, "PushMail", "IsBindedPush", "1");
		String interval = PsPushConfData.getValue(context, "PushService","PushInternalTime");
		String REAL_TIME_INTERVAL = "14";
		// Requires the interval setting to exist, because a null value here throws
		// NullPointerException.
		if (interval.equals(REAL_TIME_INTERVAL)) {
			PsPushConfData.setValue(context, "PushService", "PushInternalTime", "0");
		}
	}
	
	public static void  unregisterRTPushService(Context context)
	{
		PsPushUserData.setValue(context, "PushMail", "IsBindedPush", "0");
		String REAL_TIME_INTERVAL = "14";
		String interval = PsPushConfData.getValue(context, "PushService","PushInternalTime");
		if (interval.equals("0")) {
			PsPushConfData.setValue(context, "PushService","PushInternalTime", REAL_TIME_INTERVAL);
		}

	}
	
}
