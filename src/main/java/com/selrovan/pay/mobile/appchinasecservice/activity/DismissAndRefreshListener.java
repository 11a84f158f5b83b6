/*
 * Shared by both dialog buttons of an ActiveDialog.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

/**
 * Dismisses the dialog first, then runs the activity's payWithCoins step.
 */
final class DismissAndRefreshListener implements View.OnClickListener {
	final PayActivity activity;
	final ActiveDialog dialog;

	DismissAndRefreshListener(PayActivity payActivity, ActiveDialog dialog) {
		this.activity = payActivity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The dialog is closed before payWithCoins runs, so it is gone even if that call throws.
		dialog.dismiss();
		PayActivity.payWithCoins(activity);
	}
}
