/*
 * Handler for PayActivity messages: what 1 runs checkResourceState with true, what 2 runs it with
 * false, and any other code is ignored.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 自动计费消息处理器
 * 
 */
final class PayHandler extends Handler {
    final PayActivity payActivity;

    PayHandler(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages run on the Looper of the thread that created this handler.
        switch (msg.what) {
        case 1:
            PayActivity.checkResourceState(payActivity, true);
            break;
        case 2:
            PayActivity.checkResourceState(payActivity, false);
            break;
        }
    }
}
