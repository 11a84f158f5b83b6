/*
 * Response delivered at once, with return code -2, when command 2 finds no network.
 */
package com.selrovan.pay.mobile.appchinasecservice.request;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class NetworkInvalidResponse extends BaseResponse {

	final RequestManager.RequestTask task;

	NetworkInvalidResponse(RequestManager.RequestTask task) {
		this.task = task;
	}
}
