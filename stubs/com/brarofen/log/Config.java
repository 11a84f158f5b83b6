// Stand-in for the Wandoujia analytics uploader's settings (com.brarofen.log.Config); members the code calls only.
package com.brarofen.log;

import android.content.Context;

public final class Config {
	static Context context;

	private Config() {
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}
}
