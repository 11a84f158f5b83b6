/*
 * Confirm button of the query failure dialog; it only shows PayActivity's fail screen, and the
 * alert dialog closes itself on the click.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

/**
 * 查询失败监听器
 *
 */
final class QueryFailListener implements DialogInterface.OnClickListener {
	final ChargeQueryCallback queryCallback;

	QueryFailListener(ChargeQueryCallback queryCallback) {
		this.queryCallback = queryCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		queryCallback.payActivity.showPayFail();
	}
}
