/*
 * Charge controller built on ChargeHelper that reaches PayActivity through the CardChargeCallback
 * that created it. onPrepare swaps main1Group for main2Group and blocks exit, onNoChargeType
 * reverses both, and onChargeFailed hands its string to the charge query.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.ChargeHelper;

/**
 * 充值卡充值控制器
 *
 */
final class CardChargeView extends ChargeHelper {
	final CardChargeCallback parentCallback;

	CardChargeView(CardChargeCallback parentCallback, PayActivity payActivity,
			ViewGroup rootGroup) {
		super(payActivity, rootGroup, null);
		this.parentCallback = parentCallback;
	}

	@Override
	public void onChargeFailed(final String amount) {
		// The passed string is stored as chargeId before queryCharge runs, so the query reads it
		// from the activity.
		this.parentCallback.payActivity.chargeId = amount;
		this.parentCallback.payActivity.queryCharge();
	}

	@Override
	public void onPrepare() {
		// exitEnabled and the two group visibilities always change together, and onNoChargeType
		// sets the opposite of all three.
		this.parentCallback.payActivity.exitEnabled = false;
		this.parentCallback.payActivity.main1Group.setVisibility(ViewGroup.GONE);
		this.parentCallback.payActivity.main2Group.setVisibility(ViewGroup.VISIBLE);
	}

	@Override
	public void onNoChargeType() {
		this.parentCallback.payActivity.exitEnabled = true;
		this.parentCallback.payActivity.main1Group.setVisibility(ViewGroup.VISIBLE);
		this.parentCallback.payActivity.main2Group.setVisibility(ViewGroup.GONE);
	}
}
