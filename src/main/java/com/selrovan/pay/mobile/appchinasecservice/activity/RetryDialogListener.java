/*
 * Retry button listener that opens the user activation dialog without login-only mode;
 * RetryCheckCallback.onActiveResult handles the outcome.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.UserActiveHelper;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	final PayActivity.GridItemClickListener owner;

	RetryDialogListener(PayActivity.GridItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A new helper per click binds each dialog to this listener's activity.
		UserActiveHelper helper = new RetryCheckCallback(this, this.owner.payActivity);
		helper.showUserActiveDialog();
	}
}
