/*
 * Waits three seconds, then asks the server for the net bank payment result of the activity's
 * current order. The fragment is passed in to receive the reply.
 */
package com.galnovio.sdk.pay.chargement;

import com.galnovio.sdk.pay.net.Api;
import com.galnovio.sdk.pay.util.Constants;

/**
 * 网银支付，查询支付结果
 */
final class NetBankResultQueryTask implements Runnable {
	private AlipayOrGFragment fragment;

	NetBankResultQueryTask(AlipayOrGFragment fmt) {
		fragment = fmt;
	}

	public final void run() {
		// If interrupted, the query is sent early rather than dropped.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			if (Constants.DEBUG) {
				e.printStackTrace();
			}
		}
		/* 发送查询请求 */
		Api.queryNetBankResult(fragment.activity, fragment, fragment.activity.mPaymentInfo.getOrder().getOrderID());
	}

}
