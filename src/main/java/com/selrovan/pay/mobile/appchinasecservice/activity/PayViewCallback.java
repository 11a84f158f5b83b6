/*
 * Charge helper bound directly to the pay activity with no message. A failed charge records its id
 * and starts a charge query, and the panel callbacks swap the main and secondary groups.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.ChargeHelper;

final class PayViewCallback extends ChargeHelper {
	final PayActivity activity;

	PayViewCallback(PayActivity activity, PayActivity host, ViewGroup group) {
		super(host, group, null);
		this.activity = activity;
	}

	@Override
	public final void onChargeFailed(String chargeId) {
		// The id is stored first so it is in place when queryCharge runs.
		this.activity.chargeId = chargeId;
		this.activity.queryCharge();
	}

	@Override
	public final void onPrepare() {
		// onPrepare disables exit while the secondary group shows; onNoChargeType re-enables it
		// with the main group.
		this.activity.exitEnabled = false;
		this.activity.main1Group.setVisibility(8);
		this.activity.main2Group.setVisibility(0);
	}

	@Override
	public final void onNoChargeType() {
		this.activity.exitEnabled = true;
		this.activity.main1Group.setVisibility(0);
		this.activity.main2Group.setVisibility(8);
	}
}
