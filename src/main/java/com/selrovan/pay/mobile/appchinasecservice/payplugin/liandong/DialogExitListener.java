/*
 * Does the same as DialogCloseListener for another alert button. It closes the progress dialog if
 * present, then calls unregisterSmsReceiver and after that resetSendStatus.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong;

import android.content.DialogInterface;

final class DialogExitListener implements android.content.DialogInterface.OnClickListener{
	final LianDongPayHandler payHandler;

    DialogExitListener(final LianDongPayHandler payHandler){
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
