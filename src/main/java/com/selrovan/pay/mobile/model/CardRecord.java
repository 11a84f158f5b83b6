/*
 * Serializable record of one recharge-card charge. It holds card type, card number, order number,
 * charge time, status and error code as strings, plus request source, charge type and four integer
 * amounts. All fields are public and written directly. The getters expose only card type, pay
 * amount, charge time and status, and toString joins everything into one Label:value line.
 */
package com.selrovan.pay.mobile.model;

import java.io.Serializable;

/**
 * 充值卡记录
 */
public final class CardRecord implements Serializable {

	/**
     * 卡类型
     */
    public String cardType;

    /**
     * 渠道订单号
     */
    public String cpOprId;

    /**
     * 充值卡卡号
     */
    public String cardNo;

    /**
     * 充值卡充值时间
     */
    public String chargeTime;

    /**
     * 充值处理状态
     */
    public String status;

    /**
     * 错误码
     */
    public String errCode;

    /**
     * 充值请求来源
     */
    public int reqSource;

    /**
     * 充值类型
     */
    public int chargeType;

    /**
     * 附加费用
     */
    public int ilAmount;

    /**
     * 手续费
     */
    public int payFee;

    /**
     * 余额
     */
    public int balance;

    /**
     * 充值金额
     */
    public int payAmount;

    public final String getCardType() {
        return this.cardType;
    }

    public final int getPayAmount() {
        return this.payAmount;
    }

    public final String getChargeTime() {
        return this.chargeTime;
    }

    public final String getStatus() {
        return status;
    }

    @Override
    public final String toString() {
        // Some labels differ from the field names, such as PAmount for payAmount and CPOprID for
        // cpOprId, and a null string field prints as null.
        return "CardType:" + cardType + " CPOprID:" + cpOprId + " CardNo:" + cardNo
                + " ChargeTime:" + chargeTime + " CPOprID:" + cpOprId + " Status:" + status
                + " ErrCode:" + errCode + " ReqSource:" + reqSource + " ChargeType:" + chargeType
                + " IlAmount:" + ilAmount + " PayFee:" + payFee + " Balance:" + balance
                + " PAmount:" + payAmount;
    }

}
