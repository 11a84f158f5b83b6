/*
 * Finishes an Alipay charge that ChargeResultHandler starts for charge mode 1. The base handler
 * gets the filled PayResult and the flag true. When the base reports the pay finished, this class
 * calls back into the charge owner through the result handler's listener.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.AlipayPayHandler;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.PayResult;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class AlipayChargeTask extends AlipayPayHandler {

    final ChargeResultHandler handler;

    AlipayChargeTask(final ChargeResultHandler handler, final PayActivity activity, final PayResult result) {
        super(activity, result, true);
        this.handler = handler;
    }

    @Override
    public final void onPayFinished() {
        // Calls onNoChargeType first, then onChargeFailed with the static ChargeHelper.orderId
        // that ChargeResultHandler stored when the order came back.
        handler.listener.owner.onNoChargeType();
        Logger.log("UserChargeHelper", "loadChargeView()", "aliapy charge finish and start query chargeResult");
        handler.listener.owner.onChargeFailed(ChargeHelper.orderId);
    }

}
