package com.galnovio.sdk.pay.payment;

import com.galnovio.sdk.common.utils.GfanAlertDialog.GfanAlertDialogListener;

final class PaymentsActivityExitListener implements GfanAlertDialogListener {

    private PaymentsActivity activity;

    PaymentsActivityExitListener(PaymentsActivity a) {
        activity = a;
    }

    @Override
    public final void onButtonClick() {
        activity.paymentViews.onPaySuccess();
        activity.paymentViews.onDestroy();
        activity.finish();
    }
}
