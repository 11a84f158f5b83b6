package com.selrovan.pay.mobile.appchinasecservice.payplugin.nowpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

/**
 * <p>
 * 接收从安全支付插件返回的数据
 */
public class PayResultReceiver extends BroadcastReceiver {
	private boolean closeOnResult = false;
	private PayActivity activity;

	public PayResultReceiver(PayActivity activity, boolean closeOnResult) {
		this.activity = activity;
		this.closeOnResult = closeOnResult;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String payResult = intent.getStringExtra("PayResult"); // success
																// fail cancel
		Logger.log("PayResultReceiver", "onReceive()",
				"payResult = " + payResult + "  0:success -1:fail 99:cancel");

		if (payResult.equals("success")) {
			activity.onPayResult(0, closeOnResult);
		} else if (payResult.equals("fail")) {
			activity.onPayResult(-1, closeOnResult);
		} else if (payResult.equals("cancel")) {
			activity.onPayResult(99, closeOnResult);
		}
	}
}
