/*
 * Charge helper used on the coin route when coins fall short. It carries the shortfall message,
 * and on failure it stores the charge id on the pay activity and queries the charge.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.ChargeHelper;

final class PaymentInputCallback extends ChargeHelper {
	final PaymentTypeCallback parent;

	PaymentInputCallback(PaymentTypeCallback parent, PayActivity activity, ViewGroup group, String message) {
		super(activity, group, message);
		this.parent = parent;
	}

	@Override
	public final void onChargeFailed(String chargeId) {
		// The id is set before queryCharge runs.
		parent.owner.payActivity.chargeId = chargeId;
		parent.owner.payActivity.queryCharge();
	}

	@Override
	public final void onPrepare() {
		// onPrepare shows the charge panel with exit disabled, and onNoChargeType reverses both,
		// so exit is allowed only on the main panel.
		this.parent.owner.payActivity.exitEnabled = false;
		this.parent.owner.payActivity.main1Group.setVisibility(8);
		this.parent.owner.payActivity.main2Group.setVisibility(0);
	}

	@Override
	public final void onNoChargeType() {
		this.parent.owner.payActivity.exitEnabled = true;
		this.parent.owner.payActivity.main1Group.setVisibility(0);
		this.parent.owner.payActivity.main2Group.setVisibility(8);
	}
}
