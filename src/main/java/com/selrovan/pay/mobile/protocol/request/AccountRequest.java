package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>短信充值取交易号
 */
public class AccountRequest extends OrderQueryRequest {

	public int amount;
	public int channel;
	public int chargeKind;
	public int payType;

	public AccountRequest() {
		commandId = 536;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("Amount", amount);
		body.put("Channel", channel);
		body.put("ChargeKind", chargeKind);
		body.put("PayType", payType);
	}
}
