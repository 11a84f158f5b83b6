/*
 * Closes the given ActiveDialog and the progress dialog if present, calls resetSendStatus, then
 * calls queryPayResult. The retry therefore asks for the payment result again, and no SMS is sent
 * from here.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

final class RetryClickListener implements android.view.View.OnClickListener{
	final LianDongPayHandler payHandler;
    final ActiveDialog dialog;

    RetryClickListener(final LianDongPayHandler payHandler, final ActiveDialog dialog){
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
        payHandler.queryPayResult();
	}

}
