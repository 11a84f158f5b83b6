package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>点卡充值
 */
public class CardChargeRequest extends OrderQueryRequest {

	public int cardAmount;
	public String cardNo;
	public String cardPassword;
	public String channel;
	public String orderId;
	public int payAmount;

	public CardChargeRequest() {
		commandId = 521;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("CardAmount", cardAmount);
		body.put("CardNo", cardNo);
		body.put("CardPassword", cardPassword);
		body.put("Channel", channel);
		body.put("OrderId", orderId);
		body.put("PayAmount", payAmount);
	}
}
