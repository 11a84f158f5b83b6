/*
 * Lets a new player pick a portrait, sex and nickname, then fetches country reward data and opens
 * the country selector. The portrait index mIndex and the two sex flags are kept in step:
 * updataLab() derives sex from the index, and the sex buttons move the index into the matching
 * range. Nickname entry starts a name check, whose state is read from UI.isCheckingPlayerName and
 * UI.isPlayerNameCanUse. A listener refreshed through RegisterListener shows that state on the
 * nickname label. Confirm proceeds only when a sex is chosen and the name is non-empty, not being
 * checked and usable.
 */
package UIEditor.login;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiListener;
import UIEditor.union.UIBase;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import com.nd.commplatform.NdCommplatform;
import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.net.Remoting;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.InputInterface;
import gameEngine.UI;

import java.util.ArrayList;

import services.CountryInfoService;

import tools.InputTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.loginnew.LoginNewUtil;
import ui.loginnew.PlayerNameValidateServiceNew;
import ui.loginnew.component.UINewLoading;
import ui.loginnew.component.UI_CountrySelector;
import ui.loginnew.component.UI_Util;
import ui.loginnew.component.UI_Waiting;

public final class UIRegPlayer extends UIBase {
	/**
	 * Indices 0–1 are the male portraits and 2–3 the female ones, matching the range fields below.
	 */
	private String[] heads = {
			"u6_zhugong1.png", "u6_zhugong4.png", "u6_zhugong2.png", "u6_zhugong3.png"
	};

	private X6Image mImgTouXiang;
	private X6Panel mImgTouXiangBK;

	private X6Label mLabNiCheng;
	private ArrayList<X6Button> mSexBtns;

	boolean isSelectMan = true;
	private boolean isSelectWoman = false;
	String userName = "";

	/**
	 * These ranges decide the sex in updataLab() and the clamping done by the sex buttons.
	 */
	private int FIRST_MAN_ICON = 0;
	private int LAST_MAN_ICON = 1;
	private int FIRST_WM_ICON = 2;
	private int LAST_WM_ICON = 3;

	/**
	 * Current portrait index into heads, always brought back into 0 to heads.length-1 by the arrow
	 * buttons.
	 */
	int mIndex;

