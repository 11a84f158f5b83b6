/*
 * Handles the cancel button of the confirmation dialog built in HuaJianPayHandler.startPay. It
 * closes that dialog and the progress dialog if one exists, then writes status 0 back to the
 * stored send status, and no SMS is sent.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

final class CancelClickListener implements android.view.View.OnClickListener {
	final HuaJianPayHandler payHandler;
	final ActiveDialog dialog;

	CancelClickListener(final HuaJianPayHandler payHandler, final ActiveDialog sureDlg) {
		this.payHandler = payHandler;
		this.dialog = sureDlg;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.dismiss();
		if (payHandler.progressDialog != null) {
			payHandler.progressDialog.dismiss();
		}
		payHandler.resetSendStatus();
	}
}
