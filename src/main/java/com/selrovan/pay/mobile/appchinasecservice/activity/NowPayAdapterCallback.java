/*
 * Binds a DallaNex pay plugin run to its payment-type selection. It overrides nothing, so
 * completion handling is entirely that of PayPluginResult.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.dallanex.PayPluginResult;

final class NowPayAdapterCallback extends PayPluginResult {
	final PaymentTypeCallback parent;

	NowPayAdapterCallback(PaymentTypeCallback parent, PayActivity activity, String subject, String orderNo, String payTypeId, int amount) {
		super(activity, subject, orderNo, payTypeId, amount);
		this.parent = parent;
	}
}
