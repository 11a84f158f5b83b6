package com.selrovan.pay.mobile.appchinasecservice.callback;

import android.app.Activity;

/**
 * <p>只处理 onResponse() 的带进度框回调
 */
public class ResponseCallback extends PayCallback {

	public ResponseCallback(Activity activity, String message) {
		super(activity, message);
	}
}
