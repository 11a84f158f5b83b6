/*
 * Yeepay phone card handler tied to a payment-type selection. It queries the result with the
 * selection's flag when payment finishes, and swaps between the main panel and the input panel.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.yeepay.YeepayPhoneHandler;

final class PayPluginEntryCallback extends YeepayPhoneHandler {
	final PaymentTypeCallback parent;

	PayPluginEntryCallback(PaymentTypeCallback parent, PayActivity activity, ViewGroup group, int amount, String orderNo) {
		super(activity, group, amount, orderNo);
		this.parent = parent;
	}

	@Override
	public final void onPayFinished() {
		parent.owner.payActivity.queryPayResult2(parent.flag);
	}

	@Override
	public final void prepareView() {
		// Exit is disabled while the input panel shows and enabled again in restoreButtons, so
		// exit is allowed only on the main panel.
		this.parent.owner.payActivity.exitEnabled = false;
		this.parent.owner.payActivity.main1Group.setVisibility(8);
		this.parent.owner.payActivity.main2Group.setVisibility(0);
	}

	@Override
	public final void restoreButtons() {
		this.parent.owner.payActivity.exitEnabled = true;
		this.parent.owner.payActivity.main1Group.setVisibility(0);
		this.parent.owner.payActivity.main2Group.setVisibility(8);
	}
}
