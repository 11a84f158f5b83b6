package com.galnovio.sdk.pay.payment;

import com.galnovio.sdk.common.utils.GfanAlertDialog.GfanAlertDialogListener;
import com.galnovio.sdk.uc.GfanUCenter;

final class AccountModifyDialogListener implements GfanAlertDialogListener {
    final PaymentsActivity activity;

    AccountModifyDialogListener(PaymentsActivity a) {
        activity = a;
    }

    @Override
    public final void onButtonClick() {
        GfanUCenter.modfiy(activity,
                new AccountModifyCallback(this));
        activity.paymentViews.onDestroy();
    }
}
