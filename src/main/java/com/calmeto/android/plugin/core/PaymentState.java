/*
 * Process-wide holder for the current payment's token, result code, listener, loading flag and
 * bank recharge request. getInstance creates it lazily and reset drops it, so the next getInstance
 * starts from the defaults: an empty token, code -1 and no listener.
 */
package com.calmeto.android.plugin.core;

import android.text.TextUtils;

import com.calmeto.android.plugin.payment.model.PaymentStateListener;

public final class PaymentState {

	private static PaymentState instance = null;
	private String token = "";
	private PaymentStateListener listener = null;
	/**
	 * -1 is the value before any setCode call.
	 */
	private int code = -1;
	private boolean loading = false;
	private com.calmeto.android.plugin.model.bank.PaymentState rechargeReq = null;

	private PaymentState() {
	}

	/**
	 * 重置
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * 单例模式
	 * 
	 * @return 支付状态单例
	 */
	public static PaymentState getInstance() {
		if (instance == null) {
			instance = new PaymentState();
		}
		return instance;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setListener(PaymentStateListener listener) {
		this.listener = listener;
	}

	public void setToken(String token) {
		// Null and empty input both store "", so getToken never returns null.
		if (TextUtils.isEmpty(token))
			this.token = "";
		else
			this.token = token;
	}
	
	/** Keeps the bank-card recharge request of the current payment. */
	public void setRechargeReq(com.calmeto.android.plugin.model.bank.PaymentState rechargeReq) {
		this.rechargeReq = rechargeReq;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public String getToken() {
		return token;
	}

	public int getCode() {
		return code;
	}


}
