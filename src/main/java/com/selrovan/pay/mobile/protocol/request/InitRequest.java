package com.selrovan.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>初始化（密钥交换）：上送设备签名、本地密钥序号及范围、客户端公钥和模数、客户端版本
 */
public class InitRequest extends PasswordRequest {

	public String deviceSignature;
	public int keySeq;
	public int keyMin;
	public int keyMax;
	public String publicKey;
	public String modulus;
	public String appVersion;

	public InitRequest(String deviceSignature, int keySeq, int keyMin, int keyMax, String publicKey, String modulus,
			String appVersion) {
		this.deviceSignature = deviceSignature;
		this.keySeq = keySeq;
		this.keyMin = keyMin;
		this.keyMax = keyMax;
		this.publicKey = publicKey;
		this.modulus = modulus;
		this.appVersion = appVersion;
		// the request is signed with the device signature
		this.signKey = deviceSignature;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		super.fillBody(body);
		body.put("DeviceSignature", deviceSignature);
		body.put("KeySeq", keySeq);
		body.put("KeyMin", keyMin);
		body.put("KeyMax", keyMax);
		body.put("ClientPublicKey", publicKey);
		body.put("ClientModKey", modulus);
		body.put("AppVersion", appVersion);
	}
}
