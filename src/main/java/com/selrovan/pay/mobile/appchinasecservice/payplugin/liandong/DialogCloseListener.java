/*
 * Handles a button of an alert dialog for LianDongPayHandler. It closes the progress dialog if one
 * exists, then calls unregisterSmsReceiver and after that resetSendStatus on the handler.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong;

import android.content.DialogInterface;

final class DialogCloseListener implements android.content.DialogInterface.OnClickListener{
	final LianDongPayHandler payHandler;

    DialogCloseListener(final LianDongPayHandler payHandler){
        super();
        this.payHandler = payHandler;
    }

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
        if (payHandler.progressDialog != null) {
        	payHandler.progressDialog.dismiss();
        }
        payHandler.unregisterSmsReceiver();
        payHandler.resetSendStatus();
	}

}
