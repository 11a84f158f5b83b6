// Stand-in for the Huawei cloud account client used by the Yeepay plug-in (com.huawei.cloudplus.pay.YeePayCloudClientUser);
// members the code calls only. A sign-in stand-in: login and account switch sign in the player given to
// standin.sdk.StandinPlayer (Util.OK with the account name), or report Util.Canceled when none is given.
package com.huawei.cloudplus.pay;

import android.content.Context;
import android.os.Handler;

import standin.sdk.StandinPlayer;

public final class YeePayCloudClientUser {
	/** "ENV_TEST" selects the test trade servers. */
	public static String env = "ENV_LIVE";
	private final Handler handler;

	public YeePayCloudClientUser(Context context, Handler handler, String environment) {
		this.handler = handler;
		env = environment;
	}

	private void answer() {
		if (StandinPlayer.cancelled()) {
			handler.obtainMessage(Util.Canceled, "cancel").sendToTarget();
		} else {
			handler.obtainMessage(Util.OK, StandinPlayer.name()).sendToTarget();
		}
	}

	public void getLoginAccount(String deviceId, String serialNo, String packageName, String remark) {
		answer();
	}

	public void getSwitchAccount(String deviceId, String serialNo, String packageName, String remark) {
		answer();
	}
}
