package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;

import com.selrovan.pay.mobile.protocol.request.TenpayRequest;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.ChargeResponse;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.PayResult;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class ChargeResultHandler extends PayCallback {

    final ChargeAmountClickListener listener;

    ChargeResultHandler(final ChargeAmountClickListener listener, final Activity activity, final String loadingText) {
        super(activity, loadingText);
        this.listener = listener;
    }

    @Override
    public final void onResult(final BaseResponse resp) {
        super.onResult(resp);
        if (resp.getCode() == 0) {
            final ChargeResponse response = (ChargeResponse) resp;
            ChargeHelper.orderId = (response).getOrderId();
            if (listener.channel == 1) {
                final PayResult result = new PayResult();
                result.result = ResourceHelper.getString("selrovan_pay_subjectHint");
                result.signature = ResourceHelper.getString("selrovan_pay_bodyHint");
                result.status = String.format("%2.2f", ((double) listener.chargeHelper.amountFen) / 100);
                result.memo = ChargeHelper.orderId;
                new AlipayChargeTask(this, ((ChargeHelper) listener.chargeHelper).activity, result).start();
            } else if (listener.channel == 2) {
                final TenpayRequest request = new TenpayRequest();
                request.amount = listener.chargeHelper.amountFen;
                request.orderId = ChargeHelper.orderId;
                request.subject = ((ChargeHelper) listener.chargeHelper).activity.getOrderInfo().getSubject() + " "
                        + ((ChargeHelper) listener.chargeHelper).activity.getOrderInfo().getBody();
                new TenpayChargeTask(this, ((ChargeHelper) listener.chargeHelper).activity, request).start();
            } else if (listener.channel == 3) {
                ((ChargeHelper) listener.chargeHelper).activity.registerNowPay2(true);
                final String appName = (((ChargeHelper) listener.chargeHelper).activity.getOrderInfo().getSubject()
                        + " " + ((ChargeHelper) listener.chargeHelper).activity.getOrderInfo().getBody());
                new NowPayChargeTask(this, ((ChargeHelper) listener.chargeHelper).activity, appName,
                        response.getOrderId(), listener.chargeHelper.amountFen).start();
            } else if (listener.channel == 4) {
                final String appName = (((ChargeHelper) listener.chargeHelper).activity.getOrderInfo().getSubject()
                        + " " + ((ChargeHelper) listener.chargeHelper).activity.getOrderInfo().getBody());
                new DefaultChargeTask(this, ((ChargeHelper) listener.chargeHelper).activity, appName,
                        response.getOrderId(), listener.chargeHelper.amountFen).start();
            }
        }
    }
}
