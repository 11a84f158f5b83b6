/*
 * Response used when the post yields no HTTP response. The code that creates it sets return code
 * -1.
 */
package com.selrovan.pay.mobile.appchinasecservice.request;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class NoResponseResponse extends BaseResponse {

	final RequestManager.RequestTask task;

	NoResponseResponse(RequestManager.RequestTask task) {
		this.task = task;
	}
}
