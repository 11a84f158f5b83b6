/*
 * TenPay handler tied to a payment-type selection. When the pay flow finishes, it asks the pay
 * activity to query the payment result using the selection's flag.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.tenpay.TenPayHandler;
import com.selrovan.pay.mobile.protocol.request.TokenRequest;

final class PaymentCallbackC extends TenPayHandler {
    final PaymentTypeCallback parent;

    PaymentCallbackC(PaymentTypeCallback parent, Activity activity, TokenRequest order) {
        super(activity, order);
        this.parent = parent;
    }

    @Override
    public final void onPayFinished() {
        parent.owner.payActivity.queryPayResult2(parent.flag);
    }
}
