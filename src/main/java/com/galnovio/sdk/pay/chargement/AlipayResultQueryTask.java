/*
 * Waits three seconds, then asks the server for the Alipay result of the activity's current order.
 * The fragment is passed in to receive the reply.
 */
package com.galnovio.sdk.pay.chargement;

import com.galnovio.sdk.pay.net.Api;
import com.galnovio.sdk.pay.util.Constants;

/**
 * 支付宝支付结果查询
 */
final class AlipayResultQueryTask implements Runnable {

	private AlipayOrGFragment fragment;

	AlipayResultQueryTask(AlipayOrGFragment fmt) {
		fragment = fmt;
	}

	public final void run() {
		// An interruption only cuts the wait short; the query below is still sent.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			if (Constants.DEBUG) {
				e.printStackTrace();
			}
		}
		/* 发送查询请求 */
		Api.queryAliPayResult(fragment.activity, fragment, fragment.activity.mPaymentInfo.getOrder().getOrderID());
	}

}
