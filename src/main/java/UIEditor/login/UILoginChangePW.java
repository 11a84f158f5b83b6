/*
 * Runs the change-password form. Four labels, for account, old password, new password and
 * confirmation, each open the keyboard and store the result in a field. Values shorter than 4
 * characters are reset to empty, and a confirmation that does not match clears both new-password
 * fields. The confirm button checks that all four fields are filled and match, switches the
 * gateway on and calls UpdatePasswordService with success and failure callbacks. On success the
 * new credentials are written to World and the account list, and the touch cover replaces this
 * screen.
 */
package UIEditor.login;

import UIEditor.common.UIStyle;
import UIEditor.union.UIBase;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import gameEngine.InputInterface;
import gameEngine.UI;
import gameEngine.World;

import services.UpdatePasswordService;

import tools.InputTools;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;
import ui.battle.ccaction.CCICallBack;
import ui.loginnew.LoginNewUtil;
import ui.loginnew.component.UI_Cover;
import ui.loginnew.component.UI_TouchCover;
import ui.loginnew.component.UI_Util;

public final class UILoginChangePW extends UIBase {

	/**
	 * Indexed as 0 account, 1 old password, 2 new password, 3 confirmation. The keyboard callbacks
	 * use these slots to refresh the displayed text.
	 */
	private X6Label mInputs[];
	/**
	 * Starts from World.loginName. The three password fields start empty, so the confirm button
	 * rejects the form until each one is entered.
	 */
	String id;
	private String oldPassword;
	String password;
	private String passwordAgain;

