package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>查询充值结果
 */
public class ChargeQueryRequest extends OrderQueryRequest {

	public String chargeId;

	public ChargeQueryRequest() {
		commandId = 520;
	}

	public final void setChargeId(String chargeId) {
		this.chargeId = chargeId;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("ChargeId", chargeId);
	}
}
