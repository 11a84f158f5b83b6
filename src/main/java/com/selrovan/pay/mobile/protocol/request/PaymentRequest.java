package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>付款
 */
public class PaymentRequest extends OrderQueryRequest {
}
