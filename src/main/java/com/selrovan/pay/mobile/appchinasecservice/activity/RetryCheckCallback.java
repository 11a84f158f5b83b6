/*
 * Receives the activation result from the retry dialog. Success sets PayContext.mode to 1 and
 * requests remote pricing for the grid listener's activity; failure calls activateUi on it.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import com.selrovan.pay.mobile.appchinasecservice.PayContext;
import com.selrovan.pay.mobile.appchinasecservice.UserActiveHelper;

final class RetryCheckCallback extends UserActiveHelper {
	final RetryDialogListener owner;

	RetryCheckCallback(RetryDialogListener owner, PayActivity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public final void onActiveResult(boolean active) {
		if(active) {
			PayContext.mode = 1;
			PayActivity.remotePricing(this.owner.owner.payActivity);
		} else {
			PayActivity.activateUi(this.owner.owner.payActivity);
		}
	}
}
