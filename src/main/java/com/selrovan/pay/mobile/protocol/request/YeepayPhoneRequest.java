package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>易宝手机充值卡支付
 */
public class YeepayPhoneRequest extends OrderQueryRequest {

	public int amount;
	public String cardNo;
	public String cardPassword;
	public String cardType;
	public int denomination;
	public String orderNo;
	public String payTypeId;

	public YeepayPhoneRequest() {
		commandId = 537;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("Amount", amount);
		body.put("CardNo", cardNo);
		body.put("CardPassword", cardPassword);
		body.put("CardType", cardType);
		body.put("Denomination", denomination);
		body.put("OrderNo", orderNo);
		body.put("PayTypeId", payTypeId);
	}
}
