/*
 * Dialog button handler that does nothing but cancel its dialog. onClick never reads the stored
 * PayActivity reference.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

final class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {
	final PayActivity activity;
	
	CancelDialogListener2(PayActivity payActivity) {
		this.activity = payActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.cancel();
	}
}
