package com.selrovan.pay.mobile.protocol.request;

import com.selrovan.pay.mobile.appchinasecservice.utils.RandomCodeGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>自动注册用户
 */
public class RegisterRequest extends OrderQueryRequest {

	public String userName;
	public String password;

	public RegisterRequest() {
		commandId = 6;
	}

	/** 生成自动注册的用户名 */
	public final void initUserName() {
		this.userName = "u" + Long.toString(System.currentTimeMillis(), 36) + RandomCodeGenerator.generateCode();
	}

	/** 生成自动注册的密码 */
	public final void initPassword() {
		this.password = RandomCodeGenerator.generateCode();
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("UserName", userName);
		body.put("Password", password);
	}
}
