/*
 * Fetches the phone-linked account and then binds the card or queries the balance. onCreate signs
 * a map of device id, serial number and channel and sends it as request 1010. When 1010 succeeds,
 * a non-cancellable loading dialog appears and YeePayCloudClientUser.getLoginAccount is called,
 * reporting to handler. Result 1008 stores account fields and then, by its flags and the
 * PaymentState code, sends 8003 (bind), sends 5006 (query), or replaces the page. 8003 and 5006
 * end in a dialog or a new page. onEvent turns dialog keys into going back or finishing with a
 * result.
 */
package com.calmeto.android.plugin.bankcard;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudplus.pay.Util;
import com.huawei.cloudplus.pay.YeePayCloudClientUser;
import com.calmeto.android.plugin.BasePayFragment;
import com.calmeto.android.plugin.ResourceProvider;
import com.calmeto.android.plugin.model.ActionResult;
import com.calmeto.android.plugin.model.PayParams;
import com.calmeto.android.plugin.model.bank.CardHolder;
import com.calmeto.android.plugin.model.bank.SimpleInfo;
import com.calmeto.android.plugin.model.bank.TextInfo;
import com.calmeto.android.plugin.model.bank.ToggleOption;
import com.calmeto.android.plugin.model.bank.KeyPair;
import com.calmeto.android.plugin.model.bank.RemarkInfo;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.e.drawable.SelectorDrawables;
import com.calmeto.android.plugin.e.layout.ViewFactory;
import com.calmeto.android.plugin.core.PaymentState;
import com.calmeto.android.plugin.core.PluginUtils;

import java.util.HashMap;
import java.util.Map;

public final class SignInPage extends BasePayFragment {
	/**
	 * Built with this page and given to YeePayCloudClientUser as its handler.
	 */
	protected Handler handler = new ResultHandler(this);

	/**
	 * Package-private. When 1008 succeeds its current value becomes bankName, so an unchanged ""
	 * stores an empty bankName.
	 */
	String phoneNumber = "";
	private String deviceId;
	/**
	 * Sent in the signed 1010 map and reused in getLoginAccount, so both calls carry the same
	 * deviceId and serial pair.
	 */
	private String serialNumber;
	/**
	 * Holds the loading dialog so dismissDialog can close it; it is null after dismissal.
	 */
	private Dialog dialog;

	/**
	 * Only 51100, the cancel view of the loading dialog, is handled: the dialog is closed first,
	 * then the page goes back.
	 */
	@Override
	public void onStateChanged(int id) {
		String debug = "-----GetHuaWeiAccount --- ViewId=" + id;
		switch (id) {
		case 51100:
			dismissDialog();
			service.goBackOrFinish();
			break;

		default:
			break;
		}
	}

