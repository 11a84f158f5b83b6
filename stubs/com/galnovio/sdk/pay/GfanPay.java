// Stand-in for the Gfan pay SDK's entry point (com.galnovio.sdk.pay.GfanPay); members the game calls only.
// A billing stand-in: no cashier opens and no payment is made; every order answers unpaid through onError.
package com.galnovio.sdk.pay;

import android.content.Context;

import com.galnovio.sdk.pay.model.Order;
import com.galnovio.sdk.uc.GfanUCenter;

public final class GfanPay {
	private static GfanPay instance;

	private GfanPay() {
	}

	public static synchronized GfanPay getInstance(Context context) {
		if (instance == null) {
			instance = new GfanPay();
		}
		return instance;
	}

	/** Unpaid: the callback gets onError with the signed-in Gfan user. */
	public void pay(Order order, GfanPayCallback callback) {
		callback.onError(GfanUCenter.currentUser());
	}
}
