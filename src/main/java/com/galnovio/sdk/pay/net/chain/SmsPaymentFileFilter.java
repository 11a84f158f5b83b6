/*
 * Accepts only names ending in ".smspayment", the stored payment records that
 * PostSmsPaymentHandler posts.
 */
package com.galnovio.sdk.pay.net.chain;

import java.io.File;
import java.io.FilenameFilter;

final class SmsPaymentFileFilter implements FilenameFilter {

    public final boolean accept(File dir, String name) {
        return name.endsWith(".smspayment");
    }
}
