/*
 * Binds a NowPay handler to its payment-type selection. With no overrides, every callback behaves
 * as NowPayHandler defines it.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.nowpay.NowPayHandler;

final class NowPayCallback extends NowPayHandler {
	final PaymentTypeCallback parent;

	NowPayCallback(PaymentTypeCallback parent, PayActivity activity, String subject, String orderNo, String payTypeId, int amount) {
		super(activity, subject, orderNo, payTypeId, amount);
		this.parent = parent;
	}
}
