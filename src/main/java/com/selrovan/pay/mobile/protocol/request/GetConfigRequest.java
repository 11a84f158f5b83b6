package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>获取配置参数
 */
public class GetConfigRequest extends OrderQueryRequest {

	public String configVersion;

	public GetConfigRequest() {
		commandId = 17;
	}

	public final void setConfigVersion(String configVersion) {
		this.configVersion = configVersion;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("ConfigVersion", configVersion);
	}
}
