// Stand-in for the Anzhi pay SDK entry point (com.anzhi.pay.utils.AnzhiPayments), not served by any registry.
// Billing answers unpaid: pay shows the game's reminder text with "未支付" and charges nothing.
package com.anzhi.pay.utils;

import android.content.Context;

import standin.sdk.SdkScreens;

public final class AnzhiPayments {

	private static AnzhiPayments instance;

	private Context context;
	private String appKey;
	private String appSecret;

	private AnzhiPayments() {
	}

	/** One SDK object; each call takes the caller's current context and keys. */
	public static synchronized AnzhiPayments getInstance(Context context, String appKey, String appSecret) {
		if (instance == null) {
			instance = new AnzhiPayments();
		}
		instance.context = context;
		instance.appKey = appKey;
		instance.appSecret = appSecret;
		return instance;
	}

	public void pay(int prizeId, float amount, String description, String orderId) {
		SdkScreens.notice(context, "安智支付", description + "\n\n订单 " + orderId + "：未支付", null);
	}
}
