/*
 * Posted by SyncChargeWaitTask; runs handleRequest again on that task's SyncChargeChannelHandler.
 */
package com.galnovio.sdk.pay.net.chain;

final class SyncChargeRunTask implements Runnable {

    private SyncChargeWaitTask waitTask;

    SyncChargeRunTask(SyncChargeWaitTask t) {
        waitTask = t;
    }

    public final void run() {
        waitTask.chargeHandler.handleRequest();
    }
}
