/*
 * LianDong payment task that holds the ChargeHelper directly rather than a result handler; it
 * passes the LianDong channel config and response code to the base handler. When the pay finishes
 * it calls onNoChargeType, logs, and then calls onChargeFailed with the static
 * ChargeHelper.orderId.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong.LianDongPayHandler;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class LiandongChargeTask extends LianDongPayHandler {

    final ChargeHelper chargeHelper;

    LiandongChargeTask(final ChargeHelper chargeHelper, final PayActivity activity,
            final PayConfigHelper.LianDongChannelConfig chanelConfig, final String responseCode) {
        super(activity, chanelConfig, responseCode);
        this.chargeHelper = chargeHelper;
    }

    @Override
    public final void onPayFinished() {
        chargeHelper.onNoChargeType();
        Logger.log("UserChargeHelper", "mobAccCharge()", "liandong charge finish and start query chargeResult");
        chargeHelper.onChargeFailed(ChargeHelper.orderId);
    }

}
