/*
 * Runs a password-recovery screen. On creation it sends request 1011 with the stored bankName.
 * When 1011 succeeds, onSuccess saves the returned way in verifyType and the phone value in
 * hintValue, then reshapes the labels for the "question", "email", "fastpay", "sms" or "manual"
 * way. The user enters an answer and a new password; id 3000 checks them and sends request 1012
 * with a CardForm. The 1012 result, or any error, opens a dialog whose key onEvent turns into
 * goBackOrFinish. onSuccess writes into the views built by onLayoutContent, so those views must
 * already exist.
 */
package com.calmeto.android.plugin.bankcard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.android.plugin.BasePayFragment;
import com.calmeto.android.plugin.model.PayParams;
import com.calmeto.android.plugin.model.bank.CardForm;
import com.calmeto.android.plugin.model.bank.ContactInfo;
import com.calmeto.android.plugin.model.bank.EmptyInfo;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.e.layout.ViewFactory;
import com.calmeto.android.plugin.core.PluginUtils;

public final class PayChannelPage extends BasePayFragment {

	/**
	 * Set from the phone value of the 1011 response and passed to callPhone when id 2511 fires. It
	 * stays null until that response succeeds.
	 */
	private String hintValue = null;
	// 记录验证类型
	private String verifyType = "question";

	/**
	 * Ids 2500–2511 are given to the widgets at creation, so layoutBelowSized can anchor one view
	 * below another by id.
	 */
	private final int titleId = 2500;
	private final int subtitleId = 2501;
	private final int accountLabelId = 2502;
	private final int questionLabelId = 2503;
	private final int bankCardLabelId = 2504;
	private final int inputContainerId = 2505;
	private final int answerInputId = 2506;
	private final int newPasswordLabelId = 2507;
	private final int newPasswordInputId = 2508;
	private final int hintTextId = 2509;
	private final int showPasswordId = 2510;
	private final int revealAnswerId = 2511;

	private TextView titleText;
	private TextView subtitleText;
	private TextView accountLabel;
	private TextView questionLabel;
	private TextView bankCardLabel;
	private RelativeLayout inputContainer;
	private EditText answerInput;
	private TextView newPasswordLabel;
	private EditText newPasswordInput;
	private TextView passwordHintText;
	private CheckBox showPasswordCheckBox;
	private Button customerServiceButton;

	/**
	 * Dispatches by id. The checkbox swaps the new-password field between two input types, and
	 * bold typeface is set again in both branches.
	 */
	@Override
	public void onStateChanged(int id) {
		// 129 is also the type the field gets in onLayoutContent, so unchecking returns it to its
		// first state.
		final int newPasswordInputType = 129;
		final int answerInputType = 145;

		switch (id) {
		case showPasswordId:
			if (showPasswordCheckBox.isChecked()) {
				newPasswordInput.setInputType(answerInputType);
				newPasswordInput.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				newPasswordInput.setInputType(newPasswordInputType);
				newPasswordInput.setTypeface(Typeface.DEFAULT_BOLD);
			}
			break;

		// Checks run in order: password present, password format, then answer. Each failure shows
		// a toast and returns before anything is sent.
		case 3000:
			if (TextUtils.isEmpty(newPasswordInput.getText().toString())) {
				PluginUtils.showToast("请输入新密码");
				return;
			}

			// "abc123" passes. "abc12" (5 chars) and "abc_123" (underscore) fail. The 20-char
			// LengthFilter already caps the top end.
			if (!newPasswordInput.getText().toString()
					.matches("^[A-Za-z0-9]{6,20}$")) {
				PluginUtils.showToast("密码格式错误，请检查长度是否正确或是否有特殊字符");
				return;
			}

			// bankName goes in name, the new password in expiry and verifyType in cardNo; the
			// answer goes in cvv below.
			CardForm cardForm = new CardForm();
			cardForm.name = service.getResultInfo().bankName;
			cardForm.expiry = newPasswordInput.getText().toString();
			cardForm.cardNo = verifyType;

			// For any verifyType other than the four checked, an empty answer is not rejected, and
			// the request is sent with cvv unset.
			if (TextUtils.isEmpty(answerInput.getText().toString())) {
				if (verifyType.equalsIgnoreCase("question")) {
					PluginUtils.showToast("请输入密码保护问题答案");
					return;
				} else if (verifyType.equalsIgnoreCase("email")) {
					PluginUtils.showToast("请输入验证码");
					return;
				} else if (verifyType.equalsIgnoreCase("fastpay")) {
					PluginUtils.showToast("请输入绑定银行卡号的第5位到第8位(共4位)的数字");
					return;
				} else if (verifyType.equalsIgnoreCase("sms")) {
					PluginUtils.showToast("请输入验证码");
					return;
				}
			} else {
				cardForm.cvv = answerInput.getText().toString();
			}

			// The reply comes back to onSuccess as message 1012.
			new PayTask(service, this, 1012, "正在重置密码...")
					.execute(cardForm);

			break;

		// 2511 has the same value as revealAnswerId, the call button shown only for the "manual"
		// way.
		case 2511:
			PluginUtils.callPhone(hintValue);
			break;

		default:
			break;
		}
	}

