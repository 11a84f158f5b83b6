/*
 * Ties the DallaNex plugin base to the charge flow. ChargeResultHandler creates it for charge mode
 * 4 with the app name, order id and amount in fen, passing null as the fourth base argument, then
 * calls startDallaNex.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.dallanex.PayPluginResult;

final class DefaultChargeTask extends PayPluginResult {

    final ChargeResultHandler handler;

    DefaultChargeTask(final ChargeResultHandler handler, final PayActivity activity, final String appName, final String orderId,
            final int amountFen) {
        super(activity, appName, orderId, null, amountFen);
        this.handler = handler;
    }

}
