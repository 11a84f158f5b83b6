/*
 * Posted by PostSmsWaitTask; runs handleRequest again on that task's PostSmsPaymentHandler.
 */
package com.galnovio.sdk.pay.net.chain;

final class PostSmsRunTask implements Runnable {

    private PostSmsWaitTask waitTask;

    PostSmsRunTask(PostSmsWaitTask t) {
        waitTask = t;
    }

    public final void run() {
        waitTask.smsHandler.handleRequest();
    }
}
