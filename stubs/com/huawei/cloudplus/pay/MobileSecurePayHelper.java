// Stand-in for the Alipay "mobile secure pay" plug-in check bundled with the Huawei cashier
// (com.huawei.cloudplus.pay.MobileSecurePayHelper); members the code calls only. The plug-in is an app of its own;
// the check reports whether it is installed.
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class MobileSecurePayHelper {
	private final Activity activity;

	public MobileSecurePayHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean detectMobile_sp() {
		try {
			activity.getPackageManager().getPackageInfo("com.alipay.android.app", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
