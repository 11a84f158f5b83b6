/*
 * Serializable description of a fee option: ID, link and tip text, plus integer fee type, price,
 * count and unit. The no-argument constructor leaves every field at its default, with feeType 0.
 * The byte constructor only sets feeType to 1 and ignores its argument. toString prints all seven
 * fields.
 */
package com.selrovan.pay.mobile.model;

import java.io.Serializable;

public final class PayType implements Serializable {

	/**
     * 资费id
     */
    public String feeId;

    /**
     * 支付链接
     */
    public String feeUrl;

    /**
     * 资费描述
     */
    public String feeTip;

    /**
     * 资费类型
     */
    public int feeType;

    /**
     * 价格
     */
    public int price;

    /**
     * 购买数量
     */
    public int count;

    /**
     * 价格单位
     */
    public int unit;

    public PayType() {
    }

    /**
     * 创建资费类型为1的实例，参数不被使用
     */
    public PayType(byte ignored) {
        feeType = 1;
    }

    public final String getFeeId() {
        return this.feeId;
    }

    public final String getFeeTip() {
        return this.feeTip;
    }

    public final int getFeeType() {
        return this.feeType;
    }

    public final int getPrice() {
        return this.price;
    }

    @Override
    public final String toString() {
        return "FeeID:" + feeId + " FeeUrl:" + feeUrl + " FeeTip:" + feeTip + " FeeType:" + feeType
                + " Price:" + price + " Count:" + count + " Unit:" + unit;
    }

}
