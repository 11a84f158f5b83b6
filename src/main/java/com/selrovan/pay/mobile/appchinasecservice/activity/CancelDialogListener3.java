/*
 * Dialog button listener that only cancels the dialog it belongs to, whichever button was pressed.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

final class CancelDialogListener3 implements DialogInterface.OnClickListener {
	final PayActivity.GridItemClickListener owner;

	CancelDialogListener3(PayActivity.GridItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
