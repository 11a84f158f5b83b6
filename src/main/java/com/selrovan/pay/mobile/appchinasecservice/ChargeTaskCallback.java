/*
 * Receives the account-request reply and lets PayCallback handle it first. On code 0 it stores the
 * order id in ChargeHelper's static orderId, then asks the same helper to dispatch the charge.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.AccountResponse;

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
            // orderId is assigned before dispatchCharge is called, so the static value is already
            // in place when the helper dispatches.
            ChargeHelper.orderId = ((AccountResponse) response).getOrderId();
            this.listener.helper.dispatchCharge();
        }
    }
}
