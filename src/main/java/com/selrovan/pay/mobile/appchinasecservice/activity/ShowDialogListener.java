/*
 * Dialog button handler that opens PayActivity's managed dialog 1005 through Activity.showDialog.
 * Android creates that dialog through onCreateDialog on first use.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

final class ShowDialogListener implements android.content.DialogInterface.OnClickListener {
	final PayActivity activity;

	ShowDialogListener(PayActivity payActivity) {
		this.activity = payActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		activity.showDialog(1005);
	}
}
