/*
 * Registration form: tapping the account, password and phone labels opens an on-screen keyboard,
 * and each result is checked before it is stored on the instance. Entering an account starts a
 * name check, and a listener run on update shows its progress and outcome beside the name. Confirm
 * copies the fields into World and calls register(). On success the form closes and an account
 * login runs behind a waiting panel; its success handler stores the parsed profile and switches
 * the world mode. Back shows the cover screen again.
 */
package UIEditor.login;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiListener;
import UIEditor.union.UIBase;

import android.graphics.Color;
import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import com.dorrano.core.DorraNo;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;

import gameEngine.InputInterface;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tools.InputTools;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;
import ui.X6UI;
import ui.loginnew.AccountLoginService;
import ui.loginnew.IEventListenerFilter;
import ui.loginnew.LoginNewUtil;
import ui.loginnew.UsernameValidateServiceNew;
import ui.loginnew.XUserProfile;
import ui.loginnew.component.UINewCover;
import ui.loginnew.component.UI_Cover;
import ui.loginnew.component.UI_TouchCover;
import ui.loginnew.component.UI_Util;
import ui.loginnew.component.UI_Waiting;

public final class UILoginReg extends UIBase {
	X6Label mLabMiMa;
	private X6Label mLabZhangHao;
	X6Label mLabShouJi;
	String id;
	String password;
	String phone;

