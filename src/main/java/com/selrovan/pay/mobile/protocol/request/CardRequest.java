package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>信用卡
 */
public class CardRequest extends OrderQueryRequest {
}
