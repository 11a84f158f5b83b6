package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>短信充值取产品
 */
public class ChargeRequest extends OrderQueryRequest {

	public String flag;
	public int chargeKind;
	public String orderId;
	public int productIndex;

	public final void setFlag(String flag) {
		this.flag = flag;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("Flag", flag);
		body.put("ChargeKind", chargeKind);
		body.put("OrderId", orderId);
		body.put("ProductIndex", productIndex);
	}
}
