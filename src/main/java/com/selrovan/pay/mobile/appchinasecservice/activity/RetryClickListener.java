/*
 * Dialog button that sends PayActivity back to its main screen through showMainDialog2, whichever
 * button index was pressed.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.content.DialogInterface;

/**
 * 重试按钮点击监听器
 * 
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    final PayActivity payActivity;

    RetryClickListener(PayActivity payActivity2) {
        payActivity = payActivity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        payActivity.showMainDialog2();
    }
}
