/*
 * Records the result of sending the payment SMS. When a broadcast arrives carrying this instance's
 * token, it writes the stored send status: 1 for RESULT_OK and 2 for any other result code. The
 * polling in SendClickListener and PayMessageHandler reads that value.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.math.BigInteger;
import java.security.SecureRandom;

import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

/**
 * 短信下单短信发送状态广播监听类
 */
public class HuaJianSendReceiver extends BroadcastReceiver {

	static final String EXTRA_TOKEN = "HUAJIAN_SMS_SEND_TOKEN";

	/**
	 * 130 random bits written in base 32 give at most 26 characters, and each receiver makes its
	 * own. Only PendingIntents built with getToken() can change the stored status.
	 */
	private final String token = new BigInteger(130, new SecureRandom()).toString(32);
	private Context context;
	private ActivityHelper prefs;

	String getToken() {
		return token;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !token.equals(intent.getStringExtra(EXTRA_TOKEN))) {
			return;
		}
		this.context = context;
		prefs = new ActivityHelper(context);
		try {
			Logger.log("HuaJianSendReceiver", "onReceive()", "sms_send_status= "+getResultCode()+"  1:success 2:fail");
			// stored send status: 1 = sent, 2 = failed
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 1);
				break;
			default:
				prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 2);
			    break;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

}
