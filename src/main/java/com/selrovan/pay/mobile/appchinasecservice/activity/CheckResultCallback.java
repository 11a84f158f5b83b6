/*
 * Receives the outcome of the user activation dialog opened from the check button. Success
 * switches PayContext to mode 1 and requests remote pricing; failure calls activateUi on the pay
 * activity.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import com.selrovan.pay.mobile.appchinasecservice.PayContext;
import com.selrovan.pay.mobile.appchinasecservice.UserActiveHelper;

final class CheckResultCallback extends UserActiveHelper {
	final CheckTaskClickListener owner;

	CheckResultCallback(CheckTaskClickListener owner, PayActivity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public final void onActiveResult(boolean active) {
		if(active) {
			PayContext.mode = 1;
			PayActivity.remotePricing(this.owner.activity);
		} else {
			PayActivity.activateUi(this.owner.activity);
		}
	}
}