	/**
	 * Keys 191, 192 and 193 are the ones onSuccess gives to its success and error dialogs; each
	 * closes this page.
	 */
	@Override
	public void onEvent(int key, int message) {
		super.onEvent(key, message);

		switch (key) {
		case 191:
		case 193:
			service.goBackOrFinish();
			break;

		case 192:
			service.goBackOrFinish();
			break;

		default:
			break;
		}
	}

	/**
	 * Starts the lookup at once; its result reaches onSuccess as 1011.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new PayTask(service, this, 1011, "正在处理密码找回...", (byte) 0)
				.execute(service.getResultInfo().bankName);
	}

	/**
	 * Stacks the views with BELOW rules through layoutBelowSized. The answer, new-password label,
	 * field, hint and checkbox live in inputContainer, so the "manual" way can hide all of them
	 * with one call.
	 */
	@Override
	protected void onLayoutContent(RelativeLayout contentView) {
		titleText = ViewFactory.getInstance().createTextView(titleId);
		titleText.setPadding(ViewFactory.getInstance().scale(5),
				ViewFactory.getInstance().scale(5),
				ViewFactory.getInstance().scale(5),
				ViewFactory.getInstance().scale(5));

		RelativeLayout.LayoutParams matchParent = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		titleText.setLayoutParams(matchParent);
		titleText.setText("密码找回");
		titleText.setTextColor(-15748884);

		subtitleText = ViewFactory.getInstance().createMarginDivider(
				subtitleId, titleText.getId(), 0);

		// A new params object is needed: the first one now belongs to titleText, and adding BELOW
		// to it would move the title too.
		matchParent = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		accountLabel = ViewFactory.getInstance().createTextView(accountLabelId);
		accountLabel.setText("手机钱包账户：");
		matchParent.addRule(RelativeLayout.BELOW, subtitleText.getId());
		accountLabel.setLayoutParams(matchParent);

		questionLabel = ViewFactory.getInstance().createTextView(questionLabelId);
		questionLabel.setText("密码保护问题：");
		this.layoutBelowSized(questionLabel, accountLabel, false);

		// Stays GONE unless the way is "fastpay".
		bankCardLabel = ViewFactory.getInstance().createDescriptionView(bankCardLabelId);
		bankCardLabel.setVisibility(View.GONE);
		bankCardLabel.setText("请输入绑定银行卡号的第5位到第8位(共4位)的数字:");
		this.layoutBelowSized(bankCardLabel, questionLabel, false);

		// Hidden until the "manual" way; service is its click listener.
		customerServiceButton = ViewFactory.getInstance().createSmallButton();
		customerServiceButton.setId(revealAnswerId);
		customerServiceButton.setText("请拨打客服电话");
		customerServiceButton.setVisibility(View.GONE);
		customerServiceButton.setOnClickListener(service);
		this.layoutBelowSized(customerServiceButton, bankCardLabel, false);

		inputContainer = new RelativeLayout(service);
		inputContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		inputContainer.setId(inputContainerId);

		answerInput = ViewFactory.getInstance().createEditText(answerInputId);
		answerInput.setPadding(this.toDp(10), 0, this.toDp(10), 0);
		// First child of inputContainer with no BELOW rule, so it sits at the top of the
		// container.
		answerInput.setHint("");

		newPasswordLabel = ViewFactory.getInstance().createTextView(
				newPasswordLabelId);
		newPasswordLabel.setText("请输入新密码");
		this.layoutBelowSized(newPasswordLabel, answerInput, false);

		newPasswordInput = ViewFactory.getInstance().createEditText(
				newPasswordInputId);
		newPasswordInput.setInputType(129);

		InputFilter[] inputFilters = new InputFilter[1];
		inputFilters[0] = new InputFilter.LengthFilter(20);

		newPasswordInput.setFilters(inputFilters);
		newPasswordInput.setPadding(this.toDp(10), 0, this.toDp(10), 0);
		this.layoutBelowSized(newPasswordInput, newPasswordLabel, false);

		passwordHintText = ViewFactory.getInstance().createDescriptionView(
				hintTextId);
		passwordHintText.setText("6-20位字母或数字组成");
		this.layoutBelowSized(passwordHintText, newPasswordInput, false);

		showPasswordCheckBox = ViewFactory.getInstance().createCheckBox(
				showPasswordId);
		showPasswordCheckBox.setText("密码可见");
		showPasswordCheckBox.setOnClickListener(service);
		this.layoutBelowSized(showPasswordCheckBox, passwordHintText, false);

		inputContainer.addView(answerInput);
		inputContainer.addView(newPasswordLabel);
		inputContainer.addView(newPasswordInput);
		inputContainer.addView(passwordHintText);
		inputContainer.addView(showPasswordCheckBox);
		this.layoutBelowSized(inputContainer, customerServiceButton, false);
		
		contentView.addView(titleText);
		contentView.addView(subtitleText);
		contentView.addView(accountLabel);
		contentView.addView(questionLabel);
		contentView.addView(bankCardLabel);
		contentView.addView(customerServiceButton);
		contentView.addView(inputContainer);
		setButtonText("下一步");
	}

