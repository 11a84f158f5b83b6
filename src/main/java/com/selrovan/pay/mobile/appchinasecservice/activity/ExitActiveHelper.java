/*
 * Receives the result of the user-activation dialog started by ExitDialogListener. It calls back
 * into static PayActivity methods for the chosen path.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import com.selrovan.pay.mobile.appchinasecservice.PayContext;
import com.selrovan.pay.mobile.appchinasecservice.UserActiveHelper;

final class ExitActiveHelper extends UserActiveHelper {
	final ExitDialogListener listener;
	
	ExitActiveHelper(ExitDialogListener listener, PayActivity activity) {
		super(activity);
		this.listener = listener;
	}

	@Override
	public final void onActiveResult(boolean success) {
		// On success, PayContext.mode is set to 1 before remotePricing runs, so that call sees the
		// new mode. On failure, activateUi runs and mode is not changed.
		if (success) {
			PayContext.mode = 1;
			PayActivity.remotePricing(listener.activity);
		} else {
			PayActivity.activateUi(listener.activity);
		}
	}
}
