/*
 * Game card handler tied to a payment-type selection. It swaps the pay screen to the card panel
 * and back, and turns onPrepare into a payment result query with the selection's flag.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.gamecard.GameCardPayHandler;
import com.selrovan.pay.mobile.protocol.request.CardOrder;

final class PayPluginCallback extends GameCardPayHandler {
	final PaymentTypeCallback parent;

	PayPluginCallback(PaymentTypeCallback parent, PayActivity activity, ViewGroup group, CardOrder order) {
		super(activity, group, order);
		this.parent = parent;
	}

	@Override
	public final void onPrepare() {
		this.parent.owner.payActivity.queryPayResult2(this.parent.flag);
	}

	@Override
	public final void resetState() {
		// Exit stays disabled while the second group is shown; onCancel restores both the main
		// group and exit, keeping the two in step.
		this.parent.owner.payActivity.exitEnabled = false;
		this.parent.owner.payActivity.main1Group.setVisibility(8);
		this.parent.owner.payActivity.main2Group.setVisibility(0);
	}

    @Override
    public final void onCancel() {
        parent.owner.payActivity.exitEnabled = true;
        parent.owner.payActivity.main1Group.setVisibility(0);
        parent.owner.payActivity.main2Group.setVisibility(8);
    }
}
