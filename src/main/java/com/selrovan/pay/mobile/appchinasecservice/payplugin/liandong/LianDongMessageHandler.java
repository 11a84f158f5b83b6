/*
 * Dispatches delayed messages for LianDongPayHandler, always on the handler given at construction.
 * Message 1 calls checkFirstSmsSendStatus, 2 calls resendSms, and 3 calls
 * checkSecondSmsSendStatus; any other what value is ignored.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong;

import android.os.Handler;
import android.os.Message;

final class LianDongMessageHandler extends Handler{
	final LianDongPayHandler payHandler;

    /**
     * super() binds this Handler to the Looper of the constructing thread, so it must be built on
     * a thread that has one.
     */
    LianDongMessageHandler(final LianDongPayHandler payHandler){
        super();
        this.payHandler = payHandler;
    }

	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LianDongPayHandler.checkFirstSmsSendStatus(this.payHandler);
                break;
            case 2:
            	this.payHandler.resendSms();
                break;
            case 3:
            	LianDongPayHandler.checkSecondSmsSendStatus(payHandler);
                break;
            default:
                break;
        }
	}
}
