package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>会话
 */
public class SessionRequest extends OrderQueryRequest {
}
