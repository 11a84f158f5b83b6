/*
 * Click handler that starts a ProgressTask for the stored url with the session callback attached.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.task.ProgressTask;

final class DownloadDialogListener implements DialogInterface.OnClickListener {
    final PaySessionManager manager;
    final String url;
    final PaySessionManager.SessionCallback callback;

    DownloadDialogListener(PaySessionManager sessionManager, String str, PaySessionManager.SessionCallback sessionCallback) {
        this.manager = sessionManager;
        this.url = str;
        this.callback = sessionCallback;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        ProgressTask progressTask = new ProgressTask(this.manager.activity, this.url);
        // The callback is attached before execute so the task has it from the moment it starts
        // running.
        progressTask.setCallback(this.callback);
        // The task takes no parameters; the URL travels through the constructor.
        progressTask.execute(new Void[0]);
    }
}
