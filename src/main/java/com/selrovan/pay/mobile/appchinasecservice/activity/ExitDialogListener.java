/*
 * Dialog button handler that starts user activation. It shows the activation dialog of a new
 * ExitActiveHelper, whose onActiveResult then routes PayActivity onward.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
	final PayActivity activity;

	ExitDialogListener(PayActivity payActivity) {
		this.activity = payActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		ExitActiveHelper helper = new ExitActiveHelper(this, activity);
		helper.showUserActiveDialog();
	}
}
