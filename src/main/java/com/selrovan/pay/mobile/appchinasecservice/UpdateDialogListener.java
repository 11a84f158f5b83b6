/*
 * Click handler for the forced update dialog that BeginSessionCallback builds outside the service
 * app. It passes the saved BeginSessionResponse straight to that callback's session callback and
 * then dismisses the dialog. onSessionBegun is bypassed even when retryEnabled is true.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.protocol.response.BeginSessionResponse;

final class UpdateDialogListener implements DialogInterface.OnClickListener {
    final BeginSessionCallback sessionCallback;
    final BeginSessionResponse sessionResponse;

    UpdateDialogListener(BeginSessionCallback beginSessionCallback, BeginSessionResponse beginSessionResponse) {
        this.sessionCallback = beginSessionCallback;
        this.sessionResponse = beginSessionResponse;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.sessionCallback.callback != null && this.sessionResponse != null) {
            this.sessionCallback.callback.onResult(this.sessionResponse);
        }
        dialog.dismiss();
    }
}
