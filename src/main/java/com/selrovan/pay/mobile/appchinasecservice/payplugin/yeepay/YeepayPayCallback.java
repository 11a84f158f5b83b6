/*
 * Handles the reply to a Yeepay phone card request: it restores the form's buttons for every
 * return code, then on code 0 calls the handler's onPayFinished. It reaches the handler through
 * the submit listener that sent the request.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.yeepay;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class YeepayPayCallback extends PayCallback {
	final YeepaySubmitListener owner;

	YeepayPayCallback(YeepaySubmitListener yeepaySubmitListener,
			Activity activity, String stringId) {
		super(activity, stringId);
		this.owner = yeepaySubmitListener;
	}

	@Override
	public final void onPayResult(BaseResponse response) {
		super.onPayResult(response);
		// Buttons come back before the code is checked, so a failed attempt leaves the form usable
		// for another try.
		owner.owner.restoreButtons();
		if (response.getRetCode() == 0) {
			Logger.log("YeepayPhoneHandler", "initData()",
					"yeepay pay finish and start query PayResult");
			owner.owner.onPayFinished();
		}
	}
}
