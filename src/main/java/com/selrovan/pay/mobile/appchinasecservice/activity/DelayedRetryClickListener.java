/*
 * Dialog button listener that shows dialog 1004, then schedules message 1 on the activity's query
 * handler to run five seconds later.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

final class DelayedRetryClickListener implements DialogInterface.OnClickListener {
	final PayActivity activity;

	DelayedRetryClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.showDialog(1004);
		this.activity.queryHandler.sendEmptyMessageDelayed(1, 5000L);
	}
}
