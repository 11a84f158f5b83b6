package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>财付通取令牌
 */
public class TokenRequest extends OrderQueryRequest {

	public int amount;
	public String orderNo;
	public String orderId;
	public String payTypeId;
	public String subject;

	public TokenRequest() {
		commandId = 544;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("Amount", amount);
		body.put("OrderNo", orderNo);
		body.put("OrderId", orderId);
		body.put("PayTypeId", payTypeId);
		body.put("Subject", subject);
	}
}
