/*
 * Logging stubs: appendMessage discards its arguments and getDebugLevel always returns 2.
 */
package com.lenovo.leos.push;

import android.content.Context;

public class PsLogUtil {
	public static void appendMessage(Context context,String module, String message) {
	}

	public static int getDebugLevel(Context context) {
		return 2;
	}

}
