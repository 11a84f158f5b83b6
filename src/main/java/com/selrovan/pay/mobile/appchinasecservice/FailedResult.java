/*
 * Empty BaseResponse that BeginSessionCallback fills with retCode -1 to report a failed session
 * start. It keeps a reference to the callback that created it.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class FailedResult extends BaseResponse {
    final BeginSessionCallback sessionCallback;

	FailedResult(BeginSessionCallback beginSessionCallback) {
		this.sessionCallback = beginSessionCallback;
	}
}
