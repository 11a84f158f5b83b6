/*
 * Handles the pricing reply for PayActivity. On a zero code it keeps the reply as orderInfo and
 * decrypts its two keys with deviceKey into tmpKeyPrefs. With pay points, it marks the
 * waresId|chargePoint entry and opens the main screen. Without them, it caches a fee record and
 * either prompts or finishes with RESULT_OK. In mode 1 the next screen opens at once after
 * pricingCallback finishes; otherwise timerHandler gets message 1 or 2 after 500 ms. A null or
 * failed reply finishes pricingCallback and shows the fail screen.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.OrderInfo2;
import com.selrovan.pay.mobile.appchinasecservice.PayContext;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

/**
 * 二次计费结果回调
 * 
 */
final class PricingResultCallback extends PayCallback {
    final PayActivity payActivity;

    PricingResultCallback(PayActivity payActivity, Activity activity, String url) {
        super(activity, url);
        this.payActivity = payActivity;
    }

    @Override
    public void onResponse(BaseResponse response2) {

        if (response2 != null && response2.getCode() == 0) {
            Logger.log("PayActivity", "remotePricing()", "pricing SUCCESS");
            // The cast assumes a zero code arrives as OrderInfo2, and later steps read every field
            // through payActivity.orderInfo.
            payActivity.orderInfo = (OrderInfo2) response2;

            // ----------------- 二次计费成功 ---------------------------------------------------
            String payPointIds = payActivity.orderInfo.getPayPointIds();
            // Both keys are decrypted before any branch, so they are stored even when no pay
            // points come back.
            String responseKey = DesProxy.desDecrypt(payActivity.orderInfo.getAppRespKey(),
                    PayActivity.deviceKey);
            String constantKey = DesProxy.desDecrypt(payActivity.orderInfo.getAppModKey(),
                    PayActivity.deviceKey);
            payActivity.tmpKeyPrefs.putString("AppRespKey", responseKey);
            payActivity.tmpKeyPrefs.putString("AppModKey", constantKey);

            // 二次计费成功，返回支付点，即进入主界面
            if (payPointIds != null && !"".equals(payPointIds)) {
                String chargePoint = payActivity.waresId + "|"
                        + payActivity.chargePoint;
                // The preference key joins waresId and chargePoint with a bar, so ware 12 and
                // point 3 give the key 12|3.
                payActivity.prefs.putBoolean(chargePoint, true);

                // 模式为 1 时直接进入主界面，否则延迟处理
                if (PayContext.mode == 1) {
                    // pricingCallback may be null, so it is checked before finishing.
                    if (payActivity.pricingCallback != null) {
                        payActivity.pricingCallback.onFinish();
                    }
                    payActivity.showMainDialog2();
                } else {
                    payActivity.timerHandler.sendEmptyMessageDelayed(1, 500);
                }
                return;
            }

            // 二次计费成功，返回支付点为空
            Logger.log("PayActivity", "remotePricing()", "prcing success and No Pay");
            String chargePoint = payActivity.waresId + "|"
                    + payActivity.chargePoint;
            payActivity.cacheType = payActivity.orderInfo.getFeeType();
            // cacheCount is one more than the reply's free-use count: 2 becomes 3, while the
            // stored record below keeps the raw 2.
            payActivity.cacheCount = payActivity.orderInfo.getFreeuseCount() + 1;
            payActivity.cacheTime = payActivity.orderInfo.getEndTime();

            StringBuilder sb = new StringBuilder();
            // Record layout is fee type, free-use count, end time, a literal 0, and the current
            // time from AmountFormatter.now, joined by bars.
            sb.append(payActivity.orderInfo.getFeeType()).append("|")
                    .append(payActivity.orderInfo.getFreeuseCount()).append("|")
                    .append(payActivity.orderInfo.getEndTime()).append("|")
                    .append("0").append("|").append(AmountFormatter.now());

            payActivity.prefs.putString(chargePoint, sb.toString());

            // 提示支付界面
            if (!payActivity.prefs.getBoolean("tip")) {
                if (PayContext.mode == 1) {
                    if (payActivity.pricingCallback != null) {
                        payActivity.pricingCallback.onFinish();
                    }
                    payActivity.showDialog(1001);
                } else {
                    payActivity.timerHandler.sendEmptyMessageDelayed(2, 500);
                }
            } else {
                payActivity.finishWithResult(Activity.RESULT_OK);
            }
        } else {
            if (payActivity.pricingCallback != null) {
                payActivity.pricingCallback.onFinish();
            }

            Logger.log("PayActivity", "remotePricing()", "pricing fail");
            if (response2 != null) {
                response2.getCode();
            }
            payActivity.showPayFail();
        }

    }
}
