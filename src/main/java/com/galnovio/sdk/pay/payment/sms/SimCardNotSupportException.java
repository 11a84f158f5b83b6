/*
 * Checked exception thrown when no SMS channel fits the device's carrier.
 */
package com.galnovio.sdk.pay.payment.sms;

public class SimCardNotSupportException extends Exception {

    public SimCardNotSupportException(String detailMessage) {
        super(detailMessage);
    }

}
