/*
 * Handles the button of the alert from HuaJianPayHandler.showErrorDialog. It closes the progress
 * dialog if present, writes status 0 back and unregisters the send-status receiver, which ends the
 * payment attempt.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final HuaJianPayHandler payHandler;

	DismissDialogListener(final HuaJianPayHandler payHandler) {
		this.payHandler = payHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (payHandler.progressDialog != null) {
			payHandler.progressDialog.dismiss();
		}
		payHandler.resetSendStatus();
		payHandler.unregisterSmsReceiver();
	}
}
