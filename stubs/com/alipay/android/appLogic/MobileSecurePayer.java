// Stand-in for the Alipay "mobile secure pay" plugin client (com.alipay.android.appLogic.MobileSecurePayer), not served
// by any registry. Billing answers unpaid: it shows the order as not paid and, when closed, hands the caller's handler
// the plugin's "cancelled by the player" result (message what = the given code, obj = the result string).
package com.alipay.android.appLogic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import standin.sdk.SdkScreens;

public final class MobileSecurePayer {

	static final String RESULT_CANCELLED = "resultStatus={6001};memo={操作已经取消。};result={}";

	public boolean pay(String orderInfo, final Handler callback, final int what, Activity activity) {
		SdkScreens.notice(activity, "支付宝安全支付", "未支付", new Runnable() {
			public void run() {
				Message msg = callback.obtainMessage(what, RESULT_CANCELLED);
				callback.sendMessage(msg);
			}
		});
		return true;
	}
}
