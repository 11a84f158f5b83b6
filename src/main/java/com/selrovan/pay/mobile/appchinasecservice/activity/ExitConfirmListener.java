/*
 * Positive button of the exit prompt built by ExitKeyListener; it ends PayActivity with
 * RESULT_CANCELED, reaching the activity through the listener that created it.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 返回键对话框确定监听器
 * 
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final ExitKeyListener exitListener;

    ExitConfirmListener(ExitKeyListener exitListener2) {
        exitListener = exitListener2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        exitListener.payActivity.finishWithResult(Activity.RESULT_CANCELED);
    }
}
