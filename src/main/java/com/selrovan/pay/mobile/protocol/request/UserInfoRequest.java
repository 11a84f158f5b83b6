package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>用户信息
 */
public class UserInfoRequest extends OrderQueryRequest {
}
