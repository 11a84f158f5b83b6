/*
 * Retry button of the pending-result timeout dialog. It refills queryRetries to 5 and posts
 * message 3 after three seconds, restarting the same polling loop.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

/**
 * 查询结果重试监听器
 *
 */
final class QueryRetryListener implements DialogInterface.OnClickListener {
	final ChargeQueryCallback queryCallback;

	QueryRetryListener(ChargeQueryCallback queryCallback) {
		this.queryCallback = queryCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		queryCallback.payActivity.queryRetries = 5;
		queryCallback.payActivity.queryHandler.sendEmptyMessageDelayed(3, 3000);
	}
}
