/*
 * Base screen for SMS-code verification: onCreate either requests a code first (PaymentState code
 * 2) or starts verification at once, which shows the page, wires the buttons to the service and
 * starts a 60-second resend countdown. The countdown is shared with CountdownTask and TimerHandler
 * through package fields: a Timer ticks every second, and the handler decrements countdownSeconds
 * and re-enables the resend button at zero. Subclasses supply readArguments, submit and the
 * handling of task results.
 */
package com.calmeto.android.plugin.sms;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.android.plugin.BasePayFragment;
import com.calmeto.android.plugin.core.PaymentState;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.model.bank.FlagInfo;
import com.calmeto.android.plugin.e.drawable.SelectorDrawables;
import com.calmeto.android.plugin.e.layout.ViewFactory;

import java.util.Timer;

public class SmsBasePage extends BasePayFragment {

	private final int phoneHintId = 2040, labelId = 2041, codeInputId = 2042,
			resendButtonId = 2043, resendTextId = 2044, layoutId = 2045;

	EditText codeInput;

	Button resendButton;

	TextView resendText, hintText;

	protected Bundle arguments;

	protected String phoneNo = null;

	int countdownSeconds = 60;

	/**
	 * Created with the page, so it delivers countdown messages on the thread that constructed the
	 * page.
	 */
	Handler handler = new TimerHandler(this);

	Timer timer = null;

	@Override
	public final void onCreate(Bundle args) {
		arguments = args;
		phoneNo = args.getString("phoneNo");
		final int status = PaymentState.getInstance().getCode();
		// With status 2 the page requests a code first, and starting verification is left to
		// whoever handles the 1005 result; any other status starts it immediately.
		if (status == 2) {
			requestSms(false);
		} else {
			startVerification(args);
		}
	}

	protected void readArguments(Bundle args) {
	}

	/** 请求发送短信验证码 */
	private void requestSms(boolean retry) {
		PayTask task = new PayTask(service, this, 1005, "正在申请短信验证码...");
		FlagInfo m = new FlagInfo();
		m.label = phoneNo;
		// retry is false for the first request from onCreate and true for requests from the resend
		// button.
		m.flag = retry;
		task.execute(m);
	}

	@Override
	public final void onStateChanged(int id) {
		switch (id) {
		case resendButtonId:
			startCountdown();
			requestSms(true);
			break;

		case 10002:
			PluginUtils.dialPhone("010-59370500");
			break;
		case 10003:
			// submit runs even for an empty code; each submit override shown checks emptiness
			// again before sending anything.
			if (TextUtils.isEmpty(codeInput.getText())) {
				PluginUtils.showToast("请输入短信验证码");
			}
			submit();
			break;

		default:
			break;
		}
	}

	@Override
	public void onEvent(int id, int eventType) {
		switch (id) {
		case 1001:// 超过限额的返回按钮按下
			service.goBack();
			break;
		default:
			break;
		}
	}

	@Override
	protected final View createScrollContent() {
		RelativeLayout rl = ViewFactory.getInstance().createContentLayout();

		LinearLayout productLayout = ViewFactory.getInstance()
				.createOrderInfoLayout(layoutId, service.getOrderInfo().productName,
						service.getOrderInfo().amount);

		hintText = ViewFactory.getInstance().createTextView(phoneHintId);
		hintText.setText(String.format("请在手机(%s)上查看短信", phoneNo));
		hintText.setSingleLine(false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ViewFactory.getInstance().scale(10);
		params.leftMargin = ViewFactory.getInstance().scale(20);
		params.addRule(RelativeLayout.BELOW, productLayout.getId());
		hintText.setLayoutParams(params);

		codeInput = ViewFactory.getInstance().createEditText(codeInputId);
		codeInput.setHint("请输入短信验证码");
		codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
		InputFilter[] filterArray = new InputFilter[1];
		// Caps the code at six characters.
		filterArray[0] = new InputFilter.LengthFilter(6);
		codeInput.setFilters(filterArray);
		codeInput.setPadding(toDp(10), 0, toDp(10), 0);
		layoutBelowSized(codeInput, hintText, false);

		resendButton = new Button(service);
		resendButton.setText("再次获得短信");
		resendButton.setTextSize(16);
		resendButton.setId(resendButtonId);
		// Disabled until TimerHandler's countdown reaches zero.
		resendButton.setEnabled(false);
		resendButton.setTextColor(Color.WHITE);
		resendButton.setBackgroundDrawable(SelectorDrawables.createSelector(
				service, true, 15, 16, 15, 15));
		params = new RelativeLayout.LayoutParams(toDp(120), toDp(48));
		params.addRule(RelativeLayout.BELOW, codeInput.getId());
		params.addRule(RelativeLayout.ALIGN_LEFT, codeInput.getId());
		resendButton.setLayoutParams(params);

		resendText = ViewFactory.getInstance().createTextView(resendTextId);
		resendText.setText("");
		resendText.setTextColor(0xff888888);
		resendText.setPadding(ViewFactory.getInstance().scale(5),
				ViewFactory.getInstance().scale(10),
				ViewFactory.getInstance().scale(5),
				ViewFactory.getInstance().scale(5));
		resendText.setLayoutParams(layoutLeftOf(resendButton));

		LinearLayout supportLayout = ViewFactory.getInstance()
				.createServiceBar();
		supportLayout.setOnClickListener(service);
		Button confirm = ViewFactory.getInstance()
				.createConfirmButton(supportLayout);
		confirm.setOnClickListener(service);

		// Children are inserted by index, so the final order is hint, code input, resend button,
		// resend text, service bar, product layout, confirm; the RelativeLayout rules still fix
		// positions, and the order only affects drawing.
		rl.addView(productLayout);
		rl.addView(hintText, 0);
		rl.addView(codeInput, 1);
		rl.addView(resendButton, 2);
		rl.addView(resendText, 3);
		rl.addView(supportLayout, 4);
		rl.addView(confirm);

		// The inherited confirmButton is hidden, leaving the confirm button built beside the
		// service bar as the visible one.
		confirmButton.setVisibility(View.GONE);

		return rl;
	}

	/** 开始60秒倒计时，期间禁用重发按钮 */
	private void startCountdown() {
		// Each call resets to 60; with the first tick at delay 0 the text goes from 59 down to 0,
		// and the 61st tick, about 60 seconds in, enables the button.
		countdownSeconds = 60;
		resendButton.setEnabled(false);
		timer = new Timer();
		timer.schedule(new CountdownTask(this), 0, 1000);
	}

	public final void startVerification(Bundle arguments) {
		service.showCurrentPage();
		setButtonText("确认支付");
		resendButton.setOnClickListener(this.service);
		confirmButton.setOnClickListener(this.service);

		readArguments(arguments);

		// Cancelling the old timer first stops two timers from decrementing the same counter at
		// double speed.
		if (timer != null) {
			timer.cancel();
		}
		startCountdown();
	}

	protected void submit() {
	}

}
