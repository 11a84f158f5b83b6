package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>登录
 */
public class LoginRequest extends OrderQueryRequest {
}
