package com.galnovio.sdk.pay.payment;

import android.util.Log;

import com.galnovio.sdk.common.net.ApiRequestListener;
import com.galnovio.sdk.pay.util.Constants;
import com.galnovio.sdk.pay.util.Utils;

final class SmsApiListener implements ApiRequestListener {

	private SmsApiListener(SmsPaymentFragment f) {
		fragment = f;
	}

	SmsApiListener(SmsPaymentFragment f, byte unused) {
		this(f);
	}
	private SmsPaymentFragment fragment;

	@Override
	public final void onError(int errorId, int messageId) {
        switch(errorId) {
        case 8:
            long uid = -1;
            if (null != ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getUser()) {
                uid = ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getUser().getUid();
            }

            String content = ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getAppkey() + ","
                    + ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getOrder().getPayName() + "," + fragment.smsInfo.money
                    + "," + fragment.smsInfo.getType() + ","
                    + ((((PaymentsActivity) fragment.mActivity).mPaymentInfo.getCpID() == null) ? "" : ((PaymentsActivity) fragment.mActivity).mPaymentInfo.getCpID())
                    + "," + uid;

            if (Constants.DEBUG) {
                Log.i("pay", "content:" + content);
            }

            Utils.writeSmsInfoPayment(fragment.mActivity, content);
            break;

        default:
            break;
        }
    }

	@Override
	public final void onSuccess(int dataid, Object object) {}

}
