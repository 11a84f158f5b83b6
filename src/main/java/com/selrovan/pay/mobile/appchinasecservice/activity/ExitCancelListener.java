/*
 * Negative button of the exit prompt built by ExitKeyListener; it only cancels the prompt and
 * leaves the payment screen as it was.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

/**
 * 返回键对话框取消监听器
 * 
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {
    final ExitKeyListener exitListener;

    ExitCancelListener(ExitKeyListener exitListener2) {
        exitListener = exitListener2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
