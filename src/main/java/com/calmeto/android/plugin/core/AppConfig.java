/*
 * Holds a shared static Context and two timeout values, 2000 and 17000.
 */
package com.calmeto.android.plugin.core;

import android.content.Context;

public final class AppConfig {
	public static Context context = null;
	public static int shortTimeout = 2 * 1000;
	public static int longTimeout = 17 * 1000;
}
