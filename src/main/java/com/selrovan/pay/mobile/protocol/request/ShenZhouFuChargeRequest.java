package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>神州付充值卡充值
 */
public class ShenZhouFuChargeRequest extends OrderQueryRequest {

	public int cardAmount;
	public String cardNo;
	public String cardPassword;
	public int cardType;
	public String orderId;
	public int payAmount;

	public ShenZhouFuChargeRequest() {
		commandId = 521;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("CardAmount", cardAmount);
		body.put("CardNo", cardNo);
		body.put("CardPassword", cardPassword);
		body.put("CardType", cardType);
		body.put("OrderId", orderId);
		body.put("PayAmount", payAmount);
	}
}
