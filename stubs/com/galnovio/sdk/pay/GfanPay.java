// Stand-in for the Gfan pay SDK's entry point (com.galnovio.sdk.pay.GfanPay); members the game calls only.
// A billing stand-in: the cashier is a notice, nothing is paid, and the callback then gets onError. The game has no
// Gfan sign-in, so no Gfan user is known (null).
package com.galnovio.sdk.pay;

import android.content.Context;

import com.galnovio.sdk.pay.model.Order;

import standin.sdk.SdkScreens;

public final class GfanPay {
	private static GfanPay instance;
	private final Context context;

	private GfanPay(Context context) {
		this.context = context;
	}

	public static synchronized GfanPay getInstance(Context context) {
		if (instance == null) {
			instance = new GfanPay(context);
		}
		return instance;
	}

	/** Unpaid. */
	public void pay(Order order, final GfanPayCallback callback) {
		SdkScreens.notice(context, "机锋支付", "订单 " + order.getOrderID() + "：未支付", new Runnable() {
			public void run() {
				callback.onError(null);
			}
		});
	}
}
