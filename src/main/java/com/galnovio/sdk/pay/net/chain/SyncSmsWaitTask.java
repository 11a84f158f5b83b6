/*
 * Blocks a new thread until SyncSmsInfoHandler's status leaves 1, then posts a SyncSmsRunTask
 * through the handler's mHandler. handleRequest then runs again and either passes control on or
 * sends the request again.
 */
package com.galnovio.sdk.pay.net.chain;

import android.util.Log;

import com.galnovio.sdk.pay.util.Constants;

final class SyncSmsWaitTask implements Runnable {
    final SyncSmsInfoHandler smsInfoHandler;

    SyncSmsWaitTask(SyncSmsInfoHandler c) {
        smsInfoHandler = c;
    }

    public final void run() {
        if (Constants.DEBUG)
            Log.i("pay", this + " wait()");
        synchronized (smsInfoHandler.lock) {
            try {
                // The loop checks status under the lock, so this thread skips the wait if a
                // callback already finished and waits again if woken while the request is still in
                // flight.
                while (SyncSmsInfoHandler.status == 1)
                    smsInfoHandler.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (Constants.DEBUG)
            Log.i("pay", this + " handleRequest()");
        smsInfoHandler.mHandler.post(new SyncSmsRunTask(this));
    }
}
