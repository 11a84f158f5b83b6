/*
 * Thread for the pay activity: it loads the cached key-value file if present, then calls the
 * static downloadResources whether or not the cache existed.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import java.io.File;

import com.selrovan.pay.mobile.appchinasecservice.utils.KeyValueConfig;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class ResourceLoaderThread extends Thread {
	final PayActivity activity;

	ResourceLoaderThread(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Logger.log("PayActivity", "onCreate()", "get res start");
		// Checking the file first keeps KeyValueConfig.load from running on a path that does not
		// exist.
		if((new File(ResourceHelper.getCacheFilePath())).exists()) {
			KeyValueConfig.load(ResourceHelper.getCacheFilePath());
		}

		PayActivity current = this.activity;
		PayActivity.downloadResources();
	}
}
