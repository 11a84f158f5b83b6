package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>银联下单
 */
public class PayRequest extends OrderQueryRequest {

	public String description;
	public String orderNo;
	public int payChannel;

	public PayRequest() {
		commandId = 547;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("Description", description);
		body.put("OrderNo", orderNo);
		body.put("PayChannel", payChannel);
	}
}
