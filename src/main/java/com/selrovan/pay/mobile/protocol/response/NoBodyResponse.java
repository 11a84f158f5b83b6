/*
 * Reply read by BaseResponse alone; only its preset command id differs.
 */
package com.selrovan.pay.mobile.protocol.response;

public final class NoBodyResponse extends BaseResponse {

	public NoBodyResponse() {
		commandId = 33027;
	}

}
