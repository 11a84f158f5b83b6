/*
 * Click handler that abandons the session flow. It dismisses a dialog created from the stored
 * builder, stops the progress display when the callback is a ProgressDialogCallback, and finishes
 * the manager's activity.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final PaySessionManager manager;
    final AlertDialog.Builder builder;
    final PaySessionManager.SessionCallback callback;

    DismissDialogListener(PaySessionManager sessionManager, AlertDialog.Builder dialogBuilder, PaySessionManager.SessionCallback sessionCallback) {
        this.manager = sessionManager;
        this.builder = dialogBuilder;
        this.callback = sessionCallback;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        this.builder.create().dismiss();
        // Only ProgressDialogCallback implementations have a progress display to stop. Other
        // callbacks are not notified at all before the activity finishes.
        if (this.callback != null && (this.callback instanceof PaySessionManager.ProgressDialogCallback)) {
            ((PaySessionManager.ProgressDialogCallback) this.callback).dismissProgress();
        }
        this.manager.activity.finish();
    }
}
