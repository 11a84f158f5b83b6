package com.galnovio.sdk.pay.payment;

import android.util.Log;

import com.galnovio.sdk.pay.payment.sms.LiandongSmsInfo;
import com.galnovio.sdk.pay.util.Constants;
import com.galnovio.sdk.pay.util.PrefUtil;

final class SmsTimeoutTask implements Runnable {

	SmsTimeoutTask(SmsPaymentFragment f) {
		fragment = f;
	}
	private SmsPaymentFragment fragment;

	@Override
	public final void run() {
        if (Constants.DEBUG) {
            Log.i("pay", "短信超时.");
        }

        if (null != fragment.smsObserver) {
            ((PaymentsActivity)fragment.mActivity).getContentResolver().unregisterContentObserver(fragment.smsObserver);
        }
        ((PaymentsActivity)fragment.mActivity).removeDialog(17);

        if (!(fragment.smsInfo instanceof LiandongSmsInfo)) {
	        if (fragment.leftSmsToSendCount > 0) {
	            if (Constants.DEBUG) {
	                Log.i("pay", "mLeftSmsToSendCount:" + fragment.leftSmsToSendCount);
	            }
	            fragment.mSmsResultInfo = "此次短信由于超时，请返回短信支付页面继续发送短信";
	            ((PaymentsActivity)fragment.mActivity).showDialog(21);
	            PrefUtil.setPayedAmount(fragment.mActivity, fragment.getPayedAmount());
	        } else {
	            fragment.mSmsResultInfo = null;
	            ((PaymentsActivity)fragment.mActivity).showDialog(20);
	        }
        } else {
            ((PaymentsActivity)fragment.mActivity).showDialog(21);
        }

        try {
            ((PaymentsActivity) fragment.mActivity).unregisterReceiver(fragment.sentReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
    }
}
