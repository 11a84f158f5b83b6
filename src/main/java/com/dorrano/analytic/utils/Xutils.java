package com.dorrano.analytic.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Helpers of the analytics.
 */
public class Xutils {

	public static final String GAME_APPID_KEY = "DORRANO_GAME_APPID";

	/** The app id in the manifest meta-data DORRANO_GAME_APPID, or null when there is none. */
	public static String getGameAppId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData == null || info.metaData.get(GAME_APPID_KEY) == null) {
				return null;
			}
			return info.metaData.get(GAME_APPID_KEY).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
