/*
 * Retry button of the timeout dialog for codes -1 and -2. Like QueryRetryListener, it resets
 * queryRetries to 5 and posts message 3 to queryHandler after 3000 ms.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

/**
 * 查询超时重试监听器
 *
 */
final class QueryTimeoutRetryListener implements DialogInterface.OnClickListener {
	final ChargeQueryCallback queryCallback;

	QueryTimeoutRetryListener(ChargeQueryCallback chargeQueryCallback) {
		this.queryCallback = chargeQueryCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		queryCallback.payActivity.queryRetries = 5;
		queryCallback.payActivity.queryHandler.sendEmptyMessageDelayed(3, 3000);
	}
}
