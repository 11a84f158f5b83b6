package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>账户绑定
 */
public class AccountBindRequest extends OrderQueryRequest {
}
