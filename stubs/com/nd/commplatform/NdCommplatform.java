// Stand-in for the 91 platform SDK entry point (com.nd.commplatform.NdCommplatform), not served by any registry.
// ndLogin shows a sign-in dialog: the player typed there is signed in (code 0; uin = that name, session id
// "nd-<name>" for the game server to check); a cancel gives -12, the SDK's cancel code. 91-coin pay answers unpaid
// (a notice, nothing charged). The community is a notice; the version check reports no new version.
package com.nd.commplatform;

import android.content.Context;

import standin.sdk.SdkScreens;

public final class NdCommplatform {

	private static NdCommplatform instance;

	private String loginUin;
	private String sessionId;

	private NdCommplatform() {
	}

	public static synchronized NdCommplatform getInstance() {
		if (instance == null) {
			instance = new NdCommplatform();
		}
		return instance;
	}

	public boolean isLogined() {
		return loginUin != null;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getLoginUin() {
		return loginUin;
	}

	public void ndLogin(Context context, final NdMiscCallbackListener.OnLoginProcessListener listener) {
		SdkScreens.signIn(context, "91帐号登录", new SdkScreens.SignIn() {
			public void signedIn(String player) {
				loginUin = player;
				sessionId = "nd-" + player;
				listener.finishLoginProcess(0);
			}

			public void cancelled() {
				listener.finishLoginProcess(-12);
			}
		});
	}

	public void ndLogout(int flag, Context context) {
		loginUin = null;
		sessionId = null;
	}

	public void ndUniPayForCoin(String cooOrderSerial, int needPayCoins, String payDescription, Context context) {
		SdkScreens.notice(context, "91豆支付", "订单 " + cooOrderSerial + "：未支付", null);
	}

	public void ndEnterPlatform(int flag, Context context) {
		SdkScreens.notice(context, "91社区", loginUin == null ? "未登录" : "帐号：" + loginUin, null);
	}

	public void ndAppVersionUpdate(Context context, NdCallbackListener<Integer> listener) {
		if (!listener.isDestroyed()) {
			listener.callback(0, Integer.valueOf(0));
		}
	}
}
