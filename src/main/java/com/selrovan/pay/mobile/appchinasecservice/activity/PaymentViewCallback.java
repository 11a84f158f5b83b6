/*
 * ShenZhouFu handler tied to a payment-type selection. queryPayResult passes the selection's flag
 * to the pay activity, reset shows the card panel, and dismiss returns to the main panel.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.shenzhoufu.ShenZhouFuHandler;
import com.selrovan.pay.mobile.protocol.request.PayOrder;

final class PaymentViewCallback extends ShenZhouFuHandler {
	final PaymentTypeCallback parent;

	PaymentViewCallback(PaymentTypeCallback parent, PayActivity activity, ViewGroup group, PayOrder order) {
		super(activity, group, order);
		this.parent = parent;
	}

	@Override
	public final void queryPayResult() {
		parent.owner.payActivity.queryPayResult2(parent.flag);
	}

	@Override
	public final void reset() {
		// Exit is disabled while the second group is shown and enabled again in dismiss, so the
		// flag follows whichever panel these two methods show.
		this.parent.owner.payActivity.exitEnabled = false;
		this.parent.owner.payActivity.main1Group.setVisibility(8);
		this.parent.owner.payActivity.main2Group.setVisibility(0);
	}

	@Override
	public final void dismiss() {
		this.parent.owner.payActivity.exitEnabled = true;
		this.parent.owner.payActivity.main1Group.setVisibility(0);
		this.parent.owner.payActivity.main2Group.setVisibility(8);
	}
}