	public UILoginChangePW() {
		onCreate("Tui/dl_xiugaimima.xml");
		init(TuiChangePW.root_denglu2);

		id = World.loginName;
		oldPassword = "";
		password = "";
		passwordAgain = "";
		mInputs = new X6Label[4];
		X6Label zhanghao = (X6Label) (mTui
				.findComponent(TuiChangePW.lab_zhanghao));
		X6Label yuanmima = (X6Label) (mTui
				.findComponent(TuiChangePW.lab_yuanmima));
		X6Label xinmima = (X6Label) (mTui
				.findComponent(TuiChangePW.lab_xinmima));
		X6Label querenmima = (X6Label) (mTui
				.findComponent(TuiChangePW.lab_querenmima));
		mInputs[0] = zhanghao;
		mInputs[1] = yuanmima;
		mInputs[2] = xinmima;
		mInputs[3] = querenmima;

		// With a null account name, the label keeps its layout text.
		if (id != null)
			mInputs[0].setText(id);
		
		// Captured so the anonymous handlers and callbacks can reach the fields and close the
		// form.
		final UILoginChangePW pw = this;
		
		mInputs[0].addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				pw.LabListener_ZhangHao();
			}
		});
		mInputs[1].addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				pw.LabListener_YuanMima();
			}
		});
		mInputs[2].addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				pw.LabListener_XinMiMa();
			}
		});
		mInputs[3].addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				pw.LabListener_QueRenMiMa();
			}
		});
		
		X6Button mBtnQueren = (X6Button) (mTui
				.findComponent(TuiChangePW.btn_queren));
		X6Button mBtnFanhui = (X6Button) (mTui
				.findComponent(TuiChangePW.btn_fanhui));

		if (mBtnQueren != null) {
			UIStyle.setButtonStyle(mBtnQueren, "确  认", 30);
		}

		if (mBtnFanhui != null) {
			UIStyle.setButtonStyle(mBtnFanhui, "返  回", 30);
		}
		mBtnQueren.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				super.onReleased(evt);
				// If any of the four values is null or empty, an "incomplete information" message
				// is shown and nothing is sent.
				if (StringUtils.isNullOrEmpty(UILoginChangePW.this.id)
						|| StringUtils
								.isNullOrEmpty(UILoginChangePW.this.oldPassword)
						|| StringUtils
								.isNullOrEmpty(UILoginChangePW.this.password)
						|| StringUtils
								.isNullOrEmpty(UILoginChangePW.this.passwordAgain)) {
					UI.postMsg("信息不完整");
					return;
				}

				// Checked again here because the new password can be edited after the confirmation
				// was entered.
				if (!UILoginChangePW.this.password
						.equals(UILoginChangePW.this.passwordAgain)) {
					UI.postMsg("新密码与确认密码不一致");
					return;
				}
				
				// Runs only after the server accepts the change. It then saves the new id and
				// password as the current login and in the stored account list.
				final CCICallBack callback = new CCICallBack() {
					@Override
					public void callBack() {
						// 保存id
						World.loginName = pw.id;
						// 保存密码
						World.loginPassword = pw.password;
						// 把账户存到本地
						LoginNewUtil.saveToAccountList(World.loginName,
								World.loginPassword);
						UI.postMsg("更改密码成功");
						// Any existing touch cover is disposed before the field is pointed at the
						// UI_Cover instance and shown.
						if(UI_TouchCover.cover != null){
							UI_TouchCover.cover.dispose();
							UI_TouchCover.cover = null;
						}
						UI_TouchCover.cover = UI_Cover.getInstance();
						UI_TouchCover.cover.show();
						pw.close();
					}
				};
				final CCICallBack failCallback = new CCICallBack() {
					@Override
					public void callBack() {
						UI.postMsg("更改密码失败");
					}
				};
				// Switches the gateway on before sending the request, as loginM3New does.
				LoginNewUtil.setGateway(true);
				UpdatePasswordService.doUpdatePasswordService(UILoginChangePW.this.id, oldPassword,
						UILoginChangePW.this.password, World.imeiId, callback,
						failCallback);
			}
		});
		mBtnFanhui.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent evt) {
				super.onReleased(evt);
				// The back button builds a new UILogin, which reads World.loginName and
				// World.loginPassword again.
				new UILogin().show();
				pw.close();
			}
		});
		UI_Util.setMuiscBtnVersion(getTuiManager());
	}

	public void LabListener_ZhangHao() {
		final UILoginChangePW pw = this;
		// The keyboard allows up to 12 characters, and onFinished enforces at least 4. For
		// example, "abc" becomes empty and shows a too-short message, while "abcd" is kept.
		InputTools.showMyKeyborad(id, 12, 1, "大小写字母或者数字，4-12字符",
				new InputInterface() {
			@Override
			public void onFinished(String id) {
				pw.id = id;
				if (StringUtils.isNullOrEmpty(pw.id)
						|| pw.id.length() < 4) {
					pw.id = "";
					UI.postMsg("帐号不能为空或长度过短");
				}
				pw.mInputs[0].setText(pw.id);
			}
		});
	}

	public void LabListener_YuanMima() {
		final UILoginChangePW pw = this;
		InputTools.showMyKeyborad(oldPassword, 12, 1,
				"大小写字母或者数字，4-12字符",
				new InputInterface() {
					@Override
					public void onFinished(String password) {
						pw.oldPassword = password;
						if (StringUtils.isNullOrEmpty(pw.oldPassword)
								|| pw.oldPassword.length() < 4) {
							pw.oldPassword = "";
							UI.postMsg("密码不能为空或长度过短");
						}
						// The label shows the value through UI.getPassword rather than raw.
						pw.mInputs[1].setText(UI.getPassword(pw.oldPassword));
					}
				});
	}

	public void LabListener_XinMiMa() {
		final UILoginChangePW pw = this;
		InputTools.showMyKeyborad(password, 12, 1,
				"大小写字母或者数字，4-12字符",
				new InputInterface() {
					@Override
					public void onFinished(String password) {
						pw.password = password;
						if (StringUtils.isNullOrEmpty(pw.password)
								|| pw.password.length() < 4) {
							pw.password = "";
							UI.postMsg("密码不能为空或长度过短");
						}
						pw.mInputs[2].setText(UI.getPassword(pw.password));
					}
				});
	}

	/**
	 * The confirmation can only be entered once a new password is set.
	 */
	public void LabListener_QueRenMiMa() {
		if (StringUtils.isNullOrEmpty(password)) {
			UI.postMsg("请先输入密码");
			return;
		}
		if (StringUtils.isNullOrEmpty(password)) {
			UI.postMsg("请先输入密码");
			return;
		}
		final UILoginChangePW pw = this;
		InputTools.showMyKeyborad(passwordAgain, 12, 1,
				"大小写字母或者数字，4-12字符",
				new InputInterface() {
					@Override
					public void onFinished(String password) {
						pw.passwordAgain = password;
						// A mismatch clears both values. For example, a new password "abcd" with
						// confirmation "abce" leaves both empty, so both must be typed again.
						if (!pw.passwordAgain.equals(pw.password)) {
							UI.postMsg("两次输入密码不同");
							pw.password = "";
							pw.passwordAgain = "";
							pw.mInputs[2].setText(UI.getPassword(pw.password));
						}
						pw.mInputs[3].setText(UI
								.getPassword(pw.passwordAgain));
					}
				});
	}
}
