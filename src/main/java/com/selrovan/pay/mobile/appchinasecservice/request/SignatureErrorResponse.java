/*
 * Replaces a parsed response whose signature check fails. It carries return code 996.
 */
package com.selrovan.pay.mobile.appchinasecservice.request;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class SignatureErrorResponse extends BaseResponse {

	final RequestManager.RequestTask task;

	SignatureErrorResponse(RequestManager.RequestTask task) {
		this.task = task;
	}
}
