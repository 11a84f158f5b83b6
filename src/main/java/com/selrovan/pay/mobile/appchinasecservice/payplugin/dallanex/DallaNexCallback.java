/*
 * Handles the server reply to a DallaNex pay request: after the shared PayCallback handling, a
 * successful reply opens the DallaNex pay page from the PayActivity held by the owning
 * PayPluginResult.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.dallanex;

import android.app.Activity;
import android.content.Intent;

import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.PayXmlResponse;
import com.dallanex.creditcard.android.DallanexActivity;

final class DallaNexCallback extends PayCallback {
	/**
	 * Source of the activity used to start the pay page; it must be the same object whose
	 * startDallaNex sent the request.
	 */
	final PayPluginResult owner;

	DallaNexCallback(PayPluginResult dallaNexHandler, Activity activity,
			int stringId) {
		super(activity, stringId);
		owner = dallaNexHandler;
	}

	@Override
	public final void onPayResult(BaseResponse response) {
		super.onPayResult(response);
		// On code 0 the returned pay XML is passed to DallanexActivity as tradNo. payType is always 1
		// here.
		if (response.getRetCode() == 0) {
			// A reply with code 0 is assumed to be a PayXmlResponse; any other response type would
			// fail this cast.
			PayXmlResponse payXmlResponse = (PayXmlResponse) response;
			// 启动 Dallanex 支付页面
			String tradNo = payXmlResponse.getPayXml();
			Intent intent = new Intent();
			intent.putExtra("tradNo", tradNo);
			intent.putExtra("payType", 1);
			intent.setClass(owner.activity, DallanexActivity.class);
			// The DallaNex page's result comes back to this activity's onActivityResult under
			// request code 888, so that code must match there.
			owner.activity.startActivityForResult(intent, 888);
		}
	}
}
