/*
 * Describes one payment method on offer: an integer method code, description, amount, discount and
 * wait flag. fromJson fills an instance from a JSON object and returns that same instance; keys
 * that are absent or null leave the field defaults alone. Two static tables with linear-search
 * helpers decide whether a method code is accepted and whether it is one whose result is awaited.
 * Every code in WAIT_TYPES also appears in PAY_TYPES, and 7 is the only accepted code not in
 * WAIT_TYPES.
 */
package com.selrovan.pay.mobile.model;

import com.selrovan.pay.mobile.protocol.response.ResponseException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道支付方式
 */
public final class PayItem implements Serializable {

	/**
     * 接受的支付方式如下数组
     */
    public static final int[] PAY_TYPES = new int[] { 1, 2, 7, 8, 9, 14, 15, 16 };

    /**
     * 需要等待返回结果的支付方式
     */
    public static final int[] WAIT_TYPES = new int[] { 1, 2, 8, 9, 14, 15, 16 };

    /**
     * 判断接收的支付方式是否支持
     * 
     * @param payType
     *            支付方式
     * @return 是否支持指定支付方式
     */
    public static boolean containsPayType(int payType) {
        // Linear scan that stops at the first match; any code not listed, such as 3, yields false.
        boolean contain = false;
        for (int i = 0; i < PAY_TYPES.length; i++) {
            if (PAY_TYPES[i] == payType) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * 判断接收的支付方式是否需要等待结果
     * 
     * @param payType
     *            支付方式
     * @return 是否是等待结果支付方式
     */
    public static boolean containsWaitType(int payType) {
        // Same scan over WAIT_TYPES, so containsWaitType(7) is false although containsPayType(7)
        // is true.
        boolean contain = false;
        for (int i = 0; i < WAIT_TYPES.length; i++) {
            if (WAIT_TYPES[i] == payType) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * 支付方式
     */
    public int payAccount;

    /**
     * 支付方式描述
     */
    public String payAccountDesc;

    /**
     * 支付方式的金额
     */
    public int amount;

    /**
     * 支付方式的折扣值
     */
    public int discount = 100;

    /**
     * 是否需要等待返回
     */
    public int ifWait;

    public final int getPayAccount() {
        return this.payAccount;
    }

    /**
     * A null argument raises ResponseException before any field is touched. Example:
     * {"PayAccount":7,"Amount":500} sets payAccount to 7 and amount to 500, while discount stays
     * 100 and ifWait stays 0. getInt throws JSONException if a present value cannot be read as an
     * int, and fields set earlier in the call keep their new values.
     */
    public final PayItem fromJson(JSONObject json) throws JSONException, ResponseException {
        if (json == null) {
            throw new ResponseException("JSONObject is null");
        }
        if (!json.isNull("PayAccount")) {
            this.payAccount = json.getInt("PayAccount");
        }
        if (!json.isNull("PayAccountDesc")) {
            this.payAccountDesc = json.getString("PayAccountDesc");
        }
        if (!json.isNull("Amount")) {
            this.amount = json.getInt("Amount");
        }
        if (!json.isNull("Discount")) {
            this.discount = json.getInt("Discount");
        }
        if (!json.isNull("IfWait")) {
            this.ifWait = json.getInt("IfWait");
        }
        return this;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final String getPayAccountDesc() {
        return this.payAccountDesc;
    }

    public final int getDiscount() {
        return this.discount;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final int getIfWait() {
        return this.ifWait;
    }

    @Override
    public final String toString() {
        return " PayAccount:" + payAccount + " PayAccountDesc:" + payAccountDesc + " Amount:"
                + amount + " Discount:" + discount + " IfWait:" + ifWait;
    }

}
