/*
 * Tenpay variant of the charge task, created by ChargeResultHandler for charge mode 2. Its
 * TokenRequest holds the amount in fen, the order id and a subject built from wares and charge
 * point names. When the base handler reports the pay finished, it calls back into the owner
 * through the handler's listener.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;

import com.selrovan.pay.mobile.protocol.request.TokenRequest;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.tenpay.TenPayHandler;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class TenpayChargeTask extends TenPayHandler {

    final ChargeResultHandler handler;

    TenpayChargeTask(final ChargeResultHandler handler, Activity activity, TokenRequest tenpayRequest) {
        super(activity, tenpayRequest);
        this.handler = handler;
    }

    @Override
    public final void onPayFinished() {
        // Calls onNoChargeType, then onChargeFailed with the static ChargeHelper.orderId stored
        // when the order response arrived.
        handler.listener.owner.onNoChargeType();
        Logger.log("UserChargeHelper", "loadChargeView()", "tenpay charge finish and start query chargeResult");
        handler.listener.owner.onChargeFailed(ChargeHelper.orderId);
    }

}
