package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>支付
 */
public class PayRequest2 extends OrderQueryRequest {
}
