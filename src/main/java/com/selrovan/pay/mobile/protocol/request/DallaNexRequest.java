package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>信用卡快捷支付下单
 */
public class DallaNexRequest extends OrderQueryRequest {

	public String amount;
	public String orderId;
	public int payType;

	public DallaNexRequest() {
		commandId = 548;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("Amount", amount);
		body.put("OrderId", orderId);
		body.put("PayType", payType);
	}
}
