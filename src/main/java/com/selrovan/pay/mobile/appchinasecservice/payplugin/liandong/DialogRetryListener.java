/*
 * Retry button of an alert dialog. It calls LianDongPayHandler.prepareResend, then posts message 2
 * with a 500 ms delay; LianDongMessageHandler turns that message into a resendSms call on the same
 * handler.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong;

import android.content.DialogInterface;

final class DialogRetryListener implements android.content.DialogInterface.OnClickListener{
	final LianDongPayHandler payHandler;

    DialogRetryListener(final LianDongPayHandler payHandler){
        super();
        this.payHandler = payHandler;
    }

	@Override
	public final void onClick(DialogInterface dialogi, int arg1) {
        LianDongPayHandler.prepareResend(payHandler);
        this.payHandler.messageHandler.sendEmptyMessageDelayed(2, 500L);
	}

}
