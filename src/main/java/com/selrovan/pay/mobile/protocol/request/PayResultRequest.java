package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>查询支付结果
 */
public class PayResultRequest extends OrderQueryRequest {

	public String orderNo;

	public PayResultRequest() {
		commandId = 272;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("OrderNo", orderNo);
	}
}
