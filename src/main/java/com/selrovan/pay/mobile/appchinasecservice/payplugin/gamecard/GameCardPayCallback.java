/*
 * Receives the server reply to a game card payment. It runs the PayCallback base handling first
 * and always closes the confirmation dialog. Only when the response code is 0 does it call the
 * handler's onCancel and then onPrepare, which does nothing unless a subclass overrides it.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.gamecard;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class GameCardPayCallback extends PayCallback {

	final ConfirmClickListener owner;

	GameCardPayCallback(ConfirmClickListener owner, Activity activity,
			String loadingMessage) {
		super(activity, loadingMessage);
		this.owner = owner;
	}

	@Override
	public final void onResult(BaseResponse result) {
		super.onResult(result);
		owner.dialog.dismiss();
		if (result.getCode() == 0) {
			owner.handler.onCancel();
			Logger.log("GameCardPayHandler", "showConfirmDialog()",
					"yeepay GameCard pay finish and start query BaseResponse");
			owner.handler.onPrepare();
		}
	}
}
