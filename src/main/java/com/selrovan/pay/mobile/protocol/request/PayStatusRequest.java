package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>支付状态
 */
public class PayStatusRequest extends OrderQueryRequest {
}