	public UILoginReg() {
		onCreate("Tui/dl_zhuce.xml");
		init(TuiLoginReg.root_denglu6);
		id = "";
		password = "";
		phone = "";
		// Flags start cleared on each new form; the login handlers below set them.
		loginFinish = false;
		loginSuccess = false;
		canRegister = false;

		mLabZhangHao = (X6Label) mTui.findComponent(TuiLoginReg.lab_zhanghao);
		mLabMiMa = (X6Label) mTui.findComponent(TuiLoginReg.lab_mima);
		mLabShouJi = (X6Label) mTui.findComponent(TuiLoginReg.lab_shouji);
		final UILoginReg login = this;
		mLabZhangHao.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent e) {
				InputTools.showMyKeyborad(login.id, 12, 1, "请输入账号，大小写字母或者数字，4-12字符", new InputInterface() {

					@Override
					public void onFinished(String newID) {
						login.id = newID;
						// Names that are empty or shorter than four characters are cleared with a
						// message. Otherwise the name check starts, and its progress is read back
						// through UI.isCheckingId and UI.idCanUse in the update listener.
						if (StringUtils.isNullOrEmpty(login.id) || login.id.length() < 4) {
							login.id = "";
							UI.postMsg("帐号不能为空或长度过短");
						} else {
							LoginNewUtil.setGateway(true);
							UsernameValidateServiceNew.doUsernameValidateService(login.id);

						}
					}
				});
			}
		});
		mLabMiMa.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent e) {
				InputTools.showMyKeyborad(login.password, 12, 1, "请输入密码，大小写字母或者数字，4-12字符", new InputInterface() {

					@Override
					public void onFinished(String newPassword) {
						login.password = newPassword;
						// A short password is cleared, yet the label is still updated below, so it
						// then shows the form of an empty password.
						if (StringUtils.isNullOrEmpty(login.password) || login.password.length() < 4) {
							login.password = "";
							UI.postMsg("密码不能为空或长度过短");
						}
						String temp = UI.getPassword(login.password);
						login.mLabMiMa.setText(temp);
					}
				});
			}
		});
		mLabShouJi.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent e) {
				// Phone entry is only offered after a password has been set.
				if (StringUtils.isNullOrEmpty(login.password)) {
					UI.postMsg("请先输入密码");
				} else {
					InputTools.showMyKeyborad(login.phone, 11, 3, "请输入手机号码，11位数字组成", new InputInterface() {

						@Override
						public void onFinished(String phone) {
							// An empty entry only prompts and keeps the earlier number.
							if (StringUtils.isNullOrEmpty(phone)) {
								UI.postMsg("建议填写手机号码");
							} else {
								// matches() tests the whole text: "1" followed by ten digits. So
								// "13800000000" passes, while "23800000000" or a ten-digit number
								// fails and clears the field.
								Pattern p = Pattern.compile("1\\d{10}");
								Matcher m = p.matcher(phone);
								if (m.matches()) {
									login.phone = phone;
									login.mLabShouJi.setText(login.phone);
								} else {
									UI.postMsg("手机号码填写不正确");
									login.phone = "";
									login.mLabShouJi.setText(login.phone);
								}
							}
						}
					});

				}
			}
		});

		final X6Button btn_queding = (X6Button) mTui.findComponent(TuiLoginReg.btn_queren);
		final X6Button btn_fanhui = (X6Button) mTui.findComponent(TuiLoginReg.btn_fanhui);
		if (btn_queding != null) {
			UIStyle.setButtonStyle(btn_queding, "确  认", 30);
		}
		if (btn_fanhui != null) {
			UIStyle.setButtonStyle(btn_fanhui, "返  回", 30);
		}
		btn_queding.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);

				// The phone is optional; only account and password are required.
				if (StringUtils.isNullOrEmpty(login.id) || StringUtils.isNullOrEmpty(login.password)) {
					UI.postMsg("注册信息不完整");
				} else {
					World.loginName = login.id;
					World.loginPassword = login.password;
					World.logInAnswer = login.phone;
					LoginNewUtil.setGateway(true);
					World.getWorld().register();
					// register() has already run at this point, and its outcome is read from
					// isRegisterSucess.
					if (World.getWorld().isRegisterSucess) {// 注册成功
						login.canRegister = true;
						login.close();

						final UI_Waiting waitingPanel = new UI_Waiting("登陆中...");
						login.loginSuccess = false;
						login.loginFinish = false;
						IEventListenerFilter closeOpenPageFilter = new IEventListenerFilter() {

							@Override
							public void performEvent(DorraNoEvent evt) {
								waitingPanel.dispose();
								if (evt != null) {
									Remoting mRemoting = (Remoting) evt.getTarget();
									AsObject resultData = (AsObject) mRemoting.response.getData();
									if (resultData != null) {
										// autoLogin is turned off only while the XUserProfile is
										// built, then put back to its earlier value.
										boolean b = DorraNo.autoLogin;
										DorraNo.autoLogin = false;
										XUserProfile x = new XUserProfile(true);
										DorraNo.autoLogin = b;
										x.parseFromObject(resultData, null);
										UserProfileManager.getInstance().x_userProfile = x;
										UI.postMsg("用户名验证成功");
										login.loginSuccess = true;
									} else {
										UI.postMsg("resultData == null");
									}
								} else {
									UI.postMsg("evt == null");
								}
								// loginFinish is set on every path through this handler. The mode
								// switch and cover exit below therefore also follow a null event
								// or a null result.
								login.loginFinish = true;
								if (login.loginFinish) {
									World.getWorld().setMode(12);
									UINewCover.quit();
									login.close();
								}

							}
						};

						IEventListenerFilter closePageFailFilter = new IEventListenerFilter() {

							@Override
							public void performEvent(DorraNoEvent evt) {
								waitingPanel.dispose();
								if (evt != null) {
									// This default message covers any code not listed, or a
									// missing target or response. A null event shows nothing and
									// leaves the flags as they are.
									String errorString = "网络不稳定";
									Remoting mRemoting = (Remoting) evt.getTarget();
									if (mRemoting != null) {
										if (mRemoting.response != null) {
											switch (mRemoting.response.getCode()) {
											case 502:
												errorString = "帐号不存在";
												break;
											case 501:
												errorString = "帐号已存在";
												break;
											case 503:
												errorString = "密码不正确";
												break;
											}
										}
									}
									UI.postMsg(errorString);
									login.loginSuccess = false;
									login.loginFinish = true;
								}
							}
						};
						// A manager is created if none exists and its old profile is cleared, so
						// only a profile parsed by this login's success handler gets stored.
						if (UserProfileManager.getInstance() == null) {
							UserProfileManager.instance = new UserProfileManager();
						}
						UserProfileManager.getInstance().x_userProfile = null;
						LoginNewUtil.setGateway(true);
						new AccountLoginService(World.loginName, World.loginPassword, closeOpenPageFilter, closePageFailFilter).getExecutor().execute();
						// The waiting panel is added after the request starts; both handlers
						// dispose it.
						X6UI.sharedUI().addWindow(waitingPanel, true);
					} else {// 注册失败
						// On failure, World's credentials are cleared and the three labels are
						// blanked.
						World.loginName = "";
						World.loginPassword = "";
						World.logInAnswer = "";
						UI.postMsg("注册失败");
						login.mLabZhangHao.setText("");
						login.mLabMiMa.setText("");
						login.mLabShouJi.setText("");
					}

				}
			}
		});
		btn_fanhui.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);

				// Any earlier cover is disposed first, so only the UI_Cover instance is held.
				if (UI_TouchCover.cover != null) {
					UI_TouchCover.cover.dispose();
					UI_TouchCover.cover = null;
				}
				UI_TouchCover.cover = UI_Cover.getInstance();
				UI_TouchCover.cover.show();
				login.close();
			}
		});

		this.RegisterListener(new TuiListener() {
			@Override
			public void update() {
				String newId = login.id;
				// -1 is the int value of Color.WHITE, kept while no result is known, with a
				// "(正在验证)" prefix during the check. Green marks a free name and red a taken one.
				int c = -1;
				if (UI.isCheckingId || StringUtils.isNullOrEmpty(login.id)) {
					if (UI.isCheckingId && !StringUtils.isNullOrEmpty(login.id)) {
						newId = "(正在验证)" + login.id;
					}


				} else {
					if (UI.idCanUse) {
						newId = "(可用)" + login.id;
						c = Color.GREEN;
					} else {
						newId = "(已占用)" + login.id;
						c = Color.RED;
					}
				}
				login.mLabZhangHao.setForeground(c);
				login.mLabZhangHao.setText(newId);
			}
		});
		UI_Util.setMuiscBtnVersion(getTuiManager());
	}

	/**
	 * loginSuccess turns true only after a profile is parsed; loginFinish turns true once either
	 * login handler has run with an event.
	 */
	boolean loginSuccess;
	boolean loginFinish;
	private boolean canRegister;

	@Override
	public void show() {
		X6UI.sharedUI().addToolbar(this.getTuiManager());
	}
}
