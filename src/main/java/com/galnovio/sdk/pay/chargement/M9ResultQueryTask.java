/*
 * Waits three seconds, then asks the server for the mo9 payment result of the activity's current
 * order. The fragment is passed in to receive the reply.
 */
package com.galnovio.sdk.pay.chargement;

import com.galnovio.sdk.common.utils.BaseUtils;
import com.galnovio.sdk.pay.net.Api;

/**
 * mo9支付结果查询
 * 
 */
final class M9ResultQueryTask implements Runnable {

	private AlipayOrGFragment fragment;

	M9ResultQueryTask(AlipayOrGFragment fmt) {
		fragment = fmt;
	}

	public final void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			// The interruption is logged, and the query is still sent afterwards.
			BaseUtils.E("AlipayOrGFragment","onError ACTION_QUERY_CHARGE_MO9_RESULT E:"+e);
		}
		/* 发送查询请求 */
		Api.queryM9Result(fragment.activity, fragment, fragment.activity.mPaymentInfo.getOrder().getOrderID());
	}

}
