/*
 * Dialog button handler that, on click, hands whatever response the task holds at that moment to
 * the task's listener.
 */
package com.selrovan.pay.mobile.appchinasecservice.request;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {

	final RequestManager.RequestTask task;

	DialogConfirmListener(RequestManager.RequestTask task) {
		this.task = task;
	}

	public final void onClick(final DialogInterface dialogInterface, final int n) {
		task.params.listener.onResponse(task.params.response);
	}
}
