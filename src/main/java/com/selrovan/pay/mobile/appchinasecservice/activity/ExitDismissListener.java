/*
 * Dialog button that cancels its dialog and then has PayActivity show success and finish, so the
 * dialog is gone before the activity closes.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

/**
 * 取消对话框并结束支付的监听器
 * 
 */
final class ExitDismissListener implements DialogInterface.OnClickListener {
    final PayActivity payActivity;

    ExitDismissListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        payActivity.showSuccessAndFinish();
    }
}
