/*
 * Handles the confirm button of an ActiveDialog for LianDongPayHandler. It closes the dialog, then
 * calls LianDongPayHandler.sendSecondSms followed by checkSecondSmsSendStatus on the same handler,
 * so the status check always comes after the send.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

final class ConfirmClickListener implements android.view.View.OnClickListener{
	final LianDongPayHandler payHandler;
    final ActiveDialog dialog;

    ConfirmClickListener(final LianDongPayHandler payHandler, final ActiveDialog dialog){
        super();
        this.payHandler = payHandler;
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View arg0) {
        this.dialog.dismiss();
        LianDongPayHandler.sendSecondSms(payHandler);
        LianDongPayHandler.checkSecondSmsSendStatus(payHandler);
	}

}
