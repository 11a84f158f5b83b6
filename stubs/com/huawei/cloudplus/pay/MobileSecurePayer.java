// Stand-in for the Alipay "mobile secure pay" client bundled with the Huawei cashier
// (com.huawei.cloudplus.pay.MobileSecurePayer); members the code calls only. A billing stand-in: the pay screen is a
// notice, nothing is paid, and the handler then gets the plug-in's "cancelled by the user" result (resultStatus 6001)
// under the given what.
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.os.Handler;

import standin.sdk.SdkScreens;

public final class MobileSecurePayer {
	public boolean pay(String orderInfo, final Handler handler, final int what, Activity activity) {
		SdkScreens.notice(activity, "支付宝安全支付", "未支付", new Runnable() {
			public void run() {
				handler.obtainMessage(what, "resultStatus={6001};memo={用户取消};result={}").sendToTarget();
			}
		});
		return true;
	}
}
