/*
 * Closes the given ActiveDialog and the progress dialog if present, then calls
 * unregisterSmsReceiver followed by resetSendStatus. It is the dialog button path that also
 * releases the receiver.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

final class ReleaseClickListener implements android.view.View.OnClickListener{
	final LianDongPayHandler payHandler;
    final ActiveDialog dialog;

    ReleaseClickListener(final LianDongPayHandler payHandler, final ActiveDialog dialog){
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
        payHandler.unregisterSmsReceiver();
        payHandler.resetSendStatus();
	}

}