	@Override
	protected void onSuccess(int message, Object object) {

		switch (message) {
		case 1011:
			ContactInfo info = (ContactInfo) object;
			// A resultCode of 0 means success. Any other code opens an error dialog with key 192,
			// and onEvent then leaves the page.
			if (info.resultCode == 0) {
				String way = info.name4;
				String msg = info.phone;
				hintValue = info.phone;

				String debug = "mFindPasswordResp.way" + info.name4;
				service.showCurrentPage();
				verifyType = way;

				// Ways are matched ignoring case. A way matching none of the five leaves the
				// layout as built.
				if (way.equalsIgnoreCase("question")) {
					// append keeps the "手机钱包账户：" prefix and adds bankName after it.
					accountLabel.append(service.getResultInfo().bankName);
					questionLabel.append(msg);
				} else if (way.equalsIgnoreCase("email")) {
					String tips = String.format("验证码已发送到您的邮箱 %s，请查阅邮件，请输入：",
							service.getResultInfo().bankName);
					accountLabel.setText(tips);
					questionLabel.setVisibility(View.GONE);
				} else if (way.equalsIgnoreCase("fastpay")) {
					accountLabel.append(service.getResultInfo().bankName);
					questionLabel.setVisibility(View.GONE);
					bankCardLabel.setVisibility(View.VISIBLE);
				} else if (way.equalsIgnoreCase("sms")) {
					accountLabel.append(service.getResultInfo().bankName);
					questionLabel.setText("验证码已下发到您的手机，请输入：");
				} else if (way.equalsIgnoreCase("manual")) {
					accountLabel.append(service.getResultInfo().bankName);
					questionLabel.setText("您只能通过客服人工找回");
					inputContainer.setVisibility(View.GONE);
					customerServiceButton.setVisibility(View.VISIBLE);
					confirmButton.setVisibility(View.GONE);
				}
			} else {
				showErrorDialog(192, info.errorMessage);
			}

			break;

		case 1012:
			EmptyInfo emptyInfo = (EmptyInfo) object;
			if (emptyInfo.resultCode == 0) {
				// Key 191 on this dialog makes onEvent close the page.
				PayParams payParams = new PayParams(191,
						22, null, "密码重置成功", "关闭", null, false);
				service.showDialog(payParams);
			} else {
				showErrorDialog(193, emptyInfo.errorMessage);
			}

			break;

		default:
			break;
		}
	}
}
