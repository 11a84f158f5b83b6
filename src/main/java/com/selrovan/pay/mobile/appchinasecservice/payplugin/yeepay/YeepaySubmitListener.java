/*
 * Validates the Yeepay phone card form and sends the payment request. Checks run in a fixed chain,
 * and the first failure shows a toast and stops: empty fields, length ranges for types other than
 * 0, allowed lengths and length pairs for type 0, denomination bounds, then the card and password
 * patterns. Only when all pass does it send a YeepayPhoneRequest through RequestManager, with a
 * YeepayPayCallback to handle the reply.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.yeepay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.request.YeepayPhoneRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class YeepaySubmitListener implements View.OnClickListener {
	final YeepayPhoneHandler owner;

	YeepaySubmitListener(YeepayPhoneHandler yeepayHandler) {
		owner = yeepayHandler;
	}

	public final void onClick(View view) {
		// 隐藏软键盘
		InputMethodManager manager = (InputMethodManager) owner.activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (owner.activity.getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(owner.activity.getCurrentFocus()
					.getWindowToken(), 0);
		}

		// Trimmed copies are used only for the range checks of types other than 0; the untrimmed
		// values below are checked for type 0 and sent, so " 1234" counts as 4 characters here and
		// 5 there.
		String cardNo = owner.cardNoInput.getText().toString().trim();
		String password = owner.passwordInput.getText().toString().trim();

		boolean pushYeepayFlag = false;
		String cardId = owner.cardNoInput.getText().toString();
		String cardpwd = owner.passwordInput.getText().toString();
		// Type 0 bypasses the range checks and goes through the fixed length branches below
		// instead.
		if (owner.selectedTypeIndex == 0) {
			pushYeepayFlag = true;
		}
		if (TextUtils.isEmpty(cardId)) {
			Toast.makeText(
					owner.activity,
					ResourceHelper.getString("selrovan_pay_pleast_input_id"),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(cardpwd)) {
			Toast.makeText(
					owner.activity,
					ResourceHelper.getString("selrovan_pay_pleast_input_pwd"),
					Toast.LENGTH_SHORT).show();
		} else if ((cardNo.length() < owner.cardNoMinLength
				|| cardNo.length() > owner.cardNoMaxLength) && !pushYeepayFlag) {
			Toast.makeText(
					owner.activity,
					ResourceHelper
							.getString("selrovan_pay_error_cardno"),
					Toast.LENGTH_SHORT).show();
		} else if ((password.length() < owner.passwordMinLength
				|| password.length() > owner.passwordMaxLength) && !pushYeepayFlag) {
			Toast.makeText(
					owner.activity,
					ResourceHelper
							.getString("selrovan_pay_error_cardpassword"),
					Toast.LENGTH_SHORT).show();
		} else if (pushYeepayFlag
				&& cardId.length() != 10
				&& cardId.length() != 16
				&& cardId.length() != 17) {
			Toast.makeText(owner.activity,
					ResourceHelper.getString("selrovan_pay_error_cardno"),
					Toast.LENGTH_SHORT).show();
		} else if (pushYeepayFlag && cardpwd.length() != 8
				&& cardpwd.length() != 17 && cardpwd.length() != 18
				&& cardpwd.length() != 21) {
			Toast.makeText(
					owner.activity,
					ResourceHelper
							.getString("selrovan_pay_error_cardpassword"),
					Toast.LENGTH_SHORT).show();
		} else if (pushYeepayFlag
				&& (((cardId.length() != 17 || cardpwd.length() != 18)
						&& (cardId.length() != 10 || cardpwd.length() != 8)
						&& (cardId.length() != 16 || cardpwd.length() != 17) && (cardId
						.length() != 16 || cardpwd.length() != 21)))) {
			Toast.makeText(
					owner.activity,
					ResourceHelper
							.getString("selrovan_pay_error_pwd_to_cardno"),
					Toast.LENGTH_SHORT).show();
		} else {
			// Throws if denominationValues is empty, for example when the config list for the type
			// is empty.
			int denomination = Integer
					.parseInt(owner.denominationValues
							.get(owner.selectedDenominationIndex));
			// With amount 3000, "5000" passes while "2000" and anything above 100000 are rejected.
			if (denomination < owner.amount
					|| denomination > 100000) {
				Toast.makeText(
						owner.activity,
						ResourceHelper
								.getString("selrovan_pay_input_deno_error"),
						Toast.LENGTH_SHORT).show();
			} else {
				Pattern cardNoPattern = Pattern.compile(owner.cardNoPattern);
				Matcher matcher = cardNoPattern.matcher(cardId);
				// The patterns are anchored with ^ and $, so find succeeds only when the whole
				// string matches.
				boolean isMatch = matcher.find();
				if (!isMatch) {
					String errorStr = String.format(ResourceHelper
							.getString("selrovan_pay_card_input_error"), "卡号");
					Toast.makeText(owner.activity, errorStr,
							Toast.LENGTH_SHORT).show();
				}
				if (isMatch) {
					Pattern pwdPattern = Pattern.compile(owner.passwordPattern);
					matcher = pwdPattern.matcher(cardpwd);
					isMatch = matcher.find();
					if (!isMatch) {
						String errorStr = String.format(ResourceHelper
								.getString("selrovan_pay_card_input_error"),
								"密码");
						Toast.makeText(owner.activity, errorStr,
								Toast.LENGTH_SHORT).show();
					}
					if (isMatch) {
						YeepayPhoneRequest request = new YeepayPhoneRequest();
						request.cardNo = cardId;
						request.amount = owner.amount;
						request.payTypeId = owner.activity.getSelectedPayType().getFeeId();
						request.orderNo = owner.orderNo;
						// cardType comes from denominationLabels at the card type position, not
						// from the spinner text.
						request.cardType = owner.denominationLabels
								.get(owner.selectedTypeIndex);
						request.denomination = Integer
								.parseInt(owner.denominationValues
										.get(owner.selectedDenominationIndex));
						request.cardPassword = cardpwd;
						// Passing this lets the callback reach the handler through owner to
						// restore buttons and report the finished payment.
						RequestManager
								.getInstance()
								.sendAccountRequest(
										owner.activity,
										request,
										new YeepayPayCallback(
												this,
												owner.activity,
												ResourceHelper
														.getString("gamecard_paying")));
					}
				}
			}
		}
	}
}
