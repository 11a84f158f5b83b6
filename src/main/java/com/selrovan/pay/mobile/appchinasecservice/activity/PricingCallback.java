/*
 * Handles a request reply for PayActivity after the base handling. A zero code shows success and
 * finishes, while a null reply or any nonzero code goes back to the main screen via
 * showMainDialog2.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;

/**
 * 请求回调，成功后结束支付，失败后返回主界面
 * 
 */
final class PricingCallback extends PayCallback {
    final PayActivity payActivity;

    PricingCallback(PayActivity payActivity, Activity activity, String url) {
        super(activity, url);
        this.payActivity = payActivity;
    }

    @Override
    public void onResponse(BaseResponse response) {
        super.onResponse(response);

        if (response == null || response.getCode() != 0) {
            payActivity.showMainDialog2();
        } else {
            payActivity.showSuccessAndFinish();
        }
    }
}
