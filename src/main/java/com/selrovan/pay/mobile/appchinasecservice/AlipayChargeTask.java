package com.selrovan.pay.mobile.appchinasecservice;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.AlipayPayTask;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.PayResult;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class AlipayChargeTask extends AlipayPayTask {

    final ChargeResultHandler handler;

    AlipayChargeTask(final ChargeResultHandler handler, final PayActivity activity, final PayResult result) {
        super(activity, result, true);
        this.handler = handler;
    }

    @Override
    public final void onChargeFinish() {
        handler.listener.chargeHelper.onNoChargeType();
        Logger.log("UserChargeHelper", "loadChargeView()", "aliapy charge finish and start query chargeResult");
        handler.listener.chargeHelper.onChargeFailed(ChargeHelper.orderId);
    }

}
