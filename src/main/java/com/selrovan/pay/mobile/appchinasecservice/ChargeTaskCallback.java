package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.ChargeResponse;

final class ChargeTaskCallback extends PayCallback {
    final ChargeButtonListener listener;
    
    ChargeTaskCallback(ChargeButtonListener buttonListener, Activity activity, String s) {
        super(activity, s);
        this.listener = buttonListener;
    }

    @Override
    public final void onResult(BaseResponse response) {
        super.onResult(response);
        if (response.getCode() == 0) {
            ChargeHelper.orderId = ((ChargeResponse) response).getOrderId();
            ChargeHelper.startCharge(this.listener.helper);
        }
    }
}
