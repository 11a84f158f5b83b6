package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;

import com.selrovan.pay.mobile.protocol.request.TenpayRequest;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.tenpay.TenpayPayTask;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class TenpayChargeTask extends TenpayPayTask {

    final ChargeResultHandler handler;

    TenpayChargeTask(final ChargeResultHandler handler, Activity activity, TenpayRequest tenpayRequest) {
        super(activity, tenpayRequest);
        this.handler = handler;
    }

    @Override
    public final void onChargeFinish() {
        handler.listener.chargeHelper.onNoChargeType();
        Logger.log("UserChargeHelper", "loadChargeView()", "tenpay charge finish and start query chargeResult");
        handler.listener.chargeHelper.onChargeFailed(ChargeHelper.orderId);
    }

}
