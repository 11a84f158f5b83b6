package com.selrovan.pay.mobile.protocol.response;

/**
 * 
 * 类名： AckResponse.java<br>
 */
public final class AckResponse extends BaseResponse {

	/**
	 * Header-only reply; nothing beyond the common fields is parsed.
	 */
	public AckResponse() {
		commandId = 32770;
	}
}
