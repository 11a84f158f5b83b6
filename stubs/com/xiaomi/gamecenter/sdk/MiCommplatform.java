// Stand-in for the Xiaomi game-centre SDK (com.xiaomi.gamecenter.sdk.MiCommplatform, a vendor jar no registry serves);
// members the glue calls only. miLogin shows a sign-in dialog and signs in the player typed there (the account id is
// the typed number, or a number made from the typed name), or reports a cancel. miUniPayOnline answers unpaid:
// a notice, then a pay failure. Each callback is called once, so the game never waits for ever.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import standin.sdk.SdkScreens;

public final class MiCommplatform {
	private static final MiCommplatform instance = new MiCommplatform();

	private MiCommplatform() {
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		SdkScreens.signIn(activity, "小米帐号登录", new SdkScreens.SignIn() {
			public void signedIn(String player) {
				long uid = player.matches("[0-9]{1,18}") ? Long.parseLong(player) : (player.hashCode() & 0x7fffffffL);
				listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS,
						new MiAccountInfo(uid, "mi-" + player));
			}

			public void cancelled() {
				listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_CANCEL, null);
			}
		});
	}

	/** Unpaid. */
	public void miUniPayOnline(Activity activity, MiBuyInfoOnline order, final OnPayProcessListener listener) {
		SdkScreens.notice(activity, "小米支付", "订单 " + order.getCpOrderId() + "：未支付", new Runnable() {
			public void run() {
				listener.finishPayProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_PAY_FAILURE);
			}
		});
	}
}
