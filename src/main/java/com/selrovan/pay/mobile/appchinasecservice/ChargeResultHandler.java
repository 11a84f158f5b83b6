/*
 * Handles the server's answer to a charge order and starts the payment channel chosen by the
 * listener's chargeMode. On success it saves the order id in the static ChargeHelper.orderId,
 * which the channel tasks read back when a pay finishes. It then builds that channel's input from
 * the owner's amount in fen and the activity's order info. Modes 1 to 4 start the Alipay, Tenpay,
 * NowPay and DallaNex tasks. Each task gets this handler so it can reach the owner later.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;

import java.util.Locale;

import com.selrovan.pay.mobile.protocol.request.TokenRequest;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.TransIdResponse;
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
        // Only code 0 goes on; any other code stops after the base callback. A chargeMode outside
        // 1 to 4 starts nothing. The cast assumes every successful response here is a
        // TransIdResponse.
        if (resp.getCode() == 0) {
            final TransIdResponse response = (TransIdResponse) resp;
            // Stored statically, so a later order replaces it for every task that reads
            // ChargeHelper.orderId.
            ChargeHelper.orderId = (response).getOrderId();
            if (listener.chargeMode == 1) {
                final PayResult result = new PayResult();
                result.result = ResourceHelper.getString("selrovan_pay_subjectHint");
                result.signature = ResourceHelper.getString("selrovan_pay_bodyHint");
                // Turns fen into a yuan string with two decimals in US locale, so the separator is
                // always a dot: 1234 fen gives 12.34, and 5 fen gives 0.05.
                result.status = String.format(Locale.US, "%2.2f", ((double) listener.owner.amountFen) / 100);
                result.memo = ChargeHelper.orderId;
                // Each cast of listener.owner to ChargeHelper throws ClassCastException if the
                // owner is of another type.
                new AlipayChargeTask(this, ((ChargeHelper) listener.owner).activity, result).pay();
            } else if (listener.chargeMode == 2) {
                final TokenRequest request = new TokenRequest();
                request.amount = listener.owner.amountFen;
                request.orderId = ChargeHelper.orderId;
                // The subject is the wares name and the charge point name joined by one space.
                request.subject = ((ChargeHelper) listener.owner).activity.getOrderInfo().getWaresName() + " "
                        + ((ChargeHelper) listener.owner).activity.getOrderInfo().getChargePointName();
                new TenpayChargeTask(this, ((ChargeHelper) listener.owner).activity, request).startPay();
            } else if (listener.chargeMode == 3) {
                ((ChargeHelper) listener.owner).activity.registerNowPay2(true);
                final String appName = (((ChargeHelper) listener.owner).activity.getOrderInfo().getWaresName()
                        + " " + ((ChargeHelper) listener.owner).activity.getOrderInfo().getChargePointName());
                // registerNowPay2(true) has already been called on the activity before this task
                // starts. The order id passed here comes straight from the response and is the
                // same value just stored in ChargeHelper.orderId.
                new NowPayChargeTask(this, ((ChargeHelper) listener.owner).activity, appName,
                        response.getOrderId(), listener.owner.amountFen).pay();
            } else if (listener.chargeMode == 4) {
                final String appName = (((ChargeHelper) listener.owner).activity.getOrderInfo().getWaresName()
                        + " " + ((ChargeHelper) listener.owner).activity.getOrderInfo().getChargePointName());
                // Mode 4 builds the same app name as mode 3 but starts the task with startDallaNex
                // instead of pay.
                new DefaultChargeTask(this, ((ChargeHelper) listener.owner).activity, appName,
                        response.getOrderId(), listener.owner.amountFen).startDallaNex();
            }
        }
    }
}
