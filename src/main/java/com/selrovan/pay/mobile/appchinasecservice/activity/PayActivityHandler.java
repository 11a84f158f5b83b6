/*
 * Dispatches PayActivity's handler messages by msg.what. Message 1 queries charge, 2 sends a
 * charge request, 3 sends a pay-result query, and 4 hides cpInfoView.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.os.Message;

import com.selrovan.pay.mobile.protocol.request.ChargeRequest;
import com.selrovan.pay.mobile.protocol.request.PayResultRequest;

/**
 * Sends handler messages to PayActivity. The request and callback fields come from
 * PayCallbackHandler.
 */
final class PayActivityHandler extends com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity.PayCallbackHandler {
	final PayActivity activity;
	
	PayActivityHandler(PayActivity activity) {
		// PayCallbackHandler is an inner class of PayActivity, so its constructor must be called
		// on the enclosing instance.
		activity.super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.queryCharge();
			break;
		case 2:
			// Case 2 uses activity.payCallback, while case 3 uses the inherited callback field.
			// Each cast assumes request was set to the matching type.
			PayActivity.sendChargeRequest(activity, (ChargeRequest) request, activity.payCallback);
			break;
		case 3:
			PayActivity.sendPayResultQuery(activity, (PayResultRequest) request, callback);
			break;
		case 4:
			// cpInfoView may be null here, unlike in the click listeners, which use it unchecked.
			if (activity.cpInfoView != null) {
				activity.cpInfoView.setVisibility(8);
			}
			break;
		}
	}
}
