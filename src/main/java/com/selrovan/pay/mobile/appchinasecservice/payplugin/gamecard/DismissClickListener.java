/*
 * Closes the confirmation dialog from its cancel button, leaving the entered card data in the
 * handler so the form can be submitted again.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.gamecard;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

final class DismissClickListener implements android.view.View.OnClickListener {

	final GameCardPayHandler handler;

	final ActiveDialog dialog;

	DismissClickListener(GameCardPayHandler handler,
			ActiveDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
