/*
 * Describes one SMS payment channel that sends no confirmation SMS and accepts any amount its
 * price divides evenly. Its message body is the goods id followed by an extension made of app key
 * and price. Confirm-SMS parsing yields null numbers and reports every result as confirmed.
 */
package com.galnovio.sdk.pay.payment.sms;

import android.content.Context;
import android.util.Log;

import com.galnovio.sdk.pay.model.PaymentInfo;
import com.galnovio.sdk.pay.util.Constants;

public class BeiweiSmsInfo extends SmsInfo {
    public static final String PARSE_ID = "北纬";

    @Override
    public boolean isNeedSendConfirmSms() {
        return false;
    }

    @Override
    public boolean supportMultiple() {
        return true;
    }

    @Override
    public String parseConfirmSmsSupportTelNumber(String confirmSmsContent) {
        return null;
    }

    @Override
    public String parseConfirmSmsConfirmNumber(String confirmSmsContent) {
        return null;
    }

    @Override
    public boolean parseConfirmResultSms(String resultSmsContent) {
        return true;
    }

    @Override
    public void buildExtInfo(Context cxt, PaymentInfo transInfo) {
        // Must run before getContent, or the content is the bare goodsId; for example, app key K1
        // and money 2 give K1,2.
        extInfo = transInfo.getAppkey() + "," + money;
        if (Constants.DEBUG) {
            Log.i("pay", "extInfo:" + extInfo);
        }
    }

    @Override
    public String getCenterNumber() {
        return "1066";
    }

    @Override
    protected int getSmsMaxLength() {
        return 15;
    }

    @Override
    protected String getContent() {
        // With goodsId 101 and the extension K1,2 the content is 101,K1,2.
        return goodsId + (extInfo == null ? "" : ("," + extInfo));
    }

    @Override
    public String getType() {
        return BeiweiSmsInfo.PARSE_ID;
    }

    @Override
    public String getInfoBeforeSend() {
        return "提示：您将选择使用由北京北纬通信科技股份有限公司提供的短信互动业务，信息费1元/条，"
                + "继续点播开始享受服务，返回则不扣费。客服电话：4007361098";
    }

    @Override
    public boolean isSuccess(String resultSmsContent) {
        // A null message throws here; any other text, even empty, counts as success unless it
        // reports a low balance or arrears.
        if (resultSmsContent.contains("余额不足")) {
            return false;
        }
        if (resultSmsContent.contains("欠费")) {
            return false;
        }
        return true;
    }
}
