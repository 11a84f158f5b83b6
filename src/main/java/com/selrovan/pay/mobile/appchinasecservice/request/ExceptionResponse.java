/*
 * Error response set up when executeRequest throws. The code that creates it sets return code -1.
 */
package com.selrovan.pay.mobile.appchinasecservice.request;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class ExceptionResponse extends BaseResponse {

	final RequestManager.RequestTask task;

	ExceptionResponse(RequestManager.RequestTask task) {
		this.task = task;
	}
}
