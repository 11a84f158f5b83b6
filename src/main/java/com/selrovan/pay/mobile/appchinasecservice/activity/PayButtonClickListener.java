/*
 * Click handler for the pay button that forwards to PayActivity's static confirmPay with the
 * activity it was built with.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.View;

/**
 * 支付按钮点击监听器
 * 
 */
final class PayButtonClickListener implements View.OnClickListener {
    final PayActivity payActivity;

    PayButtonClickListener(PayActivity payActivity2) {
        payActivity = payActivity2;
    }

    @Override
    public final void onClick(View v) {
        PayActivity.confirmPay(payActivity);
    }
}
