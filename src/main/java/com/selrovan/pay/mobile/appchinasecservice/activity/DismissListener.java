/*
 * Click handler that closes the ActiveDialog it was built with. The PayActivity reference is
 * stored but never used in onClick.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

final class DismissListener implements View.OnClickListener {
	final PayActivity activity;
	final ActiveDialog dialog;

	DismissListener(PayActivity payActivity, ActiveDialog dialog) {
		this.activity = payActivity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
