/*
 * Confirm button of the exit dialog opened by ExitClickListener. It finishes PayActivity through
 * finishWithResult, passing result code 0.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

final class ConfirmExitListener implements android.content.DialogInterface.OnClickListener {
	final ExitClickListener parent;

	ConfirmExitListener(ExitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.finishWithResult(0);
	}
}
