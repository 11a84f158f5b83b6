/*
 * Posted by SyncPayWaitTask; runs handleRequest again on that task's SyncPayChannelHandler.
 */
package com.galnovio.sdk.pay.net.chain;

final class SyncPayRunTask implements Runnable {

    private SyncPayWaitTask waitTask;

    SyncPayRunTask(SyncPayWaitTask t) {
        waitTask = t;
    }

    public final void run() {
        waitTask.payHandler.handleRequest();
    }
}
