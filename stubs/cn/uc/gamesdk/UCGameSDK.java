// Stand-in for the UC game SDK entry point (cn.uc.gamesdk.UCGameSDK), not served by any registry.
// initSDK succeeds at once; login shows a sign-in dialog and signs in the player typed there (code 0, then -600 when
// the login screen closes, as the SDK does); a cancel gives -600 alone. getSid() is "uc-<player>" for the game server
// to check. pay answers unpaid: a notice, then code -500 (pay screen left, nothing paid). The user centre is a notice.
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import standin.sdk.SdkScreens;

public final class UCGameSDK {

	private static final UCGameSDK SDK = new UCGameSDK();

	private boolean fullScreen;
	private UCLayoutMode loginLayoutMode;
	private GameParamInfo gameParamInfo;
	private String player;
	private String sid;

	private UCGameSDK() {
	}

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void setLoginLayoutMode(Activity activity, UCLayoutMode mode) {
		this.loginLayoutMode = mode;
	}

	public void initSDK(Activity activity, UCLogLevel logLevel, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		gameParamInfo = info;
		listener.callback(0, "init success");
	}

	public void login(Activity activity, final UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		SdkScreens.signIn(activity, "UC帐号登录", new SdkScreens.SignIn() {
			public void signedIn(String name) {
				player = name;
				sid = "uc-" + name;
				listener.callback(0, sid);
				listener.callback(-600, "login screen closed");
			}

			public void cancelled() {
				listener.callback(-600, "login screen closed");
			}
		});
	}

	public String getSid() {
		return sid;
	}

	public void pay(Activity activity, PaymentInfo info, final UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		SdkScreens.notice(activity, "UC支付", "订单 " + info.getCustomInfo() + "：未支付", new Runnable() {
			public void run() {
				listener.callback(-500, null);
			}
		});
	}

	public void enterUserCenter(Activity activity, final UCCallbackListener<String> listener, ExInfo info)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		String text = (player == null ? "未登录" : "帐号：" + player)
				+ (info == null || info.getCpServiceContact() == null ? "" : "\n" + info.getCpServiceContact());
		SdkScreens.notice(activity, "UC个人中心", text, new Runnable() {
			public void run() {
				listener.callback(0, "user center closed");
			}
		});
	}
}
