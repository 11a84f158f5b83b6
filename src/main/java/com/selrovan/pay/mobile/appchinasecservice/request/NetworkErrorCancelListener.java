/*
 * Handles the button of the no-network dialog. On click it replaces the task's response with a
 * NetworkInvalidCancelResponse carrying return code -2 and passes it to the listener, so a caller
 * without network still gets an answer.
 */
package com.selrovan.pay.mobile.appchinasecservice.request;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class NetworkErrorCancelListener implements DialogInterface.OnClickListener {

	final RequestManager.RequestTask task;

	NetworkErrorCancelListener(RequestManager.RequestTask task) {
		this.task = task;
	}

	public final void onClick(final DialogInterface dialogInterface, final int n) {
		Logger.log("YeepayManager", "onPreExecute()", "Network invalid, return RetCode = -2");
		(task.params.response = new NetworkInvalidCancelResponse(this)).setRetCode(-2);
		task.params.listener.onResponse(task.params.response);
	}
}
