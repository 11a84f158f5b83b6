/*
 * LianDong handler tied to a payment-type selection. Once the pay flow reports it has finished, it
 * asks the pay activity to query the payment result with the selection's flag.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong.LianDongPayHandler;

final class LiandongPayCallback extends LianDongPayHandler {
	final PaymentTypeCallback parent;

	LiandongPayCallback(PaymentTypeCallback parent, PayActivity activity, PayConfigHelper.LianDongChannelConfig channel, String payInfo) {
		super(activity, channel, payInfo);
		this.parent = parent;
	}

	@Override
	public final void onPayFinished() {
		this.parent.owner.payActivity.queryPayResult2(this.parent.flag);
	}
}
