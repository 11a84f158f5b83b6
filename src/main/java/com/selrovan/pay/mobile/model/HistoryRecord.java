package com.selrovan.pay.mobile.model;

import java.io.Serializable;

/**
 * 一条消费记录（消费记录查询应答 SubHisList 的元素）
 */
public final class HistoryRecord implements Serializable {

    public String transId;      // 交易流水号
    public String cpOprId;      // 应用开发商用户ID
    public String transTime;    // 交易时间
    public String cpName;       // 应用商家名称
    public String waresName;    // 商品名称
    public String chrPointName; // 资费点名称
    public int price;           // 资费点的单价
    public int payAccount;      // 支付金额
    public String accountDesc;  // 账单信息

    public final String getTime() {
        return transTime;
    }

    public final String getDescription() {
        return accountDesc;
    }

    public final int getAmount() {
        return payAccount;
    }

    public final String getTransId() {
        return transId;
    }

    public final String getWareName() {
        return waresName;
    }

    public final String getWareDetail() {
        return chrPointName;
    }

    public final String getCpName() {
        return cpName;
    }
}
