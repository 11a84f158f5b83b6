/*
 * Cancel button of the exit confirmation opened by ExitClickListener. It clears activity.started
 * so that the next exit click shows the dialog again.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

final class CancelExitListener implements android.content.DialogInterface.OnClickListener {
	final ExitClickListener parent;

	CancelExitListener(ExitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.started = false;
		dialog.cancel();
	}
}
