package com.selrovan.pay.mobile.protocol.request;

import com.selrovan.pay.mobile.protocol.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>通行证登录或注册（actionType 0 注册，1 登录）
 */
public class PassportRequest extends OrderQueryRequest {

	public int actionType;
	public String username;
	public String password;

	public PassportRequest() {
		commandId = 23;
	}

	public final void setActionType(int actionType) {
		this.actionType = actionType;
	}

	/** 清空上次的用户名和密码 */
	public final void setDefaults() {
		this.username = "";
		this.password = "";
	}

	public final void setUserInfo(UserInfo userInfo) {
		this.username = userInfo.username;
		this.password = userInfo.password;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("ActionType", actionType);
		body.put("Username", username);
		body.put("Password", password);
	}
}
