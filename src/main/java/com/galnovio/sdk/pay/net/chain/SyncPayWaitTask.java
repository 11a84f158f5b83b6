/*
 * Blocks a new thread on the SyncPayChannelHandler's lock until a callback notifies it, then posts
 * a SyncPayRunTask through the handler's mHandler. handleRequest then runs again and reads the
 * status the callback set.
 */
package com.galnovio.sdk.pay.net.chain;

import android.util.Log;

import com.galnovio.sdk.pay.util.Constants;

final class SyncPayWaitTask implements Runnable {
    final SyncPayChannelHandler payHandler;

    SyncPayWaitTask(SyncPayChannelHandler c) {
        payHandler = c;
    }

    public final void run() {
        if (Constants.DEBUG)
            Log.i("pay", this + " wait()");
        synchronized (payHandler.lock) {
            try {
                payHandler.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (Constants.DEBUG)
            Log.i("pay", this + " handleRequest()");
        // An interrupt also ends the wait, and the request is still posted.
        payHandler.mHandler.post(new SyncPayRunTask(this));
    }
}
