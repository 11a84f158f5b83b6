/*
 * Button listener for the TenPay error dialog; onClick does nothing, so the button only closes the
 * dialog.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.tenpay;

import android.content.DialogInterface;

final class TenPayCancelListener implements DialogInterface.OnClickListener {
	TenPayCancelListener(TenPayHandler tenPayHandler) {
		this.owner = tenPayHandler;
	}

	final TenPayHandler owner;

	public final void onClick(DialogInterface dialog, int which) {
	}
}
