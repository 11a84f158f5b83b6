/*
 * Dialog button listener that ends the pay activity through finishWithResult with code 0,
 * whichever button triggers it.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

final class ModeSelectClickListener implements DialogInterface.OnClickListener {
	final PayActivity activity;

	ModeSelectClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finishWithResult(0);
	}
}
