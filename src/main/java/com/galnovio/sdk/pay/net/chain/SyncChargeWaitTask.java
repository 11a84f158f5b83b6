/*
 * Blocks a new thread on the SyncChargeChannelHandler's lock until another thread notifies it,
 * then posts a SyncChargeRunTask through the handler's mHandler. handleRequest then runs again
 * with whatever status it finds.
 */
package com.galnovio.sdk.pay.net.chain;

import android.util.Log;

import com.galnovio.sdk.pay.util.Constants;

final class SyncChargeWaitTask implements Runnable {
    final SyncChargeChannelHandler chargeHandler;

    SyncChargeWaitTask(SyncChargeChannelHandler c) {
        chargeHandler = c;
    }

    public final void run() {
        if (Constants.DEBUG)
            Log.i("pay", this + " wait()");
        synchronized (chargeHandler.lock) {
            try {
                chargeHandler.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (Constants.DEBUG)
            Log.i("pay", this + " handleRequest()");
        // An interrupt also ends the wait, and the request is still posted.
        chargeHandler.mHandler.post(new SyncChargeRunTask(this));
    }
}
