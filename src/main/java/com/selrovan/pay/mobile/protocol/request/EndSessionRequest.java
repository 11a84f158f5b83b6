package com.selrovan.pay.mobile.protocol.request;

/**
 * <p>结束会话
 */
public class EndSessionRequest extends OrderQueryRequest {

	public EndSessionRequest() {
		commandId = 2;
	}
}
