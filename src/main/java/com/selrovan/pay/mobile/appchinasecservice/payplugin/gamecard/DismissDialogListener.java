/*
 * Button listener for the offline alert; it dismisses the order confirmation dialog held by
 * ConfirmClickListener, while the alert closes itself as Android alert buttons do.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.gamecard;

import android.content.DialogInterface;

final class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final ConfirmClickListener owner;

	DismissDialogListener(ConfirmClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		owner.dialog.dismiss();
	}
}
