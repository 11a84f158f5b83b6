/*
 * Blocks a new thread on the PostSmsPaymentHandler's lock until another thread notifies it, then
 * posts a PostSmsRunTask through the handler's mHandler. handleRequest then runs again and reads
 * the shared status afresh.
 */
package com.galnovio.sdk.pay.net.chain;

import android.util.Log;

import com.galnovio.sdk.pay.util.Constants;

final class PostSmsWaitTask implements Runnable {
    final PostSmsPaymentHandler smsHandler;

    PostSmsWaitTask(PostSmsPaymentHandler c) {
        smsHandler = c;
    }

    public final void run() {
        if (Constants.DEBUG)
            Log.i("pay", this + " wait()");
        synchronized (smsHandler.lock) {
            try {
                smsHandler.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (Constants.DEBUG)
            Log.i("pay", this + " handleRequest()");
        // An interrupt also ends the wait, and the request is still posted.
        smsHandler.mHandler.post(new PostSmsRunTask(this));
    }
}
