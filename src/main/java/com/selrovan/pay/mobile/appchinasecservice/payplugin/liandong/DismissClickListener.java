/*
 * Closes the given ActiveDialog and the progress dialog if present, then calls resetSendStatus.
 * Unlike ReleaseClickListener, it does not call unregisterSmsReceiver.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

final class DismissClickListener implements android.view.View.OnClickListener{
	final LianDongPayHandler payHandler;
    final ActiveDialog dialog;

    DismissClickListener(final LianDongPayHandler payHandler, final ActiveDialog dialog){
        super();
        this.payHandler = payHandler;
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View arg0) {
        this.dialog.dismiss();
        if (payHandler.progressDialog != null) {
        	payHandler.progressDialog.dismiss();
        }
        payHandler.resetSendStatus();
	}

}
