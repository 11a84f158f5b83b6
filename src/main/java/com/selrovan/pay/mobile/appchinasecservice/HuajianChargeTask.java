/*
 * Runs the Huajian payment for the product code that HuajianProductHandler built, using the
 * matched channel config and a loading message. Its queryPayResult override returns the outcome
 * through the handler's ChargeHelper.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian.HuaJianPayHandler;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class HuajianChargeTask extends HuaJianPayHandler {

    final HuajianProductHandler handler;

    HuajianChargeTask(final HuajianProductHandler handler, final PayActivity activity,
            final PayConfigHelper.ChannelConfig channelCfg, final String code, final String loadingText) {
        super(activity, channelCfg, code, loadingText);
        this.handler = handler;
    }

    @Override
    public final void queryPayResult() {
        // Calls onNoChargeType, then onChargeFailed with the static ChargeHelper.orderId. The
        // Huajian product lookup never sets that id; it holds whatever the charge flow stored
        // last.
        handler.chargeHelper.onNoChargeType();
        Logger.log("UserChargeHelper", "mobAccCharge()", "huajian charge finish and start query chargeResult");
        handler.chargeHelper.onChargeFailed(ChargeHelper.orderId);
    }

}
