package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>密钥交换请求的基类，带签名密钥
 */
public class PasswordRequest extends OrderQueryRequest {

	public String signKey;

	public PasswordRequest() {
		commandId = 769;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
	}
}
