package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.PaySessionManager.ProgressDialogCallback;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;

/**
 * Checks the payment result behind a progress dialog.
 */
final class PayQueryCallback extends ProgressDialogCallback {
	final PayActivity activity;

	PayQueryCallback(PayActivity activity, Activity host, String message) {
		super(host, message);
		this.activity = activity;
	}

	@Override
	public final void onResult(BaseResponse response) {
		// The base handling runs first, before the result code is checked.
		super.onResult(response);
		// Only result code 0 counts as success; any other code, or no response, shows the failure
		// screen.
		if(response != null && response.getResultCode() == 0) {
			PayActivity.remotePricing(this.activity);
		} else {
			this.activity.showPayFail();
		}

	}
}
