/*
 * Runs the account login screen. The constructor loads the layout and wires the account and
 * password labels to an on-screen keyboard that writes World.loginName and World.loginPassword. It
 * also wires the navigation buttons to open the register, server list, player list or
 * change-password screen and close this one. show() attaches the login button, which checks the
 * inputs, sets the static mIsLoading flag and calls loginM3New. The two static listeners handle
 * the reply: both clear mIsLoading, and on success the new user profile is stored and the screen
 * that the static instance points to is closed.
 */
package UIEditor.login;

import UIEditor.common.UIStyle;
import UIEditor.union.UIBase;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import com.dorrano.core.DorraNo;
import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;

import gameEngine.InputInterface;
import gameEngine.Server;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import sdks.googleanalytics.GoogleAnalysis;

import tools.InputTools;
import tools.ServerTools;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;
import ui.loginnew.AccountLoginService;
import ui.loginnew.IEventListenerFilter;
import ui.loginnew.LoginNewUtil;
import ui.loginnew.XUserProfile;
import ui.loginnew.component.UINewCover;
import ui.loginnew.component.UI_Cover;
import ui.loginnew.component.UI_Util;

public final class UILogin extends UIBase {
	/**
	 * Shared by every UILogin through show(). It turns a failed reply into a user message and
	 * clears mIsLoading so the login button works again.
	 */
	private final static IEventListener onLoginFailed = new IEventListenerFilter() {
		@Override
		public void performEvent(DorraNoEvent paramDorraNoEvent) {
			if (paramDorraNoEvent == null)
				return;
			String str = "";
			Remoting remoting = (Remoting) paramDorraNoEvent.getTarget();
			// A missing Remoting or response gets the same "network unstable" message as an
			// unknown code.
			if (remoting == null || remoting.response == null) {
				str = "网络不稳定";
			} else {
				// For example, code 503 gives the wrong-password message, while any code outside
				// 501 to 503, such as 500, falls through to the network message.
				switch (remoting.response.getCode()) {
				case 501:
					str = "帐号已存在";
					break;
				case 502:
					str = "帐号不存在";
					break;
				case 503:
					str = "密码不正确";
					break;
				default:
					str = "网络不稳定";
					break;
				}
			}
			UI.postMsg(str, 4);
			mIsLoading = false;
		}
	};

	private final static IEventListener onLoginSuccess = new IEventListenerFilter() {
		@Override
		public void performEvent(DorraNoEvent paramDorraNoEvent) {
			if (paramDorraNoEvent == null) {
				UI.postMsg("evt == null");
				return;
			}
			Remoting remoting = (Remoting) paramDorraNoEvent.getTarget();
			// A null payload takes the else branch, which still clears mIsLoading.
			AsObject resultData = (AsObject) remoting.response.getData();
			if (resultData != null) {
				// 创建用户资料时暂时关闭自动登录
				boolean auto = DorraNo.autoLogin;
				DorraNo.autoLogin = false;
				XUserProfile x_userProfile = new XUserProfile(true);
				// The saved flag is restored straight after construction, so only the XUserProfile
				// constructor runs with auto login off.
				DorraNo.autoLogin = auto;
				x_userProfile.parseFromObject(resultData, null);
				// Fills the slot that loginM3New cleared to null before sending the request.
				UserProfileManager.getInstance().x_userProfile = x_userProfile;
				UI.postMsg("用户名验证成功");
				// Mode 12 is the same mode that UILoginChannel's login button sets before it tears
				// down the cover.
				World.getWorld().setMode(12);
				UINewCover.quit();
				if (UI_Cover.getInstance() != null) {
					UI_Cover.getInstance().dispose();
				}
				mIsLoading = false;
				// Closes the UILogin built most recently, because the constructor overwrites
				// instance each time.
				instance.close();
			} else {
				// mIsLoading is cleared on this path too, so the login button can be pressed
				// again.
				mIsLoading = false;
				UI.postMsg("resultData == null");
			}
		}
	};

	/**
	 * Assigned in the constructor and used by the static success listener, which has no other
	 * reference to the screen.
	 */
	private static UILogin instance;

	private X6Label mLabZhangHao;// 账号
	private X6Label mLabMima;// 密码
	private X6Label mLabFuWuQi;// 服务器

	private Server selServer = null;

	/**
	 * Set to true just before a request is sent and cleared by either listener. While it is true,
	 * further presses are rejected.
	 */
	static boolean mIsLoading = false;

