package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>游戏点卡支付订单
 */
public class CardOrder extends PayOrder {
}
