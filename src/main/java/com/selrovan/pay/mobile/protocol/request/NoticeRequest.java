package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>通知
 */
public class NoticeRequest extends OrderQueryRequest {
}
