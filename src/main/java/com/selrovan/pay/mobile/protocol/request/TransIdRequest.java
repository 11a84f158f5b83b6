package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>取充值交易号
 */
public class TransIdRequest extends OrderQueryRequest {

	public int amount;
	public int chargeType;
	public int platform;
	public int source;

	public TransIdRequest() {
		commandId = 536;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("Amount", amount);
		body.put("ChargeType", chargeType);
		body.put("Platform", platform);
		body.put("Source", source);
	}
}
