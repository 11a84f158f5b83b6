// Stand-in for the Huawei cloud account client (com.huawei.cloudplus.pay.CloudClientUser); members the code calls only.
// A sign-in stand-in: the account check shows a sign-in dialog and signs in the player typed there (Util.OK with
// the userName and userId), or reports Util.Canceled.
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import standin.sdk.SdkScreens;

public final class CloudClientUser {
	private final Activity activity;
	private final Handler handler;

	public CloudClientUser(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void checkAccountInfo(String deviceId, String serialNo, String deviceType) {
		SdkScreens.signIn(activity, "华为帐号登录", new SdkScreens.SignIn() {
			public void signedIn(String player) {
				Message msg = handler.obtainMessage(Util.OK, player);
				Bundle data = new Bundle();
				data.putString("userName", player);
				data.putString("userId", player);
				msg.setData(data);
				msg.sendToTarget();
			}

			public void cancelled() {
				handler.obtainMessage(Util.Canceled, "cancel").sendToTarget();
			}
		});
	}
}
