/*
 * Alipay handler bound to a payment-type selection. When the pay flow finishes, it asks the pay
 * activity to query the result, passing the selection's flag.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.AlipayPayHandler;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.PayResult;

final class AlipayPayCallback extends AlipayPayHandler {
	final PaymentTypeCallback parent;

	AlipayPayCallback(PaymentTypeCallback parent, PayActivity activity, PayResult order) {
		// The third base-constructor argument is fixed to false for every order built here.
		super(activity, order, false);
		this.parent = parent;
	}

	@Override
	public final void onPayFinished() {
		parent.owner.payActivity.queryPayResult2(parent.flag);
	}
}
