package com.galnovio.sdk.pay.payment;

import com.galnovio.sdk.pay.GfanChargeCallback;
import com.galnovio.sdk.uc.User;

final class PaymentViewsChargeCallback implements GfanChargeCallback {
	private PaymentViews views;

	PaymentViewsChargeCallback(PaymentViews views) {
		this.views = views;
	}

	@Override
	public final void onError(User user) {
		views.activity.mPaymentInfo.setUser(user);
    }
    
    @Override
    public final void onSuccess(User user) {
	    views.activity.mPaymentInfo.setUser(user);
	    views.queryBalance();
    };


};
