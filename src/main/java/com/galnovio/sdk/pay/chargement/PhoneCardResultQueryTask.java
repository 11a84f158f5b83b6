/*
 * Waits three seconds, then asks the server for the phone card charge result of the activity's
 * current order. The fragment is passed in to receive the reply.
 */
package com.galnovio.sdk.pay.chargement;

import com.galnovio.sdk.pay.net.Api;
import com.galnovio.sdk.pay.util.Constants;

final class PhoneCardResultQueryTask implements Runnable {

	private PhoneCardFragment fragment;

	PhoneCardResultQueryTask(PhoneCardFragment fmt) {
		fragment = fmt;
	}

	public final void run() {
		// An interruption only ends the wait; the query is still sent.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			if (Constants.DEBUG) {
				e.printStackTrace();
			}
		}
		/* 发送查询请求 */
		Api.queryPhoneCardChargeResult(fragment.activity, fragment, fragment.activity.mPaymentInfo.getOrder().getOrderID());
	}

}
