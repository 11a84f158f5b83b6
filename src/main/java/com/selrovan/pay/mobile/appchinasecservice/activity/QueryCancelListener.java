/*
 * Cancel button of the pending-result timeout dialog. It finishes the query callback, dismisses
 * the dialog, and shows the fail screen while retryEnabled holds.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

/**
 * 查询结果取消监听器
 *
 */
final class QueryCancelListener implements DialogInterface.OnClickListener {
	final ChargeQueryCallback queryCallback;

	QueryCancelListener(ChargeQueryCallback queryCallback) {
		this.queryCallback = queryCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		queryCallback.onFinish();
		dialog.dismiss();
		if (queryCallback.retryEnabled) {
			queryCallback.payActivity.showPayFail();
		}
	}
}
