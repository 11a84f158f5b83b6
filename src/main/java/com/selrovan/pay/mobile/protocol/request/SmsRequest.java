package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>短信
 */
public class SmsRequest extends OrderQueryRequest {
}
