package com.selrovan.pay.mobile.appchinasecservice.utils;

import android.app.PendingIntent;
import android.telephony.gsm.SmsManager;

/**
 *  <p>系统短信发送单元
 *
 */
public final class SmsSender {

	public static void sendSms(String sendTo, String content, PendingIntent sent, PendingIntent deliver) {
		try {
			SmsManager sms = android.telephony.gsm.SmsManager.getDefault();
			sms.sendTextMessage(sendTo, null, content, sent, deliver);
		} catch (final Exception e) {
		}
	}
}
