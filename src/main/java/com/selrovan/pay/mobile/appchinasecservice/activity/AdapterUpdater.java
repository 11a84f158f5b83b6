/*
 * Runnable that installs the given adapter on the activity's payment grid and then scrolls
 * tab1Scroll back to the top.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import com.selrovan.pay.mobile.appchinasecservice.adapter.PayGridAdapter;

/**
 * 适配器设置任务 设置支付列表的适配器
 *
 */
final class AdapterUpdater implements Runnable {
	final PayActivity payActivity;
	final PayGridAdapter adapter;

	AdapterUpdater(PayActivity payActivity, PayGridAdapter adapter) {
		this.payActivity = payActivity;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		payActivity.payGrid.setAdapter(adapter);
		// Scrolling after setAdapter makes the new grid start from its first row.
		payActivity.tab1Scroll.scrollTo(0, 0); // reset scroll
	}
}
