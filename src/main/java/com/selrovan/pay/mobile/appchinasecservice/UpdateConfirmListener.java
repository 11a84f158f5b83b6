/*
 * Click handler for the forced update dialog that InitCallback shows outside the service app. It
 * passes the init reply to InitCallback's session callback, skipping that when either is null, and
 * then dismisses the dialog. beginSession is never reached from here.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final InitCallback initCallback;
    final BaseResponse initResponse;

    UpdateConfirmListener(InitCallback callback, BaseResponse response) {
        this.initCallback = callback;
        this.initResponse = response;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.initCallback.callback != null && this.initResponse != null) {
            this.initCallback.callback.onResult(this.initResponse);
        }
        dialog.dismiss();
    }
}
