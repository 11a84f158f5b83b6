package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>充值初始化
 */
public class ChargeInitRequest extends OrderQueryRequest {
}
