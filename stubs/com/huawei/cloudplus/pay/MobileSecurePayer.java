// Stand-in for the Alipay "mobile secure pay" client bundled with the Huawei cashier
// (com.huawei.cloudplus.pay.MobileSecurePayer); members the code calls only. A billing stand-in: nothing is paid;
// the handler gets the plug-in's "cancelled by the user" result (resultStatus 6001) under the given what.
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.os.Handler;

public final class MobileSecurePayer {
	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		handler.obtainMessage(what, "resultStatus={6001};memo={用户取消};result={}").sendToTarget();
		return true;
	}
}
