/*
 * Click handler for an update dialog that lets the user continue. It forwards the saved
 * BeginSessionResponse through onSessionBegun when retryEnabled, or straight to the callback
 * otherwise, and then dismisses the dialog.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.protocol.response.BeginSessionResponse;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final PaySessionManager manager;
    final PaySessionManager.SessionCallback callback;
    final BeginSessionResponse sessionResponse;
    final boolean retryEnabled;

    ConfirmDialogListener(PaySessionManager sessionManager, PaySessionManager.SessionCallback sessionCallback, BeginSessionResponse beginSessionResponse, boolean retry) {
        this.manager = sessionManager;
        this.callback = sessionCallback;
        this.sessionResponse = beginSessionResponse;
        this.retryEnabled = retry;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // If either the callback or the saved response is null, nothing is forwarded and the click
        // only dismisses the dialog.
        if (this.callback != null && this.sessionResponse != null) {
            if (this.retryEnabled) {
                PaySessionManager.onSessionBegun(this.manager, this.sessionResponse, this.callback);
            } else {
                this.callback.onResult(this.sessionResponse);
            }
        }
        dialog.dismiss();
    }
}
