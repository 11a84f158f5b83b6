// Stand-in for the Huawei cloud account client (com.huawei.cloudplus.pay.CloudClientUser); members the code calls only.
// A sign-in stand-in: the account check signs in the player given to standin.sdk.StandinPlayer (Util.OK with the
// userName and userId), or reports Util.Canceled when none is given.
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import standin.sdk.StandinPlayer;

public final class CloudClientUser {
	private final Handler handler;

	public CloudClientUser(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public void checkAccountInfo(String deviceId, String serialNo, String deviceType) {
		if (StandinPlayer.cancelled()) {
			handler.obtainMessage(Util.Canceled, "cancel").sendToTarget();
			return;
		}
		Message msg = handler.obtainMessage(Util.OK, StandinPlayer.name());
		Bundle data = new Bundle();
		data.putString("userName", StandinPlayer.name());
		data.putString("userId", StandinPlayer.uid());
		msg.setData(data);
		msg.sendToTarget();
	}
}
