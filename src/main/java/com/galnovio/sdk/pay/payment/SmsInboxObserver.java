package com.galnovio.sdk.pay.payment;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteAbortException;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.galnovio.sdk.pay.net.Api;
import com.galnovio.sdk.pay.util.Constants;
import com.galnovio.sdk.pay.util.PrefUtil;

final class SmsInboxObserver extends ContentObserver {

	public SmsInboxObserver(SmsPaymentFragment f, Handler n) {
		super(n);
		fragment = f;
		if (Constants.DEBUG) {
		Log.i("pay", "SmsPaymentFragment + SmsContent");
		}
	}
	private SmsPaymentFragment fragment;
	private Cursor cursor;

	@Override
	public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (Constants.DEBUG) {
            Log.i("pay", "SmsPaymentFragment + onChange + 1");
        }
        Uri uri = Uri.parse("content://sms/inbox");
        cursor = ((PaymentsActivity) fragment.mActivity).managedQuery(uri, new String[]{"_id", "address", "body"},
                " address like ? and read=?", new String[]{fragment.smsInfo.getCenterNumber() + "%%", "0"}, "date desc");

        if (cursor == null) {
            return;
        }

        if (cursor.moveToFirst()) {
            if (Constants.DEBUG) {
                Log.i("pay", "SmsPaymentFragment + onChange + 2");
            }

            if (fragment.lastSmsId > 0 && fragment.lastSmsId > cursor.getInt(0)) {
                cursor.close();
                if (Constants.DEBUG) {
                    Log.i("pay", "SmsPaymentFragment + onChange + 3");
                }
                return;
            }

            if (fragment.leftSmsToReceiveCount <= 1) {
                if (Constants.DEBUG) {
                    Log.i("pay", "SmsPaymentFragment + onChange + 4");
                }

                fragment.handler.removeCallbacks(fragment.timeoutTask);

                ((PaymentsActivity) fragment.mActivity).getContentResolver().unregisterContentObserver(fragment.smsObserver);

                try {
                    if (Constants.DEBUG) {
                        Log.i("pay", "SmsPaymentFragment + onChange + 5");
                    }

                    ((PaymentsActivity) fragment.mActivity).unregisterReceiver(fragment.sentReceiver);
                } catch (IllegalArgumentException e) {
                    // receiver was not registered
                }
            }

            fragment.lastSmsId = cursor.getInt(0);

            // 将该短信设置为已读
            ContentValues values = new ContentValues();
            values.put("read", "1");
            int result;
            try {
                result = ((PaymentsActivity) fragment.mActivity).getContentResolver()
                        .update(uri, values, " _id=?", new String[]{"" + fragment.lastSmsId});

                if (Constants.DEBUG) {
                    Log.i("pay", "SmsPaymentFragment + onChange + 6");
                }

                if (Constants.DEBUG) {
                    Log.i("pay", "set confirm sms read:" + result);
                }
            } catch (SQLiteAbortException e) {
                e.printStackTrace();
            }

            String msg = cursor.getString(cursor.getColumnIndex("body"));
            String number = cursor.getString(cursor.getColumnIndex("address"));

            if (Constants.DEBUG) {
                Log.i("pay", "sms message:" + msg);
                Log.i("pay", "sms number:" + number);
            }

            SmsApiListener listener = new SmsApiListener(fragment, (byte)0);

            if (3 == ((PaymentsActivity) fragment.mActivity).mType) {

                if (fragment.leftSmsToReceiveCount <= 1) {
                    ((PaymentsActivity) fragment.mActivity).removeDialog(17);
                }

                if (Constants.DEBUG) {
                    Log.i("pay", "SmsPaymentFragment + onChange + 7");
                }

                if (fragment.smsInfo.isNeedSendConfirmSms()) {
                    String supportTelNumber = fragment.smsInfo.parseConfirmSmsSupportTelNumber(msg);
                    String confirmNumber = fragment.smsInfo.parseConfirmSmsConfirmNumber(msg);

                    if (Constants.DEBUG) {
                        Log.i("pay", "SmsPaymentFragment + onChange + 8");
                    }
                    if (Constants.DEBUG) {
                        Log.i("pay", "sms confirmNumber:" + confirmNumber);
                    }

                    if (fragment.smsInfo.isSuccess(msg) && null != confirmNumber) {
                        fragment.buildSmsConfirmView(number, confirmNumber, supportTelNumber);
                    } else {
                        fragment.mSmsResultInfo = "余额不足，支付失败";
                        ((PaymentsActivity) fragment.mActivity).showDialog(21);
                    }
                } else if (fragment.smsInfo.isSuccess(msg)) {
                    PrefUtil.setPayedAmount(fragment.mActivity, fragment.getPayedAmount());

                    if (Constants.DEBUG) {
                        Log.i("pay", "SmsPaymentFragment + onChange + 9");
                    }
                    if (Constants.DEBUG) {
                        Log.i("pay", "PaymentsActivity.this.mLeftSmsToReceiveCount:" + fragment.leftSmsToReceiveCount);
                    }

                    if (fragment.leftSmsToReceiveCount > 1) {
                        if (Constants.DEBUG) {
                            Log.i("pay", "SmsPaymentFragment + onChange + 10");
                        }
                        fragment.leftSmsToReceiveCount--;
                    } else {
                        if (Constants.DEBUG) {
                            Log.i("pay", "SmsPaymentFragment + onChange + 11");
                        }
                        fragment.mSmsResultInfo = msg.replace("success", "购买成功");
                        ((PaymentsActivity) fragment.mActivity).showDialog(20);
                    }

                    long uid = -1;
                    if (null != ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getUser()) {
                        uid = ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getUser().getUid();
                    }
                    Api.postSmsPayment(fragment.mActivity,
                            listener,
                            ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getAppkey(), ((PaymentsActivity) fragment.mActivity).mPaymentInfo
                                    .getOrder().getPayName(), fragment.smsInfo.money, fragment.smsInfo.getType(),
                            ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getCpID(), uid);
                } else {
                    if (Constants.DEBUG) {
                        Log.i("pay", "SmsPaymentFragment + onChange + 12");
                    }

                    fragment.mSmsResultInfo = msg;
                    ((PaymentsActivity) fragment.mActivity).showDialog(21);
                }
            } else {
                ((PaymentsActivity) fragment.mActivity).removeDialog(17);

                if (fragment.smsInfo.parseConfirmResultSms(msg)) {
                    if (Constants.DEBUG) {
                        Log.i("pay", "SmsPaymentFragment + onChange + 13");
                    }
                    fragment.mSmsResultInfo = msg.replace("success", "购买成功");
                    ((PaymentsActivity) fragment.mActivity).showDialog(20);

                    long uid = -1;
                    if (null != ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getUser()) {
                        uid = ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getUser().getUid();
                    }
                    Api.postSmsPayment(fragment.mActivity,
                            listener,
                            ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getAppkey(), ((PaymentsActivity) fragment.mActivity).mPaymentInfo
                                    .getOrder().getPayName(), fragment.smsInfo.money, fragment.smsInfo.getType(),
                            ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getCpID(), uid);
                } else {
                    fragment.mSmsResultInfo = msg;
                    ((PaymentsActivity) fragment.mActivity).showDialog(21);
                }
            }
        }

        cursor.close();
    }


};