	/**
	 * Keys 9, 181 and 51100 go back. Keys 10–14 finish with a result; 11, 13 and 14 are the ones
	 * onSuccess gives to its dialogs.
	 */
	@Override
	public void onEvent(int key, int message) {
		switch (key) {
		case 9:
			service.goBackOrFinish();
			break;

		case 10:
			service.finishWithResult();
			break;

		case 11:
		case 12:
			service.finishWithResult();
			break;

		case 13:
		case 14:
			service.finishWithResult();
			break;

		case 181:
			service.goBackOrFinish();
			break;

		case 51100:
			service.goBackOrFinish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		deviceId = Util.getDeviceID(service);// 信息唯一编号
		serialNumber = deviceId + Util.creatTime();// 信息唯一流水号

		// Util.getSignData turns these three entries into the string sent as the 1010 payload.
		Map<String, String> map = new HashMap<String, String>();
		map.put("deviceID", deviceId);
		map.put("serialNo", serialNumber);
		map.put("channel", "com.calmeto.android");
		String noSign = Util.getSignData(map);
		String debug = noSign;
		debug = "noSign = " + debug;
		new PayTask(service, this, 1010, null, (byte) 0).execute(noSign);
	}

	@Override
	protected void onSuccess(int message, Object object) {

		switch (message) {
		case 1010:
			RemarkInfo info = (RemarkInfo) object;
			// The server's remark goes to getLoginAccount as the last argument, with the same
			// deviceId and serialNumber.
			if (info.resultCode == 0) {
				String debug = info.remark;
				debug = "sign2 = " + debug;

				// The transparent window background leaves only the view's own color. Because it
				// is not cancelable, only the 51100 view or dismissDialog closes it.
				dialog = new Dialog(service);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);

				dialog.setContentView(createLoadingView());
				dialog.setCancelable(false);
				dialog.show();

				// Works in the "ENV_LIVE" environment and reports through handler, not through
				// onSuccess.
				YeePayCloudClientUser mUser = new YeePayCloudClientUser(
						service, handler, "ENV_LIVE");

				String pkg = "com.calmeto.android";
				mUser.getLoginAccount(deviceId, serialNumber, pkg, info.remark);
			} else {
				showErrorDialog(9, info.errorMessage);
			}
			break;

		case 8003:
			TextInfo payResult = (TextInfo) object;
			if (payResult.resultCode == 0) {
				// %1$s is service.message and %2$s is bankName.
				String tip = String.format("银行卡： （%1$s）已成功绑定到手机关联的华为账户： （%2$s）。",
						service.message, service.getResultInfo().bankName);
				PayParams payParams = new PayParams(11,
						20, "绑定成功", tip, "关闭");
				service.showDialog(payParams);
			} else {
				showErrorDialog(13, payResult.errorMessage);
			}
			break;

		// A successful query passes type 1, phone (title) and balance (content) to
		// resetAndPushPage as ActionResult 8. A failure shows key 14.
		case 5006:
			SimpleInfo queryInfo = (SimpleInfo) object;
			if (queryInfo.resultCode == 0) {
				String phone = queryInfo.title;
				String balance = queryInfo.content;

				Bundle setting = new Bundle();
				setting.putInt("type", 1);
				setting.putString("phoneNumber", phone);
				setting.putString("balance", balance);
				service.resetAndPushPage(new ActionResult(
						8, setting));
			} else {
				showErrorDialog(14, queryInfo.errorMessage);
			}
			break;

		case 1008:
			// On success, hint becomes bankCode, phoneNumber becomes bankName and enabled2 becomes
			// accountBound. A non-empty hint is also written encrypted to "pp". Then: enabled2
			// false → page type 16; enabled2 true but required false → type 32; both true → act on
			// the PaymentState code.
			ToggleOption option = (ToggleOption) object;
			if (option.resultCode == 0) {
				service.getResultInfo().bankCode = option.hint;
				service.getResultInfo().bankName= phoneNumber;
				service.getResultInfo().accountBound = option.enabled2;
				if (!TextUtils.isEmpty(option.hint)) {
					PluginUtils.writeEncryptedFile("pp", option.hint,
							"ENCRYPTION_KEY_PLACEHOLDER");
				}

				if (option.enabled2) {
					if (option.required)
					{

						// Code 0 binds (8003) and code 4 queries (5006). Any other code sends
						// nothing.
						switch (PaymentState.getInstance().getCode()) {
						case 0:
							PayTask payTask = new PayTask(service, this,
									8003, "正在完成绑定...");
							KeyPair param = new KeyPair();
							param.key = service.getResultInfo().bankName;

							// If the token is empty, the literal "isYeepayMember" is sent as
							// value.
							if (TextUtils.isEmpty(PaymentState.getInstance()
									.getToken())) {
								param.value = "isYeepayMember";
							} else {
								param.value = PaymentState.getInstance()
										.getToken();
							}
							payTask.execute(param);

							break;

						case 4:
							// customerNumber goes in name, bankName in phone and requestId in
							// idNo.
							CardHolder cardHolder = new CardHolder();
							cardHolder.name = service.getOrderInfo().customerNumber;
							cardHolder.phone = service.getResultInfo().bankName;
							cardHolder.idNo = service.getOrderInfo().requestId;
							PayTask payTask1 = new PayTask(service, this,
									5006, "正在充值，请稍候...");
							payTask1.execute(cardHolder);

							break;

						default:
							break;
						}

					} else {
						Bundle pageSetting = new Bundle();
						pageSetting.putInt("type", 32);
						service.replacePage(new ActionResult(
								2, pageSetting));
					}

				} else {
					Bundle pageSetting2 = new Bundle();
					pageSetting2.putInt("type", 16);
					service.replacePage(new ActionResult(
							2, pageSetting2));
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only a showing dialog is dismissed and cleared, so calling this again is a no-op. A dialog
	 * that exists but is not showing is kept.
	 */
	public void dismissDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Builds a vertical card: title, a 2-unit colored rule, a row with a spinning icon and
	 * message, a 1-unit rule, then a cancel row.
	 */
	private View createLoadingView() {

		LinearLayout.LayoutParams linearWrapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams linearFillParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				ViewFactory.getInstance().scale(280),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams horizontalDividerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ViewFactory.getInstance().scale(2));
		LinearLayout.LayoutParams bottomDividerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ViewFactory.getInstance().scale(1));

		LinearLayout viewContainer = new LinearLayout(service);
		viewContainer.setLayoutParams(linearWrapParams);
		viewContainer.setOrientation(LinearLayout.VERTICAL);
		viewContainer.setBackgroundColor(-789517);

		// Create the Title
		TextView titleText = new TextView(service);
		titleText.setPadding(ViewFactory.getInstance().scale(20),
				ViewFactory.getInstance().scale(15), 0,
				ViewFactory.getInstance().scale(10));

		titleText.setTextSize(20);
		titleText.setText("手机钱包");
		titleText.setTypeface(Typeface.DEFAULT_BOLD);// 设置为粗体
		titleText.setTextColor(-15748884);
		titleText.setSingleLine(true);
		titleText.setLayoutParams(titleParams);
		viewContainer.addView(titleText);

		// Create the Horizontal Divider
		LinearLayout divider = new LinearLayout(service);
		divider.setLayoutParams(horizontalDividerParams);
		divider.setBackgroundColor(-15748884);
		viewContainer.addView(divider);

		// Create the Message Area
		LinearLayout tableLayout = new LinearLayout(service);

		tableLayout.setLayoutParams(linearWrapParams);
		tableLayout.setOrientation(LinearLayout.HORIZONTAL);
		tableLayout.setBackgroundColor(-789517);

		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				ViewFactory.getInstance().scale(60),
				ViewFactory.getInstance().scale(60));
		rowParams.setMargins(ViewFactory.getInstance().scale(20),
				ViewFactory.getInstance().scale(10), ViewFactory.getInstance()
						.scale(5), ViewFactory.getInstance().scale(10));
		rowParams.gravity = Gravity.CENTER;

		// Rotates about its own center from 0° to 360° every 2400 ms. Linear timing and infinite
		// repeat give a steady spin.
		Animation rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(2400);
		rotateAnimation.setRepeatCount(Animation.INFINITE);

		ImageView loadingIcon = new ImageView(service);
		loadingIcon.setImageBitmap(ResourceProvider.getInstance().getBitmap(
				27));
		loadingIcon.setLayoutParams(rowParams);
		loadingIcon.startAnimation(rotateAnimation);

		int width = ViewFactory.getInstance().scale(200);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.gravity = Gravity.CENTER_VERTICAL;

		TextView message = new TextView(service);
		message.setPadding(ViewFactory.getInstance().scale(5),
				ViewFactory.getInstance().scale(10), ViewFactory.getInstance()
						.scale(20), ViewFactory.getInstance().scale(10));
		message.setText("正在获取华为账户...");
		message.setTextColor(Color.BLACK);
		message.setTextSize(16);
		message.setSingleLine(false);
		message.setLayoutParams(contentParams);

		tableLayout.addView(loadingIcon);
		tableLayout.addView(message);
		viewContainer.addView(tableLayout);

		// Create the Bottom Divider
		LinearLayout bottomDivider = new LinearLayout(service);
		bottomDivider.setLayoutParams(bottomDividerParams);
		bottomDivider.setBackgroundColor(-2236963);

		viewContainer.addView(bottomDivider);

		TextView cancel = new TextView(service);
		cancel.setPadding(0, ViewFactory.getInstance().scale(10), 0,
				ViewFactory.getInstance().scale(10));
		cancel.setOnClickListener(service);
		// Id 51100, with service as the listener, is the id onStateChanged handles.
		cancel.setId(51100);
		cancel.setText("放弃等待");
		cancel.setTextSize(16);
		cancel.setTextColor(Color.BLACK);
		cancel.setLayoutParams(linearFillParams);
		cancel.setGravity(Gravity.CENTER);
		cancel.setBackgroundDrawable(SelectorDrawables.defaultSelector());

		viewContainer.addView(cancel);
		return viewContainer;
	}

}
