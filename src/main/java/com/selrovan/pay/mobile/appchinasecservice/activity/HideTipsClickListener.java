/*
 * Click handler that hides the customer-service panel if it is showing. It also removes the queued
 * message 4, so that message will not fire later.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;

final class HideTipsClickListener implements View.OnClickListener {
	final PayActivity activity;

	HideTipsClickListener(PayActivity payActivity) {
		this.activity = payActivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.cpInfoView.getVisibility() == 0) {
			activity.cpInfoView.setVisibility(8);
			activity.queryHandler.removeMessages(4);
		}
	}
}
