/*
 * Click handler that shows the coin warning dialog until payCompleted is set, and starts a quick
 * charge once it is.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;

final class ToggleModeClickListener implements View.OnClickListener {
	final PayActivity activity;

	ToggleModeClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if(!PayActivity.payCompleted) {
			PayActivity.showCoinWarnDialog(this.activity);
		} else {
			PayActivity.startQuickCharge(this.activity);
		}
	}
}
