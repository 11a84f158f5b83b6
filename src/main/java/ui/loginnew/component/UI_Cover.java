/*
 * Shows the cover screen and a waiting indicator, then, if the server list service reports open,
 * starts the login for the current channel's SDK. On success the listener parses the returned data
 * into an XUserProfile, stores it in UserProfileManager and opens the channel login screen. On
 * failure it maps the response code to a message. Channels without an SDK branch close the
 * indicator and open UILogin directly. Both listeners, backToTouchCover and show share the static
 * wait indicator.
 */
package ui.loginnew.component;

import UIEditor.login.UILogin;
import UIEditor.login.UILoginChannel;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.dorrano.core.DorraNo;
import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import sdks.dorrevik.PlatformDJ;
import sdks.nd91.Platform91;
import sdks.uc.PlatformUC;
import sdks.wandoujia.PlatformWanDouJia;
import sdks.xiaomi.PlatformXiaoMi;

import services.PushServerListService;

import ui.BitmapManager;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.X6UI;
import ui.loginnew.IEventListenerFilter;
import ui.loginnew.XUserProfile;

// ---------------打开服务器列表, 用户信息连接
public final class UI_Cover extends X6Component {

	private static UI_Cover instance = null;
	private static UI_Waiting wait = null;
	/**
	 * Auto-login is off only while XUserProfile(true) is built, and is restored before the data is
	 * parsed into it. A missing event or missing data posts a diagnostic text and closes the
	 * indicator.
	 */
	private static final IEventListener onLoginSuccess = new IEventListenerFilter() {
		public void performEvent(DorraNoEvent evt) {
			if (evt != null) {
				Remoting target = (Remoting) evt.getTarget();
				AsObject data = (AsObject) target.response.getData();
				if (data != null) {
					boolean autoLogin = DorraNo.autoLogin;
					DorraNo.autoLogin = false;

					XUserProfile userInfo = new XUserProfile(true);
					DorraNo.autoLogin = autoLogin;

					userInfo.parseFromObject(data, null);

					UserProfileManager.getInstance().x_userProfile = userInfo;
					UI.postMsg("用户名验证成功");
					new UILoginChannel().show();// ---------------服务器列表
					wait.dispose();
				} else {
					wait.dispose();
					UI.postMsg("resultData == null");
				}
			} else {
				wait.dispose();
				UI.postMsg("evt == null");
			}

		}
	};

	/**
	 * Codes 501 to 503 become account messages and any other code keeps the network message. With
	 * a null event the indicator closes but nothing is posted.
	 */
	private static final IEventListener onLoginFailed = new IEventListenerFilter() {
		public void performEvent(DorraNoEvent evt) {
			wait.dispose();
			String tip = "网络不稳定";
			if (evt != null) {
				Remoting xc_remoting = (Remoting) evt.getTarget();
				if (xc_remoting != null && xc_remoting.response != null) {
					int statusCode = xc_remoting.response.getCode();
					switch (statusCode) {
					case 501:
						tip = "帐号已存在";
						break;
					case 502:
						tip = "帐号不存在";
						break;
					case 503:
						tip = "密码不正确";
						break;
					default:
						break;
					}
				}
				UI.postMsg(tip, 4);
			}
		}
	};

	private UI_Cover() {
	}

	public static UI_Cover getInstance() {
		if (instance == null) {
			instance = new UI_Cover();
		}
		return instance;
	}

	/**
	 * 隐藏连接界面, 隐藏本身
	 */
	public void backToTouchCover() {
		// Relies on show() having created wait before this is called.
		World.getWorld().setMode(11);
		UINewCover.quit();
		wait.dispose();
		dispose();
	}

	@Override
	public void onDraw(VallaRel graphics) {
	}

	@Override
	public void onTouch(MotionEvent event) {
	}

	public void show() {
		boolean needLogin = true;
		Bitmap bmp = BitmapManager.getBitmap("u6_fengmian.png");
		X6Label bg = new X6Label(bmp);
		bg.setSize(EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
		addChild(bg);
		UI_Util.setMuiscBtnVersion(this);

		// Disposes an indicator left by an earlier show() so that repeated calls do not stack
		// them.
		if (wait != null) {
			wait.dispose();
		}
		wait = new UI_Waiting("网络连接中，请稍后...");
		X6UI.sharedUI().addToolbar(wait);

		// If the server is not open, no login starts and the indicator stays up, pinned on top
		// below.
		if (PushServerListService.serverOpen()) {
			if (EngineConstant.IS_CHANNEL_UC()) {
				PlatformUC.getInstace().login(onLoginSuccess, onLoginFailed);
			} else if (EngineConstant.IS_CHANNEL_91()) {

				Platform91.getInstance().login(onLoginSuccess, onLoginFailed);
			} else if (EngineConstant.IS_CHANNEL_DORREVIK()) {
				PlatformDJ.getInstance().Login(onLoginSuccess, onLoginFailed);
			} else if (EngineConstant.IS_CHANNEL_XIAOMI()) {
				PlatformXiaoMi.getInstance().login(onLoginSuccess, onLoginFailed);
			} else if (EngineConstant.IS_CHANNEL_WDJ()) {
				PlatformWanDouJia.getInstance().login(onLoginSuccess, onLoginFailed);
			} else {
				// This path is the only one that clears needLogin, because UILogin handles login
				// itself.
				needLogin = false;
				wait.dispose();
				new UILogin().show();
			}
		}

		X6UI.sharedUI().addToolbar(this);
		if (needLogin) {
			wait.setAlwaysOnTop(true);
		}
	}
}