	public UILogin() {
		onCreate("Tui/dl_denglu.xml");
		instance = this;
		init(TuiDenglu.root_denglu1);

		// The lookup can give null, so the server label is filled only when a server is found.
		selServer = ServerTools.serverList.get(World.serverId);
		mLabZhangHao = (X6Label) (mTui
				.findComponent(TuiDenglu.lab_zhanghao));// 账号
		mLabMima = (X6Label) (mTui.findComponent(TuiDenglu.lab_mima));// 密码
		mLabFuWuQi = (X6Label) (mTui.findComponent(TuiDenglu.lab_fuwuqi));// 服务器

		mLabZhangHao.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				// 保存修改前的注册id
				final String oldLogInName = World.loginName;

				InputTools.showMyKeyborad(World.loginName,
						12, 1, "大小写字母或者数字，最多12个字符",
						new InputInterface() {
							@Override
							public void onFinished(String name) {
								World.loginName = name;
								mLabZhangHao.setText(World.loginName);
								// 当且仅当修改id过之后，才重置密码
								if (!World.loginName.equals(oldLogInName)) {
									World.loginPassword = "";
									mLabMima.setText(UI
											.getPassword(World.loginPassword));
								}
							}

						});
			}
		});
		mLabMima.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				InputTools.showMyKeyborad(World.loginPassword,
						12, 1, "大小写字母或者数字，最多12个字符",
						new InputInterface() {
							@Override
							public void onFinished(String password) {
								World.loginPassword = password;
								mLabMima.setText(UI
										.getPassword(World.loginPassword));
							}
						});
			}
		});

		// Lets the anonymous button handlers close this screen.
		final UILogin login = this;

		mLabFuWuQi.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
			}
		});

		X6Button mBtnDenglu = (X6Button) (mTui
				.findComponent(TuiDenglu.btn_denglu));
		X6Button mBtnZhuce = (X6Button) (mTui
				.findComponent(TuiDenglu.btn_zhuce));
		X6Button mBtnXuanqu = (X6Button) (mTui
				.findComponent(TuiDenglu.btn_xuanqu));
		X6Button mBtnYonghuliebiao = (X6Button) (mTui
				.findComponent(TuiDenglu.btn_yonghuliebiao));
		X6Button mBtnXiugaimima = (X6Button) (mTui
				.findComponent(TuiDenglu.btn_xiugaimima));

		if (mBtnDenglu != null) {
			UIStyle.setButtonStyle(mBtnDenglu, "登  陆", 30);
		}

		if (mBtnZhuce != null) {
			UIStyle.setButtonStyle(mBtnZhuce, "注  册", 30);
		}

		if (mBtnXuanqu != null) {
			UIStyle.setButtonStyle(mBtnXuanqu, "选区", 30);
		}

		if (mBtnYonghuliebiao != null) {
			UIStyle.setButtonStyle(mBtnYonghuliebiao, "用户列表",
					30);
		}

		if (mBtnXiugaimima != null) {
			UIStyle.setButtonStyle(mBtnXiugaimima, "修改密码", 30);
		}

		// Each navigation button shows its target screen first and then closes this one.
		mBtnZhuce.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				super.onReleased(evt);
				new UILoginReg().show();
				login.close();
			}
		});
		mBtnXuanqu.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				super.onReleased(evt);
				new UILoginServerList().show();
				login.close();
			}
		});
		mBtnYonghuliebiao.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				super.onReleased(evt);
				new UILoginPlayerList().show();
				login.close();
			}
		});
		mBtnXiugaimima.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				super.onReleased(evt);
				new UILoginChangePW().show();
				login.close();
			}
		});

		mLabZhangHao.setText(World.loginName);
		// The password is never put on the label raw; it always goes through UI.getPassword.
		mLabMima.setText(UI.getPassword(World.loginPassword));
		if (selServer != null) {
			mLabFuWuQi.setText(selServer.getFullName());
		}
		UI_Util.setMuiscBtnVersion(getTuiManager());
	}

	@Override
	public void show() {
		// Local copies so the anonymous handler below can capture them.
		IEventListener onLoginSuccess = UILogin.onLoginSuccess;
		IEventListener onLoginFailed = UILogin.onLoginFailed;
		X6Button mBtnDenglu = (X6Button) (mTui
				.findComponent(TuiDenglu.btn_denglu));
		mBtnDenglu.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				super.onReleased(evt);
				// Rejects presses while a request is in progress, before any field is checked.
				if (mIsLoading) {
					UI.postMsg("服务器连接中，请稍后。。。");
					return;
				}
				if (StringUtils.isNullOrEmpty(World.loginName)) {
					UI.postMsg("用户名不能为空");
					return;
				}
				if (StringUtils.isNullOrEmpty(World.loginPassword)) {
					UI.postMsg("密码不能为空");
					return;
				}

				GoogleAnalysis.trackEventLogin("M3登陆");
				// Set before the request starts, so a second press during the wait is turned away.
				mIsLoading = true;
				loginM3New(onLoginSuccess, onLoginFailed);
			}
		});
		// The screen appears only once it is added to the shared cover.
		UI_Cover.getInstance().addChild(getTuiManager());
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * Static, so it takes its listeners as arguments. It creates UserProfileManager if it is
	 * missing and clears the old profile, so that only a successful reply fills it again. It then
	 * switches the gateway on and runs the account service with the current World credentials.
	 */
	public static void loginM3New(IEventListener onSuccess, IEventListener onFailed) {
		if (UserProfileManager.getInstance() == null) {
			UserProfileManager.instance = new UserProfileManager();
		}
		UserProfileManager.getInstance().x_userProfile = null;
		LoginNewUtil.setGateway(true);
		AccountLoginService service = new AccountLoginService(World.loginName,
				World.loginPassword, onSuccess, onFailed);
		service.getExecutor().execute();
	}
}
