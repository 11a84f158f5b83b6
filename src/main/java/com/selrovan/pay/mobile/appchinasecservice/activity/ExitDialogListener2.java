/*
 * Dialog button handler that records statistics counter 6 and then finishes PayActivity with
 * result code 0.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

import com.selrovan.pay.stats.cache.PayStatistics;

final class ExitDialogListener2 implements android.content.DialogInterface.OnClickListener {
	final PayActivity activity;
	
	ExitDialogListener2(PayActivity payActivity) {
		this.activity = payActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		// ExitClickListener records the same counter 6 on each exit click.
		PayStatistics.getInstance(activity).incrementCount(6, "");
		activity.finishWithResult(0);
	}
}
