/*
 * Response created by the no-network dialog's button. It carries only the return code -2 set
 * there.
 */
package com.selrovan.pay.mobile.appchinasecservice.request;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class NetworkInvalidCancelResponse extends BaseResponse {

	final NetworkErrorCancelListener listener;

	NetworkInvalidCancelResponse(final NetworkErrorCancelListener listener) {
		this.listener = listener;
	}
}
