package com.selrovan.pay.stats;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayReport extends BaseRecord {

    public String begTime;// 交易开始时间，格式为 yyyy-MM-dd HH:mm:ss
    public String transTime;// 交易耗时，单位为秒
    public String result;// 返回码
    public String cltVersion;// 客户端版本号
    public String cltType;// 客户端类型 apk 或 jar

    public String transSeq;// 交易序号
    public String appUseSeq;// 应用使用序号
    public String transId;// 交易流水号
    public String imsi;// 移动设备用户识别码
    public String netType;
    public int money = -1;// 金额
    public String waresId;// 商品标识
    public String channelId;
    public int chargePoint;// 计费点
    public int payType;// 支付类型
    public int feeType;// 计费方式
    public int localAuth = -1;// 是否进行了本地鉴权 -1 无数据
    public int authType = -1; // 鉴权的方式 -1 无数据
    public String accountId;// 账户ID
    public String sign;// 上报签名
    public int orderFlag = -1;// 是否已下单 -1 无数据
    public int price = -1;// 资费点单价


    public final JSONObject toJson() throws JSONException {
        JSONObject jsonPay = new JSONObject();
        jsonPay.put("msgtype", msgType);
        if (!TextUtils.isEmpty(terminalId)) {
            jsonPay.put("terminalid", terminalId);
        }

        if (!TextUtils.isEmpty(waresId)) {
            jsonPay.put("waresid", waresId);
        }
        if (!TextUtils.isEmpty(transSeq)) {
            jsonPay.put("transseq", transSeq);
        }
        if(!TextUtils.isEmpty(appUseSeq)) {
            jsonPay.put("appuseseq",appUseSeq);
        }
        if (!TextUtils.isEmpty(begTime)) {
            jsonPay.put("begtime", begTime);
        }
        if (!TextUtils.isEmpty(transTime)) {
            jsonPay.put("transtime", transTime);
        }
        if (!TextUtils.isEmpty(result)) {
            jsonPay.put("result", result);
        }
        if (!TextUtils.isEmpty(cltVersion)) {
            jsonPay.put("cltversion", cltVersion);
        }
        if (!TextUtils.isEmpty(cltType)) {
            jsonPay.put("clttype", cltType);
        }
        if (authType >= 0) {
            jsonPay.put("authtype", authType);
        }
        if (!TextUtils.isEmpty(transId)) {
            jsonPay.put("transid", transId);
        }
        if (!TextUtils.isEmpty(imsi)) {
            jsonPay.put("imsi", imsi);
        }
        if (!TextUtils.isEmpty(netType)) {
            jsonPay.put("nettype", netType);
        }
        if (money >= 0) {
            jsonPay.put("money", money);
        }
        if (!TextUtils.isEmpty(channelId)) {
            jsonPay.put("channelid", channelId);
        }
        if (chargePoint > 0) {
            jsonPay.put("chargepoint", chargePoint);
        }
        if (localAuth >= 0) {
            jsonPay.put("localauth", localAuth);
        }
        if (payType > 0) {
            jsonPay.put("paytype", payType);
        }
        if (feeType > 0) {
            jsonPay.put("feetype", feeType);
        }
        if (!TextUtils.isEmpty(accountId)) {
            jsonPay.put("acid", accountId);
        }
        if (!TextUtils.isEmpty(sign)) {
            jsonPay.put("sign", sign);
        }
        if (orderFlag >= 0) {
            jsonPay.put("orderflag", orderFlag);
        }
        if (price >= 0) {
            jsonPay.put("price", price);
        }
        return jsonPay;
    }
}
