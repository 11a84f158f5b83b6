package com.selrovan.pay.mobile.appchinasecservice.callback;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;

/**
 * <p>请求回调：RequestManager 在请求开始时调用 onStart()，收到应答后调用 onResponse()。
 * 实现类可以只实现 onFinish() 和 onResult()：默认的 onResponse() 先调用 onFinish() 再调用 onResult()。
 */
public interface ResponseListener {

	default void onStart() {
	}

	default void onResponse(BaseResponse response) {
		onFinish();
		onResult(response);
	}

	default void onFinish() {
	}

	default void onResult(BaseResponse response) {
	}
}
