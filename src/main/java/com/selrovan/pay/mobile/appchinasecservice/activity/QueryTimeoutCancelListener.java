/*
 * Cancel button of the timeout dialog for codes -1 and -2. It finishes the query callback and
 * dismisses the dialog without showing a fail screen.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

/**
 * 查询超时取消监听器
 *
 */
final class QueryTimeoutCancelListener implements DialogInterface.OnClickListener {
	final ChargeQueryCallback queryCallback;

	QueryTimeoutCancelListener(ChargeQueryCallback chargeQueryCallback) {
		this.queryCallback = chargeQueryCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		queryCallback.onFinish();
		dialog.dismiss();
	}
}
