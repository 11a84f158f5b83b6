// Stand-in for the Huawei cloud account client used by the Yeepay plug-in (com.huawei.cloudplus.pay.YeePayCloudClientUser);
// members the code calls only. A sign-in stand-in: login and account switch show a sign-in dialog and sign in the
// player typed there (Util.OK with the account name), or report Util.Canceled.
package com.huawei.cloudplus.pay;

import android.content.Context;
import android.os.Handler;

import standin.sdk.SdkScreens;

public final class YeePayCloudClientUser {
	/** "ENV_TEST" selects the test trade servers. */
	public static String env = "ENV_LIVE";
	private final Context context;
	private final Handler handler;

	public YeePayCloudClientUser(Context context, Handler handler, String environment) {
		this.context = context;
		this.handler = handler;
		env = environment;
	}

	private void signIn() {
		SdkScreens.signIn(context, "华为帐号登录", new SdkScreens.SignIn() {
			public void signedIn(String player) {
				handler.obtainMessage(Util.OK, player).sendToTarget();
			}

			public void cancelled() {
				handler.obtainMessage(Util.Canceled, "cancel").sendToTarget();
			}
		});
	}

	public void getLoginAccount(String deviceId, String serialNo, String packageName, String remark) {
		signIn();
	}

	public void getSwitchAccount(String deviceId, String serialNo, String packageName, String remark) {
		signIn();
	}
}
