/*
 * NowPay counterpart of DefaultChargeTask. ChargeResultHandler builds it for charge mode 3 with
 * the app name, order id and amount in fen, passes null as the fourth base argument, then starts
 * it with pay().
 */
package com.selrovan.pay.mobile.appchinasecservice;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.nowpay.NowPayHandler;

final class NowPayChargeTask extends NowPayHandler {

    final ChargeResultHandler handler;

    NowPayChargeTask(final ChargeResultHandler handler, final PayActivity context, final String appName, final String orderId,
            final int amountFen) {
        super(context, appName, orderId, null, amountFen);
        this.handler = handler;
    }

}
