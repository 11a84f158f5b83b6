/*
 * Click handler that always starts a quick charge, without the payCompleted check that
 * ToggleModeClickListener makes first.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;

final class PayActionClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayActionClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PayActivity.startQuickCharge(this.activity);
	}
}
