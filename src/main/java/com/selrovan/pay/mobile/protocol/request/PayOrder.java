package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>点卡支付订单
 */
public class PayOrder extends OrderQueryRequest {

	public int amount;
	public String orderNo;
	public String payTypeId;
	public String cardNo;
	public String cardNumber;
	public String cardPassword;
	public int cardType;
	public int cardAmount;
	public int price;

	public PayOrder() {
		commandId = 537;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("Amount", amount);
		body.put("OrderNo", orderNo);
		body.put("PayTypeId", payTypeId);
		body.put("CardNo", cardNo);
		body.put("CardNumber", cardNumber);
		body.put("CardPassword", cardPassword);
		body.put("CardType", cardType);
		body.put("CardAmount", cardAmount);
		body.put("Price", price);
	}
}
