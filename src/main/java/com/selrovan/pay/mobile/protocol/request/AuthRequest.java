package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>用户鉴权
 */
public class AuthRequest extends OrderQueryRequest {

	public int authType;
	public String userInfo;

	public AuthRequest() {
		commandId = 7;
	}

	public final void setAuthType(int authType) {
		this.authType = authType;
	}

	public final void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("AuthType", authType);
		body.put("UserInfo", userInfo);
	}
}
