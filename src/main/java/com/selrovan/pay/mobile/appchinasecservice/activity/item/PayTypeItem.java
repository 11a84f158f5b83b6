package com.selrovan.pay.mobile.appchinasecservice.activity.item;

/**
 * 支付方式或充值方式表格里的一格：类型编号、名称、折扣
 */
public final class PayTypeItem {

    public String typeId;
    public String name;
    public String rate;

    public PayTypeItem(String typeId, String name, String rate) {
        this.typeId = typeId;
        this.name = name;
        this.rate = rate;
    }
}
