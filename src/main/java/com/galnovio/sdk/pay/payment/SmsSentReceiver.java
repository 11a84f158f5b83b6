package com.galnovio.sdk.pay.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;

import com.galnovio.sdk.pay.util.Constants;

final class SmsSentReceiver extends BroadcastReceiver {

    SmsSentReceiver(SmsPaymentFragment f) {
        fragment = f;
    }

    private SmsPaymentFragment fragment;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Constants.DEBUG) {
            Log.i("pay", "onReceive getResultCode():" + getResultCode());
        }

        switch (getResultCode()) {
        case Activity.RESULT_OK:
            if (Constants.DEBUG) {
                Log.i("pay", "sms send success");
            }
            if (fragment.smsObserver == null) {
                fragment.smsObserver = new SmsInboxObserver(fragment, fragment.handler);

                if (fragment.leftSmsToSendCount != -1) {
                    if (Constants.DEBUG) {
                        Log.i("pay", "registerContentObserver");
                    }

                    ((PaymentsActivity) fragment.mActivity).getContentResolver()
                            .registerContentObserver(Uri.parse("content://sms/"), true, fragment.smsObserver);
                }
            }

            if (4 == ((PaymentsActivity) fragment.mActivity).mType) {
                ((PaymentsActivity) fragment.mActivity).getContentResolver()
                        .registerContentObserver(Uri.parse("content://sms/"), true, fragment.smsObserver);
            }

            if (fragment.leftSmsToSendCount == -1) {
                ((PaymentsActivity) fragment.mActivity).getContentResolver()
                        .registerContentObserver(Uri.parse("content://sms/"), true, fragment.smsObserver);
            } else if (fragment.leftSmsToSendCount == 1) {
                fragment.leftSmsToSendCount--;
            } else {
                ((PaymentsActivity) fragment.mActivity).removeDialog(17);
                fragment.leftSmsToSendCount--;
                fragment.buildView();
            }
            break;
        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
        case 133404:
            break;
        case SmsManager.RESULT_ERROR_RADIO_OFF:
            ((PaymentsActivity) fragment.mActivity).removeDialog(17);
            fragment.mSmsResultInfo = "当前手机设置为飞行模式，不能发送短信。";
            ((PaymentsActivity) fragment.mActivity).showDialog(21);
            if (fragment.leftSmsToSendCount == -1 && 4 != ((PaymentsActivity) fragment.mActivity).mType) {
                break;
            }
            if (fragment.smsObserver != null) {
                ((PaymentsActivity) fragment.mActivity).getContentResolver().unregisterContentObserver(fragment.smsObserver);
            }
            break;
        default:
            ((PaymentsActivity) fragment.mActivity).removeDialog(17);
            fragment.mSmsResultInfo = "余额不足，支付失败";
            ((PaymentsActivity) fragment.mActivity).showDialog(21);
            if (fragment.leftSmsToSendCount == -1 && 4 != ((PaymentsActivity) fragment.mActivity).mType) {
                break;
            }
            if (fragment.smsObserver != null) {
                ((PaymentsActivity) fragment.mActivity).getContentResolver().unregisterContentObserver(fragment.smsObserver);
            }
            break;
        }
    }

};
