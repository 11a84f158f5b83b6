/*
 * Posted by SyncSmsWaitTask; runs handleRequest again on that task's SyncSmsInfoHandler.
 */
package com.galnovio.sdk.pay.net.chain;

final class SyncSmsRunTask implements Runnable {

    private SyncSmsWaitTask waitTask;

    SyncSmsRunTask(SyncSmsWaitTask t) {
        waitTask = t;
    }

    public final void run() {
        waitTask.smsInfoHandler.handleRequest();
    }
}
