/*
 * Handles a request reply for PayActivity after the base handling. Success goes to onPaySuccess,
 * while a null reply or nonzero code shows a toast and returns to the main screen through
 * showMainDialog2.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.ui.DialogUtil;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

/**
 * 请求结果回调，失败时提示错误信息
 *
 */
final class ErrorResultCallback extends PayCallback {
	final PayActivity payActivity;

	ErrorResultCallback(PayActivity payActivity, Activity activity, String url) {
		super(activity, url);
		this.payActivity = payActivity;
	}

	@Override
	public void onResponse(BaseResponse response) {
		super.onResponse(response);

		if (response == null || response.getCode() != 0) {
			String message;
			// The server message is used when present. A null reply or an empty message falls back
			// to the generic error string, so the toast never shows empty text.
			if (response == null
					|| TextUtils.isEmpty(message = response.getMessage())) {
				message = ResourceHelper.getString("selrovan_pay_error");
			}
			DialogUtil.showToast(payActivity, message);
			payActivity.showMainDialog2();
		} else {
			payActivity.onPaySuccess();
		}

	}
}
