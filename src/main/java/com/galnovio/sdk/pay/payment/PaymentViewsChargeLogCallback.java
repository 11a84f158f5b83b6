package com.galnovio.sdk.pay.payment;

import com.galnovio.sdk.common.utils.BaseUtils;
import com.galnovio.sdk.pay.GfanChargeCallback;
import com.galnovio.sdk.uc.User;

final class PaymentViewsChargeLogCallback implements GfanChargeCallback {
    private PaymentViews views;

    PaymentViewsChargeLogCallback(PaymentViews views) {
        this.views = views;
    }

    @Override
    public final void onError(User user) {
        views.activity.mPaymentInfo.setUser(user);
        BaseUtils.D("PaymentViews", "chargeByType onerror ");
    }

    @Override
    public final void onSuccess(User user) {
        views.activity.mPaymentInfo.setUser(user);

        views.queryBalance();
    };

};