	public UIRegPlayer() {
		onCreate("Tui/dl_touxiang.xml");
		super.init(TuiRegPlayer.root_player);

		mIndex = 0;

		mImgTouXiangBK = (X6Panel) mTui
				.findComponent(TuiRegPlayer.img_touxiang);
		mImgTouXiang = new X6Image();
		mImgTouXiang.setSize(mImgTouXiangBK.getWidth(), mImgTouXiangBK.getHeight());
		mImgTouXiangBK.addChild(mImgTouXiang);

		mLabNiCheng = (X6Label) mTui.findComponent(TuiRegPlayer.lab_shuru);

		mLabNiCheng.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				LabListener_NiCheng();
			}

		});

		final X6Button btnLeft = (X6Button) mTui
				.findComponent(TuiRegPlayer.btn_zuo);
		final X6Button btnRight = (X6Button) mTui
				.findComponent(TuiRegPlayer.btn_you);
		final X6Button btnMan = (X6Button) mTui
				.findComponent(TuiRegPlayer.btn_nan);
		final X6Button btnWoman = (X6Button) mTui
				.findComponent(TuiRegPlayer.btn_nv);

		btnMan.setText("男");
		btnWoman.setText("女");

		final X6Button btnConfirm = (X6Button) mTui
				.findComponent(TuiRegPlayer.btn_queding);
		// 返回按钮
		final X6Button btnBack = (X6Button) mTui.findComponent(TuiRegPlayer.btn_fanhui);

		if (btnConfirm != null) {

			UIStyle.setButtonStyle(btnConfirm, "确  认", 30);
		}

		if (btnBack != null) {
			UIStyle.setButtonStyle(btnBack, "返  回", 30);
		}

		btnConfirm.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				// The checks run in order, and each failure posts its own message and stops.
				if (isSelectMan || isSelectWoman) {
					if (StringUtils.isNullOrEmpty(userName)) {
						UI.postMsg("昵称为空");
					} else {
						if (UI.isCheckingPlayerName) {
							UI.postMsg("正在检测昵称");
						} else {
							if (UI.isPlayerNameCanUse) {
								// The gateway flag is set to false before the country request,
								// where the name check set it to true.
								LoginNewUtil.setGateway(false);

								final UI_Waiting waiting = new UI_Waiting(
										"登陆中...");
								IEventListener countryInfoOnSuccess = new IEventListener() {
									@Override
									public void performEvent(
											DorraNoEvent paramDorraNoEvent) {
										waiting.dispose();

										// 获得国家信息成功，写入CountryInfoService类的静态变量
										Remoting cloudEvent = (Remoting) paramDorraNoEvent
												.getTarget();
										AsObject data = (AsObject) cloudEvent
												.response.getData();
										// Response keys "2", "1" and "3" fill the rewards for Shu,
										// Wei and Wu; a missing or non-numeric value makes
										// Integer.parseInt throw NumberFormatException.
										CountryInfoService.rewardShu = Integer
												.parseInt((String) data
														.getProperty(String
																.valueOf(2)));
										CountryInfoService.rewardWei = Integer
												.parseInt((String) data
														.getProperty(String
																.valueOf(1)));
										CountryInfoService.rewardWu = Integer
												.parseInt((String) data
														.getProperty(String
																.valueOf(3)));

										// The chosen sex, nickname and portrait index are passed
										// on, and this screen closes only on success, so a failure
										// leaves it open for a retry.
										UI_CountrySelector.showPanel(
												isSelectMan, userName, mIndex);
										close();
									}

									@Override
									public void prePerformEvent(
											DorraNoEvent paramDorraNoEvent) {

									}

									@Override
									public void postPerformEvent(
											DorraNoEvent paramDorraNoEvent) {

									}
								};
								IEventListener countryInfoOnFail = new IEventListener() {
									@Override
									public void performEvent(
											DorraNoEvent paramDorraNoEvent) {
										waiting.dispose();
										// 获得国家信息失败
										UI.postMsg("获取国家信息失败，请重试");
									}

									@Override
									public void prePerformEvent(
											DorraNoEvent paramDorraNoEvent) {

									}

									@Override
									public void postPerformEvent(
											DorraNoEvent paramDorraNoEvent) {

									}
								};

								CountryInfoService service = new CountryInfoService(
										countryInfoOnSuccess, countryInfoOnFail);
								service.getExecutor().execute();

								// The waiting dialog is added after the request is started, and
								// both listeners dispose it.
								X6UI.sharedUI().addWindow(waiting, true);
							} else {
								UI.postMsg("昵称已被使用");

							}
						}
					}
				} else {
					UI.postMsg("点击头像选择性别");
				}
			}
		});

		btnBack.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				// On this channel, the platform account is logged out before returning to the
				// previous loading step.
				if (EngineConstant.IS_CHANNEL_91()) {

					NdCommplatform.getInstance().ndLogout(1,
							GameActivity.instance);
				}
				close();
				UINewLoading.unNameBack();

			}
		});

		// 向左切换头像
		btnLeft.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				// Wraps around: left from index 0 goes to 3 and right from 3 goes to 0;
				// updataLab() then updates the sex flags to match.
				mIndex--;

				if (mIndex < 0) {
					mIndex = heads.length - 1;
				}
				updataLab();
			}
		});

		btnRight.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				mIndex++;

				if (mIndex >= heads.length) {
					mIndex = 0;
				}

				updataLab();
			}
		});

		btnMan.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);

				isSelectMan = true;
				isSelectWoman = false;
				// A female portrait becomes the last male one, for example index 3 becomes 1; an
				// index already in range is kept.
				if (mIndex > LAST_MAN_ICON) {
					mIndex = LAST_MAN_ICON;
					updataLab();
				}
			}
		});
		btnWoman.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				isSelectMan = false;
				isSelectWoman = true;
				// A male portrait becomes the first female one, for example index 0 becomes 2.
				if (mIndex < FIRST_WM_ICON) {
					mIndex = FIRST_WM_ICON;
					updataLab();
				}
			}
		});

		mSexBtns = new ArrayList<X6Button>();

		mSexBtns.add(btnMan);
		mSexBtns.add(btnWoman);

		this.RegisterListener(new TuiListener() {
			@Override
			public void update() {
				String name = userName;
				int color = 0xFFFFFFFF;
				// While a check is running, or when the name is empty, the label stays white; it
				// reads "(正在验证)" only during a check with a non-empty name, and shows green "(可用)"
				// or red "(不可用)" once the check is done.
				if (UI.isCheckingPlayerName
						|| StringUtils.isNullOrEmpty(userName)) {
					if (UI.isCheckingPlayerName
							&& !StringUtils.isNullOrEmpty(userName))
						name = "(正在验证)" + userName;
				} else {
					if (UI.isPlayerNameCanUse) {
						name = "(可用)" + userName;
						color = 0xFF00FF00;
					} else {
						name = "(不可用)" + userName;
						color = 0xFFFF0000;
					}
				}
				mLabNiCheng.setForeground(color);
				mLabNiCheng.setText(name);

				// The sex buttons show the current flags on every update, including changes made
				// through updataLab().
				mSexBtns.get(0).setSelected(isSelectMan);
				mSexBtns.get(1).setSelected(isSelectWoman);

			}
		});
		updataLab();
		UI_Util.setMuiscBtnVersion(getTuiManager());
	}

	public void LabListener_NiCheng() {

		InputTools.showMyKeyborad(userName, 6, 3,
		        "输入昵称，2-6字符", new InputInterface() {
			        public void onFinished(String value) {
				        userName = value;

				        // 昵称输入后
				        // 非空并且长度大于2，验证昵称
				        if (!StringUtils.isNullOrEmpty(userName)
				                && userName.length() >= 2) {
					        LoginNewUtil.setGateway(true);
					        PlayerNameValidateServiceNew
					                .doPlayerNameValidateService(userName);
				        } else {
					        userName = "";
					        UI.postMsg("昵称不能为空或长度过短");
				        }

				        mLabNiCheng.setText(userName);
			        }
		        });

	}

	public void updataLab() {
		mImgTouXiang.setBitmap(BitmapManager.getBitmap(heads[mIndex]));
		mImgTouXiang.packWithBitmap();
		mImgTouXiang.setLocation(mImgTouXiangBK, 0, 0, 3);

		// Sex follows the portrait: indices 0–1 are male and anything else is female.
		if (mIndex >= FIRST_MAN_ICON && mIndex <= LAST_MAN_ICON) {
			isSelectMan = true;
		} else {
			isSelectMan = false;
		}
		// Exactly one of the two flags is true after each call.
		isSelectWoman = (isSelectMan ? false : true);
	}

}
