package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>银行查询
 */
public class BankQueryRequest extends OrderQueryRequest {
}
